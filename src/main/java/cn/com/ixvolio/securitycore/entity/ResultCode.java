/*
 * Pairs each result code with its numeric value and a Chinese message. getResultCode turns a raw
 * int back into its constant. NDKError rewrites a constant's message so that it carries an error
 * number from a native call.
 */
package cn.com.ixvolio.securitycore.entity;

public enum ResultCode {

    /**
     * Success is 0 and each failure code has its own value starting at 0x0A000001. getResultCode
     * relies on these values staying distinct so that a lookup is unambiguous.
     */
    SAR_OK(0x00000000, "成功"),
    SAR_FAIL(0x0A000001, "失败"),
    SAR_UNKNOWNERR(0x0A000002, "异常错误"),
    SAR_NOTSUPPORTYETERR(0x0A000003, "不支持的服务"),
    SAR_FILEERR(0x0A000004, "文件操作错误"),
    SAR_INVALIDHANDLEERR(0x0A000005, "无效的句柄"),
    SAR_INVALIDPARAMERR(0x0A000006, "无效的参数"),
    SAR_READFILEERR(0x0A000007, "读文件错误"),
    SAR_WRITEFILEERR(0x0A000008, "写文件错误"),
    SAR_NAMELENERR(0x0A000009, "名称长度错误"),
    SAR_KEYUSAGEERR(0x0A00000A, "密钥用途错误"),
    SAR_MODULUSLENERR(0x0A00000B, "模的长度错误"),
    SAR_NOTINITIALIZEEERR(0x0A00000C, "未初始化"),
    SAR_OBJERR(0x0A00000D, "对象错误"),
    SAR_MEMORYERR(0x0A00000E, "内存错误"),
    SAR_TIMEOUTERR(0x0A00000F, "超时"),
    SAR_INDATALENERR(0x0A000010, "输入数据长度错误"),
    SAR_INDATAERR(0x0A000011, "输入数据错误"),
    SAR_GENRANDERR(0x0A000012, "生成随机数错误"),
    SAR_HASHOBJERR(0x0A000013, "HASH对象错误"),
    SAR_HASHERR(0x0A000014, "HASH运算错误"),
    SAR_GENRSAKEYERR(0x0A000015, "产生RSA密钥错误"),
    SAR_RSAMODULUSLENERR(0x0A000016, "RSA密钥模长错误"),
    SAR_CSPIMPRTPUBKEYERR(0x0A000017, "CSP服务导入公钥错误"),
    SAR_RSAENCERR(0x0A000018, "RSA加密错误"),
    SAR_RSADECERR(0x0A000019, "RSA解密错误"),
    SAR_HASHNOTTEQUALERR(0x0A00001A, "HASH值不相等"),
    SAR_KEYNOTFOUNTRR(0x0A00001B, "密钥未发现"),
    SAR_CERTNOTFOUNTERR(0x0A00001C, "证书未发现或解析错误"),
    SAR_NOTEXPORTERR(0x0A00001D, "对象未导出"),
    SAR_DECRYPTPADERRERR(0x0A00001E, "解密时做补丁错误"),
    SAR_MACLENERR(0x0A00001F, "MAC长度错误"),
    SAR_BUFFER_TOO_SMALL(0x0A000020, "缓冲区不足"),
    SAR_KEYINFOTYPEERR(0x0A000021, "密钥类型错误"),
    SAR_NOT_EVENTRR(0x0A000022, "无事件错误"),
    SAR_DEVICE_REMOVED(0x0A000023, "设备已移除"),
    SAR_PIN_INCORRECT(0x0A000024, "PIN不正确"),
    SAR_PIN_LOCKED(0x0A000025, "PIN被锁死"),
    SAR_PIN_INVALID(0x0A000026, "PIN无效"),
    SAR_PIN_LEN_RANGE(0x0A000027, "PIN长度错误"),
    SAR_USER_ALREADY_LOGGED_IN(0x0A000028, "用户已经登录"),
    SAR_USER_PIN_NOT_INITIALIZED(0x0A000029, "没有初始化用户口令"),
    SAR_USER_TYPE_INVALID(0x0A00002A, "PIN类型错误"),
    SAR_APPLICATION_NAME_INVALID(0x0A00002B, "应用名称无效"),
    SAR_APPLICATION_EXISTS(0x0A00002C, "应用已经存在"),
    SAR_USER_NOT_LOGGED_IN(0x0A00002D, "用户没有登录"),
    SAR_APPLICATION_NOT_EXISTS(0x0A00002E, "应用不存在"),
    SAR_FILE_ALREADY_EXIST(0x0A00002F, "文件已经存在"),
    SAR_NO_ROOM(0x0A000030, "空间不足"),
    SAR_FILE_NOT_EXIST(0x0A000031, "文件不存在"),
    SAR_REACH_MAX_CONTAINER_COUNT(0x0A000032, "已达到最大可管理容器数"),
    SAR_CONTAINER_ALREADY_OPEN(0x0A000033, "可管理容器已经打开"),
    SAR_ALREADY_CLOSED(0x0A000034, "应用容器已经关闭"),
    SAR_CONTAINER_EXISTS(0x0A000035, "应用或者容器已经存在"),
    SAR_CONTAINER_NOT_EXISTS(0x0A000036, "应用或者容器不存在"),
    SAR_NDK_FAIL(0x0A000037, "JNI调用失败"),
    SAR_ECCENCERR(0x0A000038,"ECC加密错误"),
    SAR_ECCDECERR(0x0A000039,"ECC解密错误"),
    SAR_INIT_ERR(0x0A00003D,"客户端角色校验失败"),
    SAR_ENCRYPT_KEY_HAS_BEEN_EXISTS(0x0A00003E,"加密密钥已存在");

    /**
     * message is not final because NDKError replaces it after construction.
     */
    private int code;
    private String message;

    ResultCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Enum constants are single shared instances, so the new message stays on this constant for
     * every later caller of getMessage until NDKError runs again. For example, NDKError(5) makes
     * the message end in 5 everywhere.
     */
    public ResultCode NDKError(long err) {
        this.message = "JNI调用失败,内部错误码是 " + err;
        return this;
    }

    /**
     * Scans the constants in declaration order and returns the first one whose code equals
     * errorCode. A value that is not listed, such as 0x0A00003A, returns null, so callers must
     * check for null.
     */
    public static ResultCode getResultCode(int errorCode) {
        for (ResultCode resultCode : ResultCode.values()) {
            if (errorCode == resultCode.getCode()) {
                return resultCode;
            }
        }
        return null;
    }
}
