/*
 * Checked SDK exception that wraps a message, a cause, or both, passing them unchanged to
 * Exception.
 */
package cn.com.ixvolio.cmsdk.base.exception;

public class CmSdkException extends Exception {
    public CmSdkException(String msg) {
        super(msg);
    }

    public CmSdkException(Exception exce) {
        super(exce);
    }

    public CmSdkException(String msg, Exception exce) {
        super(msg, exce);
    }
}
