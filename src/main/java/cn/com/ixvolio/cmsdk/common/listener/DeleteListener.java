/*
 * Reports a certificate deletion; failures arrive through the inherited onError instead.
 */
package cn.com.ixvolio.cmsdk.common.listener;

public interface DeleteListener extends BaseListener {

    void onDelete(boolean result);

}
