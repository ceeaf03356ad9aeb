/*
 * Carries three int operation fields and a long pointer, read through getters only; the class has
 * no setters or constructor that fill them.
 */
package cn.com.ixvolio.libcurl.response;

public class BaseResponse {
    private int optCode;

    private int optKey;

    private int optType;

    private long pointer;

    public int getOptCode() {
        return optCode;
    }

    public int getOptKey() {
        return optKey;
    }

    public int getOptType() {
        return optType;
    }

    public long getPointer() {
        return pointer;
    }
}
