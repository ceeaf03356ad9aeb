package cn.com.ixvolio.doraemon.data;

import cn.com.ixvolio.optd.entity.Secret;

/**
 * A token row: the secret, its current one-time password and the seconds counted in its window.
 */
public class SecretDisplay {

    private Secret secret;
    private String otp;
    private int progress;

    public SecretDisplay(Secret secret, String otp, int progress) {
        this.secret = secret;
        this.otp = otp;
        this.progress = progress;
    }

    public Secret getSecret() {
        return secret;
    }

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
