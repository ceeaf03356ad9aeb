/*
 * An unchecked exception that carries only a message, so callers need not declare it.
 */
package cn.com.ixvolio.libcurl.exception;

public class CurlSetOptionException extends RuntimeException {
    public CurlSetOptionException(String detailMessage) {
        super(detailMessage);
    }
}
