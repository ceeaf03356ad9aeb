/*
 * Header values produced once, when the object is built: a random serial number, the given method
 * code and a local timestamp string. The setters can overwrite any of them afterward.
 */
package cn.com.ixvolio.doraemon.data.njca;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public class RequestHeader {

    private String serialNo;
    private String methodCode;
    private String reqTime;

    public RequestHeader(String methodCode) {
        // A UUID string is 36 characters with 4 hyphens; removing them leaves 32 hex characters.
        this.serialNo = UUID.randomUUID().toString().replace("-", "");
        this.methodCode = methodCode;
        // Formats the current time in the default time zone as 17 digits: 4 for the year, 2 each
        // for month, day, hour, minute and second, then 3 for milliseconds.
        this.reqTime = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getMethodCode() {
        return methodCode;
    }

    public void setMethodCode(String methodCode) {
        this.methodCode = methodCode;
    }

    public String getReqTime() {
        return reqTime;
    }

    public void setReqTime(String reqTime) {
        this.reqTime = reqTime;
    }

}
