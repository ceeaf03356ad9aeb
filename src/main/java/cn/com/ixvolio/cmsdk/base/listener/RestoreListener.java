/*
 * Callback for a restore: onSuccess with no data, or the exception.
 */
package cn.com.ixvolio.cmsdk.base.listener;

public interface RestoreListener extends BaseListener {
    public void onSuccess();

    public void onException(Exception ex);
}
