/*
 * Extends the stored container record with signing and encryption certificate bytes, and writes
 * the encryption certificate to disk. saveEncryptCert builds its path from the container id, so
 * the id must already be set before it is called, for example by save() in the parent.
 */
package cn.com.ixvolio.securitycore.entity;

import cn.com.ixvolio.securitycore.exception.SecurityCoreException;
import cn.com.ixvolio.securitycore.utils.ContainerUtil;
import cn.com.ixvolio.securitycore.utils.FileUtil;

import java.io.File;

public class Container extends ContainerInfo {

    private byte[] sigCert; // 签名证书

    private byte[] encCert; // 加密证书

    public byte[] getSigCert() {
        return this.sigCert;
    }

    public void setSigCert(byte[] sigCert) {
        this.sigCert = sigCert;
    }

    public byte[] getEncCert() {
        return this.encCert;
    }

    public void setEncCert(byte[] encCert) {
        this.encCert = encCert;
    }

    /**
     * Only encCert is written, as encCert.cer, under the directory that ContainerUtil derives from
     * the id. A null result from either create call, or a false result from the write, becomes a
     * SecurityCoreException.
     */
    public void saveEncryptCert() throws Exception {
        String filePath = ContainerUtil.getContainerPath(this.getId());

        File dirFile = FileUtil.createDir(filePath);
        File encryptCertFile = FileUtil.createFile(filePath, "encCert.cer");


        if ((dirFile == null) || (encryptCertFile == null)) {
            throw new SecurityCoreException("创建 容器文件 失败");
        }
        if (!FileUtil.writeBinary(encryptCertFile.getAbsolutePath(), this.encCert)) {
            throw new SecurityCoreException("保存 加密证书 失败");
        }
    }
}
