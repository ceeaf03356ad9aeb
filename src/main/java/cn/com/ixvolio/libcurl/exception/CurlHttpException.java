/*
 * An unchecked exception that carries only a message, so callers need not declare it.
 */
package cn.com.ixvolio.libcurl.exception;

public class CurlHttpException extends RuntimeException {
    public CurlHttpException(String detailMessage) {
        super(detailMessage);
    }
}
