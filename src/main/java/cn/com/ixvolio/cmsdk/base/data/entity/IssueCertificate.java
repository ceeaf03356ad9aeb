/*
 * Plain holder for one issuance result: the signing certificate, the encryption certificate and
 * the encryption key as strings, plus a flag marking the key as protected. All string fields start
 * null.
 */
package cn.com.ixvolio.cmsdk.base.data.entity;

public class IssueCertificate {
    private String signcert;
    private String encCert;
    private String encKey;
    /**
     * Stays false until setEncKeyProtected(true) is called.
     */
    private boolean isEncKeyProtected = false;

    public String getSigncert() {
        return signcert;
    }

    public void setSigncert(String signcert) {
        this.signcert = signcert;
    }

    public String getEncCert() {
        return encCert;
    }

    public void setEncCert(String encCert) {
        this.encCert = encCert;
    }

    public String getEncKey() {
        return encKey;
    }

    public void setEncKey(String encKey) {
        this.encKey = encKey;
    }

    public boolean isEncKeyProtected() {
        return isEncKeyProtected;
    }

    public void setEncKeyProtected(boolean encKeyProtected) {
        isEncKeyProtected = encKeyProtected;
    }
}
