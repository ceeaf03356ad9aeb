/*
 * Turns backup and restore result messages into callbacks on the listeners set through the two
 * setters. Each message's what code picks the listener and the callback. The obj field carries the
 * payload: backup bytes, or an Exception; a restore success carries nothing. Messages whose
 * listener is null are dropped, and other codes are ignored.
 */
package cn.com.ixvolio.cmsdk.base.business.handler;

import android.os.Handler;
import android.os.Message;

import cn.com.ixvolio.cmsdk.base.CMEvent;
import cn.com.ixvolio.cmsdk.base.listener.BackupListener;
import cn.com.ixvolio.cmsdk.base.listener.RestoreListener;

/**
 * 备份还原事件处理
 */
public class BackupHandler extends Handler {

    /**
     * Receives both backup outcomes; while null, backup messages are discarded.
     */
    private BackupListener backupListener;

    private RestoreListener restoreListener;

    /**
     * 设置备份监听器
     */
    public void setBackupListener(BackupListener backupListener) {
        this.backupListener = backupListener;
    }

    /**
     * 设置还原监听器
     */
    public void setRestoreListener(RestoreListener restoreListener) {
        this.restoreListener = restoreListener;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

            // 备份完成
            case CMEvent.BACKUP_SUCCESS:
                try {
                    // The cast sits inside the try, so an obj that is not a byte[] is routed to
                    // onException instead of escaping the handler, as is any exception thrown by
                    // onSuccess itself; a null obj reaches onSuccess as null data.
                    byte[] data = (byte[]) msg.obj;
                    if(backupListener != null) {
                        backupListener.onSuccess(data);
                    }
                } catch (Exception e) {
                    if(backupListener != null) {
                        backupListener.onException(e);
                    }
                }
                break;

            // 备份异常
            case CMEvent.BACKUP_ERROR:
                Exception backupException = (Exception) msg.obj;
                if(backupListener != null) {
                    backupListener.onException(backupException);
                }
                break;

            // 还原成功
            case CMEvent.RESTORE_SUCCESS:
                if(restoreListener != null) {
                    restoreListener.onSuccess();
                }
                break;

            // 还原异常
            case CMEvent.RESTORE_ERROR:
                Exception restoreException = (Exception) msg.obj;
                if(restoreListener != null) {
                    restoreListener.onException(restoreException);
                }
                break;

        }
    }
}
