/*
 * Performs private-key operations for one container by passing its id and the caller's pin to the
 * CosignContainer singleton for PIN change, signing, digest signing and decryption. PKCS#7 signing
 * and envelope opening are built by SpduUtil, which calls back into sign and decrypt here, so
 * those paths also use the container's key. Inside the callbacks, a CmSdkException is rethrown as
 * a RuntimeException, and the surrounding catch wraps it back into a CmSdkException.
 */
package cn.com.ixvolio.cmsdk.base.business.pbkdf;

import cn.com.ixvolio.cmsdk.base.cm.IPrivateKey;
import cn.com.ixvolio.cmsdk.base.exception.CmSdkException;
import cn.com.ixvolio.securitycore.CosignContainer;
import cn.com.ixvolio.securitycore.entity.Container;
import cn.com.ixvolio.securitycore.entity.ResultCode;
import cn.com.ixvolio.securitycore.utils.DecryptCallback;
import cn.com.ixvolio.securitycore.utils.SignCallback;
import cn.com.ixvolio.securitycore.utils.SpduUtil;

import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.List;

import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

public class PbkPrivateKey implements IPrivateKey {

    private static final String TAG = "cn.com.ixvolio.cmsdk.base.business.pbkdf.PbkPrivateKey";

    /**
     * Set once by the constructor. Its id addresses every CosignContainer call in this class, and
     * its stored signing certificate is the default for pkcs7Sign.
     */
    private Container mContainer;

    public PbkPrivateKey(Container container) {
        mContainer = container;
    }

    @Override
    public void updatePin(String oldPin, String newPin) throws CmSdkException {
        try {
            CosignContainer.getInstance().SKF_ChangePIN(mContainer.getId(),oldPin,newPin);
        } catch (Exception e) {
            throw new CmSdkException("PIN码更新失败",e);
        }
    }

    @Override
    public boolean verifyPin(String pin) {
        return false;
    }

    @Override
    public boolean hasPinUpdated() {
        return false;
    }

    @Override
    public byte[] sign(byte[] data, String pin) throws CmSdkException {
        try {
            return CosignContainer.getInstance().SKF_ECCSignData(mContainer.getId(), pin, data);
        } catch (Exception e) {
            throw new CmSdkException(e);
        }
    }

    @Override
    public byte[] digestSign(byte[] digest, String algorithm, String pin) throws CmSdkException {
        try {
            // The digest is handed to SKF_ECCHashAndSignData, and the algorithm argument is not
            // passed on.
            return CosignContainer.getInstance().SKF_ECCHashAndSignData(mContainer.getId(), pin, digest);
        } catch (Exception e) {
            throw new CmSdkException(e);
        }
    }

    @Override
    public byte[] encrypt(byte[] data, String pin, String algorithm) throws CmSdkException {
        return new byte[0];
    }

    /**
     * The signing certificate is signCert when given, otherwise the one stored in the container,
     * and without either the call fails with a request to issue a certificate first. A null
     * encCert yields SignedData, detached when isDetached is true. Otherwise the result is
     * SignedAndEnvelopedData for encCert, where isDetached does not apply. In both cases SpduUtil
     * supplies the bytes to sign through the callback, which signs them with this container and
     * does not use signCertBase64.
     */
    @Override
    public byte[] pkcs7Sign(final byte[] original, final boolean isDetached, final String pin, X509Certificate signCert, X509Certificate encCert, List<X509Certificate> certs) throws CmSdkException {
        byte[] signData = null;
        if (signCert == null)
            signData = mContainer.getSigCert();
        else {
            try {
                signData = signCert.getEncoded();
            } catch (CertificateEncodingException e) {
                throw new CmSdkException(ResultCode.SAR_ALREADY_CLOSED.getMessage());
            }
        }
        if (signData == null)
            throw new CmSdkException("签名证书不存在,请先签发证书");
        if (encCert == null){
            try {
                return SpduUtil.encodeSignedDataWithCallback(signData, new SignCallback() {
                    @Override
                    public byte[] getSignature(byte[] bytes, String signCertBase64) {
                        try {

                            // A signing failure inside the callback is rethrown unchecked with its
                            // message and cause, since getSignature cannot throw CmSdkException.
                            return sign(bytes, pin);
                        } catch (CmSdkException e) {
                            throw new RuntimeException(e.getMessage(), e);
                        }
                    }
                }, original, isDetached);
            }catch (Exception e){
                throw new CmSdkException(e.getMessage(), e);
            }
        }
        else {
            try {
                return SpduUtil.encodeSignedAndEnvelopedDataWithCallback(encCert.getEncoded(), signData, new SignCallback() {
                            @Override
                            public byte[] getSignature(byte[] bytes, String signCertBase64) {
                                try {
                                    return sign(bytes, pin);
                                } catch (CmSdkException e) {
                                    throw new RuntimeException(e.getMessage(), e);
                                }
                            }
                        }, original
                );
            }catch (Exception e){
                throw new CmSdkException(e.getMessage(), e);
            }
        }
    }

    @Override
    public byte[] decrypt(byte[] data, String pin) throws CmSdkException {
        try {
            return CosignContainer.getInstance().SKF_ECCDecrypt(mContainer.getId(), pin, data);
        } catch (Exception e) {
            throw new CmSdkException(e);
        }
    }

    @Override
    public byte[] decryptEnvelopedPrivateKey(String cert, byte[] envelope, String pin) throws CmSdkException {
        return new byte[0];
    }

    @Override
    public byte[] decryptEnvelopedPrivateKey(String cert, ASN1Sequence envelope, String pin) throws CmSdkException {
        return new byte[0];
    }

    @Override
    public byte[] envelopeOpen(byte[] data, String pin) throws CmSdkException {
        try {
            // SpduUtil hands the bytes it needs decrypted to this callback, which decrypts them
            // with the container under pin.
            return SpduUtil.decEnvelopedDataWithCallback(new DecryptCallback() {
                @Override
                public byte[] decrypt(byte[] bytes) {
                    try {
                        // The qualifier is required: inside the anonymous DecryptCallback, an
                        // unqualified decrypt refers to the callback's own one-argument method, so
                        // a two-argument call would not compile.
                        return PbkPrivateKey.this.decrypt(bytes,pin);
                    } catch (CmSdkException e) {
                        throw new RuntimeException(e.getMessage(), e);
                    }
                }
            }, data);
        } catch (Exception e) {
            throw new CmSdkException(e);
        }
    }

    @Override
    public byte[] pkcs7Sign(byte[] data, boolean detach, String pin, X509Certificate signCert, List<X509Certificate> chain) throws CmSdkException {
        return new byte[0];
    }

    @Override
    public String getAlgorithm() {
        return null;
    }

    @Override
    public AlgorithmIdentifier getAlgorithmIdentifier() {
        return null;
    }
}
