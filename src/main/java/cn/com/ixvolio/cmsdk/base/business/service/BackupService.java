/*
 * Backs up and restores the key store directory that sits under the app files directory and is
 * named after CosignSDK's device name. Backup zips that directory, encrypts the archive with
 * PKCS5PBES2 under a user PIN on a pool thread, and posts the result through a shared
 * BackupHandler. Restore decrypts, unzips and swaps the directory in on the calling thread,
 * keeping the previous one with a ".old" suffix so undoRestore can put it back.
 */
package cn.com.ixvolio.cmsdk.base.business.service;

import android.os.Message;

import cn.com.ixvolio.cmsdk.base.CMEvent;
import cn.com.ixvolio.cmsdk.base.CMSDK;
import cn.com.ixvolio.cmsdk.base.business.handler.BackupHandler;
import cn.com.ixvolio.cmsdk.base.listener.BackupListener;
import cn.com.ixvolio.cmsdk.base.listener.RestoreListener;
import cn.com.ixvolio.securitycore.utils.ThreadPoolManager;
import cn.com.ixvolio.cmsdk.base.utils.ZipUtils;
import cn.com.ixvolio.securitycore.CosignSDK;
import cn.com.ixvolio.securitycore.utils.FileUtil;
import cn.com.ixvolio.optd.utils.PKCS5PBES2;

import java.io.File;
import java.io.IOException;
import java.security.InvalidKeyException;

public class BackupService {

    private PKCS5PBES2 pkcs5PBES2 = new PKCS5PBES2();
    /**
     * One handler serves every call, and each backup or restore call replaces the listener stored
     * on it.
     */
    private BackupHandler handler = new BackupHandler();

    /**
     * 备份密钥库
     *
     * @param pin      备份密码，由用户输入
     * @param listener 监听器
     */
    public void backup(String pin, BackupListener listener) {
        handler.setBackupListener(listener);

        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // With device name "dev", files/dev is zipped into files/backup/backup.zip as a
                // temporary archive.
                String root = CMSDK.getInstance().getContext().getFilesDir().getAbsolutePath();
                String deviceDir = root + File.separator + CosignSDK.getInstance().getDeviceName();
                String zipPath = root + File.separator + "backup" + File.separator + "backup.zip";
                Message message = handler.obtainMessage();
                try {
                    // 打包并压缩密钥库文件
                    ZipUtils.zipFolder(deviceDir, zipPath);
                    byte[] data = FileUtil.readBinary(zipPath);
                    // 使用备份密码对备份数据加密
                    byte[] result = pkcs5PBES2.encrypt(data, pin.toCharArray());
                    message.what = CMEvent.BACKUP_SUCCESS;
                    message.obj = result;
                    message.sendToTarget();
                } catch (IOException | InvalidKeyException e) {
                    message.what = CMEvent.BACKUP_ERROR;
                    message.obj = e;
                    message.sendToTarget();
                } finally {
                    // The unencrypted archive is deleted whether encryption succeeded or not.
                    FileUtil.deleteFile(zipPath);
                }
            }
        });
    }

    /**
     * 恢复密钥库
     *
     * @param pin    备份密码，由用户输入
     * @param backup 密钥库数据
     * @param listener 监听器
     */
    public void restore(String pin, byte[] backup, RestoreListener listener) {
        handler.setRestoreListener(listener);

        // Runs on the calling thread, not the pool. With device name "dev" it uses
        // files/restore/restore.zip, unzips into files/dev.restore, and moves the live files/dev
        // to files/dev.old.
        String root = CMSDK.getInstance().getContext().getFilesDir().getAbsolutePath();
        String zipPath = root + File.separator + "restore" + File.separator + "restore.zip";
        String restoreDir = root + File.separator + CosignSDK.getInstance().getDeviceName() + ".restore";
        try {
            File file = new File(zipPath);
            if (!file.exists()) {
                // Creates the parent directory so the decrypted archive has somewhere to be
                // written.
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            // 使用备份密码对备份数据解密
            byte[] data = pkcs5PBES2.decrypt(backup, pin.toCharArray());
            FileUtil.writeBinary(zipPath, data);
            // 解压文件
            ZipUtils.unzip(zipPath, restoreDir);
            // 备份旧版本密钥库，以便后期需要撤销操作
            String deviceDir = root + File.separator + CosignSDK.getInstance().getDeviceName();
            // The live store has to be moved aside before the restored one can take its path, and
            // the ".old" copy is also what undoRestore swaps back.
            FileUtil.rename(deviceDir, root + File.separator + CosignSDK.getInstance().getDeviceName() + ".old", true);
            // 使用新密钥库
            boolean rename = FileUtil.rename(restoreDir, deviceDir, false);
            Message message = handler.obtainMessage();
            if (rename) {
                message.what = CMEvent.RESTORE_SUCCESS;
            } else {
                // 新密钥库未能启用，放回旧版本密钥库
                FileUtil.rename(deviceDir + ".old", deviceDir, false);
                message.what = CMEvent.RESTORE_ERROR;
                message.obj = new Exception("rename fail");
            }
            message.sendToTarget();
        } catch (Exception e) {
            Message message = handler.obtainMessage();
            message.what = CMEvent.RESTORE_ERROR;
            message.obj = e;
            message.sendToTarget();
        } finally {
            // The temporary archive and restore directory are removed on every path; after a
            // successful swap the restore directory has already been renamed away.
            FileUtil.deleteFile(zipPath);
            FileUtil.deleteDir(restoreDir);
        }
    }

    /**
     * 撤销恢复
     *
     * @throws Exception 可能发生的异常
     */
    public void undoRestore() throws Exception {
        String root = CMSDK.getInstance().getContext().getFilesDir().getAbsolutePath();
        String deviceDir = root + File.separator + CosignSDK.getInstance().getDeviceName();
        String oldDeviceDir = root + File.separator + CosignSDK.getInstance().getDeviceName() + ".old";
        // Both the ".old" copy and the current store must exist; otherwise an exception is thrown
        // before anything is renamed.
        File oldFile = new File(oldDeviceDir);
        if (!oldFile.exists()) {
            throw new Exception("旧版本密钥库不存在");
        }
        File newFile = new File(deviceDir);
        if (!newFile.exists()) {
            throw new Exception("密钥库不存在");
        }
        // The ".old" copy is renamed over the current store; a false result is turned into an
        // exception.
        boolean rename = FileUtil.rename(oldDeviceDir, deviceDir, true);
        if (!rename) {
            throw new Exception("撤销失败");
        }
    }
}
