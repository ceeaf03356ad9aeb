/*
 * Callback for a backup: receives the resulting bytes or the exception.
 */
package cn.com.ixvolio.cmsdk.base.listener;

public interface BackupListener extends BaseListener {
    public void onSuccess(byte[] data);

    public void onException(Exception ex);
}
