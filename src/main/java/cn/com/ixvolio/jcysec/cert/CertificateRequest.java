/*
 * Builds a certificate request by wrapping a native request handle made from a key and passing
 * every call on to the Cysec singleton. The constructor allocates the handle. The setters add
 * attributes, sign() signs the request, and toDER/toPEM export it. Each native call that returns a
 * nonzero code is turned into a JCysecException. The caller owns the handle and must call free()
 * when done.
 */
package cn.com.ixvolio.jcysec.cert;

import cn.com.ixvolio.jcysec.Cysec;
import cn.com.ixvolio.jcysec.common.CertType;
import cn.com.ixvolio.jcysec.common.Result;
import cn.com.ixvolio.jcysec.exception.JCysecException;
import cn.com.ixvolio.jcysec.key.CysecKey;

public class CertificateRequest {
    /**
     * Native handle. It stays 0 until the constructor assigns it, and -1 marks a failed
     * allocation.
     */
    private long pointer = 0L;

    public CertificateRequest(CysecKey key) throws JCysecException {
        pointer = Cysec.getInstance().crtreqnew(key.getPointer());

        // -1 is the native layer's failure signal, so no object is returned holding an unusable
        // handle.
        if (pointer == -1L) {
            throw new JCysecException("证书请求创建失败");
        }

    }

    public long getPointer() {
        return pointer;
    }

    public void setSubject(String subject) throws JCysecException {
        // Subject, challenge password and alt name all go through crtreqattr with selectors 1, 3
        // and 4. Strings become bytes in the platform default charset, and a null argument throws
        // NullPointerException before any native call.
        int rc = Cysec.getInstance().crtreqattr(pointer, subject.getBytes(), 1);

        if (rc != 0) {
            throw new JCysecException("设置subject失败");
        }
    }

    /**
     * The serial number goes through its own native call as a hex string, not as bytes.
     */
    public void setSerialnumber(String hexSerialnumber) throws JCysecException {
        int rc = Cysec.getInstance().crtreqattrsn(pointer, hexSerialnumber);

        if (rc != 0) {
            throw new JCysecException("设置serialnumber失败");
        }
    }

    public void setChallengepw(String challengepw) throws JCysecException {
        int rc = Cysec.getInstance().crtreqattr(pointer, challengepw.getBytes(), 3);

        if (rc != 0) {
            throw new JCysecException("设置challengepw失败");
        }
    }

    public void setAltname(String altname) throws JCysecException {
        int rc = Cysec.getInstance().crtreqattr(pointer, altname.getBytes(), 4);

        if (rc != 0) {
            throw new JCysecException("设置alt name失败");
        }
    }

    public void enableSkid() throws JCysecException {
        int rc = Cysec.getInstance().crtreqenableskid(pointer);

        if (rc != 0) {
            throw new JCysecException("设置enable skid失败");
        }
    }

    /**
     * A nonzero return from the native call means the signature failed.
     */
    public void sign() throws JCysecException {
        int rc = Cysec.getInstance().crtreqsign(pointer);

        if (rc != 0) {
            throw new JCysecException("sign失败");
        }
    }

    public byte[] toDER() throws JCysecException {
        return export(CertType.DER);
    }

    public byte[] toPEM() throws JCysecException {
        return export(CertType.PEM);
    }

    /**
     * Shared by toDER and toPEM. A nonzero result code is put in the exception message. Otherwise
     * the result data is cast to byte[].
     */
    private byte[] export(CertType certType) throws JCysecException {
        Result result = Cysec.getInstance().crtreqexport(pointer, certType.getValue());

        if (result.getCode() != 0) {
            throw new JCysecException("导出证书请求时失败，错误码" + result.getCode());
        }

        return (byte[]) result.getData();
    }

    /**
     * Skips the native free when the handle is -1 (allocation failed) or 0 (never assigned). The
     * field is not reset afterwards.
     */
    public void free() {
        if (pointer != -1L && pointer != 0L) {
            Cysec.getInstance().crtreqfree(pointer);
        }
    }
}
