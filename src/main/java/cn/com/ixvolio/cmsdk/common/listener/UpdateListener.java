/*
 * Reports the boolean outcome of an update, with inherited error and cancel callbacks.
 */
package cn.com.ixvolio.cmsdk.common.listener;

public interface UpdateListener extends BaseListener{

    void onUpdate(boolean result);

}
