/*
 * Wraps a native X.509 certificate handle. The handle can come from issuing a signed certificate
 * request, from parsing encoded bytes, or from a raw pointer that is adopted directly. Getters
 * fetch attributes, the public key and encodings from native code through the handle. free()
 * releases it.
 */
package cn.com.ixvolio.jcysec.cert;

import cn.com.ixvolio.jcysec.Cysec;
import cn.com.ixvolio.jcysec.common.CMCertType;
import cn.com.ixvolio.jcysec.exception.JCysecException;
import cn.com.ixvolio.jcysec.key.CysecKey;

public class CysecCertificate {
    private long pointer;

    /**
     * Static helper that fetches a CA certificate chosen by the enum's numeric value. It needs no
     * instance handle.
     */
    public static byte[] sgmGetCacert(CMCertType cmCertType) {
        return Cysec.getInstance().SgmGetCacert(cmCertType.getValue());
    }

    /**
     * Issues a certificate from a request handle. The request object is left as it was, and the
     * caller still frees it.
     */
    public CysecCertificate(CertificateRequest request) throws JCysecException {
        pointer = Cysec.getInstance().crtreqissue(request.getPointer());

        if (pointer == -1L) {
            throw new JCysecException("签发自签名证书失败");
        }
    }

    /**
     * The null check runs before the native call, so a null array gives a JCysecException instead
     * of native behaviour.
     */
    public CysecCertificate(byte[] cert) throws JCysecException {

        if (cert == null) {
            throw new JCysecException("证书不能为null");
        }

        pointer = Cysec.getInstance().loadx509crt(cert);

        if (pointer == -1L) {
            throw new JCysecException("加载证书失败");
        }
    }

    /**
     * Adopts the pointer as given, with no -1 check and no copy.
     */
    public CysecCertificate(long pointer) {
        this.pointer = pointer;
    }

    /**
     * The attribute getters call crtGetAttr with selectors 1 to 5: subject, issuer, serial number,
     * not-before and not-after.
     */
    public String getSubject() {
        return Cysec.getInstance().crtGetAttr(pointer, 1);
    }

    public String getIssuer() {
        return Cysec.getInstance().crtGetAttr(pointer, 2);
    }

    public String getSn() {
        return Cysec.getInstance().crtGetAttr(pointer, 3);
    }

    public String getNotbefore() {
        return Cysec.getInstance().crtGetAttr(pointer, 4);
    }

    public String getNotafter() {
        return Cysec.getInstance().crtGetAttr(pointer, 5);
    }

    /**
     * The returned key wraps a fresh native key handle, and the result of crtPkey is not checked.
     */
    public CysecKey getPublicKey() {
        long pkey = Cysec.getInstance().crtPkey(pointer);

        return new CysecKey(pkey);
    }

    public long getPointer() {
        return pointer;
    }

    public byte[] encodeToDER() {
        return Cysec.getInstance().crtencodeasder(pointer);
    }

    public String encodeToPEM() {
        return Cysec.getInstance().crtencodeaspem(pointer);
    }

    /**
     * The native free runs only for a handle other than -1 or 0.
     */
    public void free() {
        if (pointer != -1L && pointer != 0L) {
            Cysec.getInstance().freecrt(pointer);
        }
    }
}
