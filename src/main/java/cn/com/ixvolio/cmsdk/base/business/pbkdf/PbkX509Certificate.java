/*
 * Wraps a security-core Container as a certificate object: signing, decryption and envelope
 * opening go to a PbkPrivateKey built on the same container, while public-key encryption goes to
 * CosignContainer.getInstance().SKF_ECCEncrypt. The container constructor loads the signing
 * certificate and, when an encryption private key exists, a second instance for that key,
 * reachable through getEncX509Certificate. The BouncyCastle ContentSigner methods all delegate to
 * the outputStream field, so the stream handed out by getOutputStream is the one whose algorithm
 * and signature are later read.
 */
package cn.com.ixvolio.cmsdk.base.business.pbkdf;

import cn.com.ixvolio.cmsdk.base.business.pbkdf.helper.CosSignOutputStream;
import cn.com.ixvolio.cmsdk.base.cm.AbstractX509Certificate;
import cn.com.ixvolio.cmsdk.base.cm.ICertificate;
import cn.com.ixvolio.cmsdk.base.cm.IPrivateKey;
import cn.com.ixvolio.cmsdk.base.exception.CmSdkException;
import cn.com.ixvolio.cmsdk.base.utils.CertificateConverter;
import cn.com.ixvolio.securitycore.CosignContainer;
import cn.com.ixvolio.securitycore.entity.Container;
import cn.com.ixvolio.securitycore.entity.ContainerType;
import cn.com.ixvolio.securitycore.utils.ContainerUtil;

import java.io.OutputStream;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.operator.ContentSigner;

public class PbkX509Certificate extends AbstractX509Certificate implements ContentSigner {
    /**
     * Source of id, alias, type and key id, and the store that checkKeyPairExistence queries in
     * the enable checks.
     */
    private Container mContainer;
    /**
     * Always a PbkPrivateKey, assigned in both constructors and never replaced, which is what lets
     * pkcs7 cast it.
     */
    private IPrivateKey privateKey;
    /**
     * Companion instance for the encryption key; it stays null when the container has no
     * encryption private key, unless setEncX509Certificate assigns one.
     */
    private ICertificate encX509Certificate;

    private CosSignOutputStream outputStream = null;

