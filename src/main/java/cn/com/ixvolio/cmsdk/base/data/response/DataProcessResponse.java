/*
 * Response built in memory from a return code, message and result string; nothing is parsed, so
 * getJSONString returns null.
 */
package cn.com.ixvolio.cmsdk.base.data.response;

public class DataProcessResponse extends BaseResponse {

    private String result = null;

    public DataProcessResponse(int ret, String msg, String res) {
        super();
        setRet(ret);
        setMessage(msg);
        result = res;
    }

    public String getResult() {
        return result;
    }
}
