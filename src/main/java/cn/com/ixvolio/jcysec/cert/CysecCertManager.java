/*
 * Manages a native certificate manager handle that collects trusted CA certificates, either one by
 * one or from a path, and checks certificates against them. The handle is allocated in the
 * constructor and passed as-is to the native calls. The OCSP request and response classes also
 * read it through getPointer(). The caller releases it with free().
 */
package cn.com.ixvolio.jcysec.cert;

import cn.com.ixvolio.jcysec.Cysec;
import cn.com.ixvolio.jcysec.exception.JCysecException;

public class CysecCertManager {
    private long pointer = 0L;

    public CysecCertManager() throws JCysecException {
        pointer = Cysec.getInstance().certmgrNew();
        // A -1 handle means native allocation failed.
        if (pointer == -1L) {
            throw new JCysecException("创建证书管理器句柄失败");
        }
    }

    public void addCA(CysecCertificate ca) throws JCysecException {
        int rc = Cysec.getInstance().certmgrAddCA(pointer, ca.getPointer());

        if (rc != 0) {
            throw new JCysecException("添加ca证书失败");
        }
    }

    /**
     * Adds CAs from a path rather than a loaded certificate. A failure throws the same message as
     * addCA.
     */
    public void addCAPath(String papath) throws JCysecException {
        int rc = Cysec.getInstance().certmgrAddPapath(pointer, papath);

        if (rc != 0) {
            throw new JCysecException("添加ca证书失败");
        }
    }

    /**
     * Returns a boolean and does not throw. Any nonzero native code, whatever its cause, comes
     * back as false.
     */
    public boolean verify(CysecCertificate cysecCertificate) {
        int rc = Cysec.getInstance().certmgrVerify(pointer, cysecCertificate.getPointer());

        return rc == 0;
    }

    /**
     * Frees only a handle that was actually allocated, not -1 or 0.
     */
    public void free() {
        if (pointer != -1L && pointer != 0L) {
            Cysec.getInstance().certmgrFree(pointer);
        }
    }

    public long getPointer() {
        return pointer;
    }
}