    public PbkX509Certificate(Container container) {
        this.mContainer = container;
        this.privateKey = new PbkPrivateKey(container);

        // With no signing certificate in the container, setX509Certificate is not called and the
        // enable checks later decide by key presence alone.
        if (container.getSigCert() != null) {
            try {
                setX509Certificate(CertificateConverter.fromBinary(container.getSigCert()));
            } catch (CertificateException e) {
                // A malformed stored certificate makes construction fail with an unchecked
                // exception instead of producing a half-built object.
                throw new RuntimeException(e);
            }
        }

        // The companion comes from the two-argument constructor, which never builds a companion of
        // its own, so nesting stops at one level; without an encryption certificate it is still
        // created, with a null certificate, so callers reach the encryption key's operations.
        if (container.getPrivateKey(false) != null) {
            try {
                if (container.getEncCert() != null) {
                    this.encX509Certificate = new PbkX509Certificate(CertificateConverter
                            .fromBinary(container.getEncCert()), container);
                } else {
                    this.encX509Certificate = new PbkX509Certificate(null, container);
                }
            } catch (CertificateException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Builds the encryption companion: it shares the container and makes its own PbkPrivateKey,
     * but looks for no further encryption certificate.
     */
    public PbkX509Certificate(X509Certificate x509Certificate, Container container) {
        if (x509Certificate != null) {
            setX509Certificate(x509Certificate);
        }
        this.mContainer = container;
        this.privateKey = new PbkPrivateKey(container);
    }

    @Override
    public String getID() {
        return mContainer.getId();
    }

    @Override
    public String getAlias() {
        return mContainer.getAlias();
    }

    @Override
    public ContainerType getContainerType() {
        return mContainer.getType();
    }

    @Override
    public String getKeyId() {
        // The key id bytes become text through the platform default charset; a container with no
        // key id gives an empty string, not null.
        byte[] kid = mContainer.getKid(true);
        if (kid == null) {
            return "";
        }
        return new String(kid);
    }

    @Override
    public byte[] pkcs1(byte[] data, String pin) throws CmSdkException {
        return privateKey.sign(data, pin);
    }

    @Override
    public byte[] pkcs1Digest(byte[] data, String digestAlgorithm, String pin) throws CmSdkException {
        return privateKey.digestSign(data, digestAlgorithm, pin);
    }

    @Override
    public byte[] publicEncrypt(String plainText) throws CmSdkException {
        // The text is encoded with the platform default charset before encryption.
        return publicEncrypt(plainText.getBytes());
    }

    @Override
    public byte[] publicEncrypt(byte[] text) throws CmSdkException {
        // Any failure, in the container id lookup or in the encryption call, is rethrown wrapped
        // as CmSdkException.
        try {
            // 解析证书中的公钥，确认对应的容器id
            String containerId = ContainerUtil.getContainerId(x509Certificate.getPublicKey());

            return CosignContainer.getInstance().SKF_ECCEncrypt(containerId, text);
        } catch (Exception e) {
            throw new CmSdkException(e);
        }
    }

    @Override
    public byte[] publicEncrypt(String containerId, byte[] data) throws CmSdkException {
        try {
            // Unlike the one-argument form, the caller names the container directly, so this
            // certificate's public key is not consulted.
            return CosignContainer.getInstance().SKF_ECCEncrypt(containerId, data);
        } catch (Exception e) {
            throw new CmSdkException(e);
        }
    }

    @Override
    public byte[] pkcs7(byte[] content, boolean detach, String pin) throws CmSdkException {
        // Signs with this instance's own certificate; the two trailing arguments are passed as
        // null.
        return ((PbkPrivateKey)privateKey).pkcs7Sign(content, detach, pin, getX509Certificate(), null, null);
    }


    @Override
    public byte[] privateEncrypt(byte[] text, String pin, String algorithm) throws CmSdkException {
        return new byte[0];
    }

    @Override
    public byte[] privateDecrypt(byte[] encryptedData, String pin) throws CmSdkException {
        return privateKey.decrypt(encryptedData, pin);
    }

    @Override
    public byte[] envelopeSeal(byte[] text) throws CmSdkException {
        return new byte[0];
    }

    @Override
    public byte[] envelopeOpen(byte[] enveloped, String pin) throws CmSdkException {
        return privateKey.envelopeOpen(enveloped, pin);
    }

    @Override
    public IPrivateKey getPrivateKey() {
        return privateKey;
    }

    @Override
    public AlgorithmIdentifier getAlgorithmIdentifier() {
        // All three ContentSigner methods read the same outputStream field; the bytes written to
        // the stream from getOutputStream are what getSignature signs.
        return outputStream.getAlgorithmIdentifier();
    }

    @Override
    public OutputStream getOutputStream() {
        return outputStream;
    }

    @Override
    public byte[] getSignature() {
        return outputStream.getSignature();
    }


    @Override
    public ICertificate getEncX509Certificate() {
        return encX509Certificate;
    }


    public void setEncX509Certificate(ICertificate encX509Certificate) {
        this.encX509Certificate = encX509Certificate;
    }

    @Override
    public boolean isEnableSign() {
        // 检查容器私钥(签名)是否存在
        if (mContainer.checkKeyPairExistence(true)) {
            // When a signing certificate is present the superclass check decides; with a signing
            // key but no certificate, signing is still allowed.
            if (getX509Certificate() != null) {

                return super.isEnableSign();
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean isEnableEnc() {
        // 检查容器私钥(加密)是否存在
        if (mContainer.checkKeyPairExistence(false)) {
            return true;
        }

        // 证书keyUsage允许数据加密时，签名证书也可用于加密
        if (getX509Certificate() != null) {
            // Index 3 of the array from getKeyUsage is the X.509 dataEncipherment bit, and a null
            // array means the extension is absent, which this branch treats as no permission.
            // Example: a key usage of {true, false, false, true, ...} returns true here.
            if (getX509Certificate().getKeyUsage() != null && getX509Certificate().getKeyUsage()[3]) {
                return true;
            }
        }

        // 如果存在签名私钥，则签名私钥也可以当做加密私钥
        if (mContainer.checkKeyPairExistence(true)) {
            return true;
        }

        // 其他情形下，本证书都是不可用做加密
        return false;
    }
}
