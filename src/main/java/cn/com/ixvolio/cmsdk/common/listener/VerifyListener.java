/*
 * Reports the boolean outcome of a verification, plus inherited error and cancel callbacks.
 */
package cn.com.ixvolio.cmsdk.common.listener;

public interface VerifyListener extends BaseListener {

    void onVerify(boolean result);

}
