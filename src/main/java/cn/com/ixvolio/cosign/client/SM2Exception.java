/*
 * Checked error for the co-signing steps; the two-argument form keeps the underlying runtime
 * failure as its cause.
 */
package cn.com.ixvolio.cosign.client;

/**
 * 协同运算异常
 */
public class SM2Exception extends Exception {

    public SM2Exception(String message) {
        super(message);
    }

    public SM2Exception(String message, Throwable cause) {
        super(message, cause);
    }
}
