package cn.com.ixvolio.jcysec.callback;

public interface CertVerifyCallback {
    int certVerify(byte[] cert);
}
