/*
 * Callback that reports whether a verification found the input valid.
 */
package cn.com.ixvolio.cmsdk.base.listener;

public interface VerifyListener extends BaseListener {
    public void onVerify(boolean isValid);
}
