/*
 * Callback through which native code hands over a certificate for verification.
 */
package cn.com.ixvolio.jcysec.callback;

public interface CertVerifyCallback {
    int certVerify(byte[] cert);
}
