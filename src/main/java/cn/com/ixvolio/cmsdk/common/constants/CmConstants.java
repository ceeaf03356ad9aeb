/*
 * Public string constants that name keys for the user id, the data to sign with its hash and
 * description, the business and operation identifiers, the data type, the callback URL and the
 * confirm flag. Each value is the exact key text, so callers must match its casing, as in the
 * camelCase operationType.
 */
package cn.com.ixvolio.cmsdk.common.constants;

public class CmConstants {

    /**
     * 用户ID
     */
    public static final String USER_ID = "user_id";
    /**
     * 待签数据
     */
    public static final String DATA = "data";

    /**
     * 待签数据哈希值
     */
    public static final String FINGERPRINT = "fingerprint";
    /**
     * 待签数据描述
     */
    public static final String DESCRIPTION = "description";


    /**
     * 业务id
     */
    public static final String OPERATION_TYPE = "operationType";

    /**
     * 操作标识
     */
    public static final String API_OPERATION = "api_operation";


    /**
     * 待签数据类型
     */
    public static final String DATA_TYPE = "data_type";


    /**
     * 回调url
     */
    public static final String CALL_BACK_URL = "call_back_url";


    /**
     * 确认交易标识位
     */
    public static final String CONFIRM = "confirm";

}
