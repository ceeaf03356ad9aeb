/*
 * Plain mutable holder for the two strings, with no validation or defaults; both fields stay null
 * until their setters are called.
 */
package cn.com.ixvolio.optd.utils;

/**
 * 二维码解出的令牌：用户标识与十六进制种子密钥
 */
public class OTPSecret {

    private String uid;
    private String secret;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }
}
