/*
 * Parses a JSON reply into a return code, message and status, keeping the raw text for
 * getJSONString. Subclasses use the no-argument constructor instead and fill fields through
 * setters.
 */
package cn.com.ixvolio.cmsdk.base.data.response;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseResponse implements Serializable {
    public static final int MSG_SUCCESS = 0;

    public static final int MSG_FAILURE = -1;

    private static final String RET_KEY = "ret";

    private static final String MSG_KEY = "msg";

    private static final String STATUS_KEY = "status";

    private int ret;

    private String message;

    private int status;

    private String jsonString;

    /**
     * Invalid JSON or a ret that is not a number throws JSONException, while a non-numeric status
     * quietly becomes 0 via optInt. Missing or null keys leave ret and status at 0 and message
     * null. For example, {"ret":-1,"msg":"x"} gives ret MSG_FAILURE, message x and status 0.
     */
    public BaseResponse(String jsonStr) throws JSONException {
        jsonString = jsonStr;
        JSONObject json = new JSONObject(jsonString);
        if (!json.isNull(RET_KEY)) {
            ret = json.getInt(RET_KEY);
        }
        if (!json.isNull(MSG_KEY)) {
            message = json.getString(MSG_KEY);
        }
        if (!json.isNull(STATUS_KEY)) {
            status = json.optInt(STATUS_KEY);
        }
    }

    public BaseResponse() {
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getJSONString() {
        return jsonString;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
