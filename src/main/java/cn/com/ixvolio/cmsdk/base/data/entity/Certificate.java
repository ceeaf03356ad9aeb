/*
 * Wraps an ICertificate for display. It copies the alias, ID, key ID and container type at
 * construction and reads everything else from the wrapped object on demand. Each text getter
 * returns an empty string instead of failing when there is no X.509 certificate or encoding fails;
 * subject and issuer also return one when any exception is thrown. getEncCertificate wraps the
 * paired encryption certificate in a new instance the same way.
 */
package cn.com.ixvolio.cmsdk.base.data.entity;

import cn.com.ixvolio.cmsdk.base.cm.ICertificate;
import cn.com.ixvolio.securitycore.entity.ContainerType;

import java.security.cert.CertificateEncodingException;
import java.text.SimpleDateFormat;

import org.bouncycastle.util.encoders.Base64;

public class Certificate {
    private String id = "";
    private String alias = "";
    private String kid = "";
    private ICertificate certificate;
    private ContainerType containerType;

    /**
     * The argument must not be null, since its getters are called here; setId, setAlias and setKid
     * later change only these copied fields, not the wrapped object.
     */
    public Certificate(ICertificate certificate) {
        this.certificate = certificate;
        this.alias = certificate.getAlias();
        this.id = certificate.getID();
        this.containerType = certificate.getContainerType();
        this.kid = certificate.getKeyId();
    }

    public boolean hasCert() {
        return certificate.getX509Certificate() != null;
    }

    public boolean isDouble() {
        return certificate != null && certificate.getEncX509Certificate() != null;
    }


    public boolean isCa() {
        return false;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The field is normally filled from the wrapped certificate, so the fallback runs only when
     * that alias was null or setAlias(null) was called. In that case it uses the certificate name
     * if an X.509 certificate exists, else the container type text.
     */
    public String getAlias() {
        if (this.alias != null) {
            return this.alias;
        }
        if (hasCert()) {
            return getX509Certificate().getCertificateName();
        } else {
            return getContainerTypeText();
        }

    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public ContainerType getContainerType() {
        return containerType;
    }

    /**
     * Any type outside the three listed, including null, yields an empty string.
     */
    public String getContainerTypeText() {
        if (containerType == ContainerType.SM2CosignKey) {
            return "SM2 协同密钥";
        } else if (containerType == ContainerType.SM2Key) {
            return "SM2 密钥";
        } else if (containerType == ContainerType.RSAKey) {
            return "RSA 密钥";
        } else {
            return "";
        }
    }

    public void setContainerType(ContainerType containerType) {
        this.containerType = containerType;
    }

    public Certificate getEncCertificate() {
        if (getX509Certificate().getEncX509Certificate() != null) {
            return new Certificate(getX509Certificate().getEncX509Certificate());
        }
        return null;
    }

    public ICertificate getX509Certificate() throws RuntimeException {
        return this.certificate;
    }

    /**
     * Base64 of the certificate's DER encoding as returned by getEncoded.
     */
    public String toBase64String() {
        if (getX509Certificate().getX509Certificate() != null) {
            try {
                return Base64.toBase64String(getX509Certificate().getX509Certificate().getEncoded());
            } catch (CertificateEncodingException e) {
                return "";
            }

        } else {
            return "";
        }
    }

    public String getName() {
        return getAlias();
    }


    public String getSerialNumber() {
        if (hasCert()) {
            // Renders the serial number in base 16, so a serial of 255 becomes ff.
            return getX509Certificate().getSerialNumber().toString(16);
        }
        return "";
    }

    public String getSubject() {
        try {
            return getX509Certificate().getSubjectDN();
        } catch (Exception e) {
            return "";
        }
    }

    public String getIssuer() {
        try {
            return getX509Certificate().getIssuerDN();
        } catch (Exception e) {
            return "";
        }
    }

    public String getNotAfter() {
        if (hasCert()) {
            // A new formatter per call avoids sharing a SimpleDateFormat, which is not
            // thread-safe; only year, month and day in the default time zone are kept, and
            // getNotBefore works the same way.
            return (new SimpleDateFormat("yyyy-MM-dd")).format(getX509Certificate().getX509Certificate().getNotAfter());
        }
        return "";
    }

    public String getNotBefore() {
        if (hasCert()) {
            return (new SimpleDateFormat("yyyy-MM-dd")).format(getX509Certificate().getX509Certificate().getNotBefore());
        }
        return "";
    }

    public String getAlgorithm() {
        if (hasCert()) {
            return getX509Certificate().getAlgorithm();
        }
        return "";
    }

    public String getKid() {
        return kid;
    }

    public void setKid(String kid) {
        this.kid = kid;
    }
}
