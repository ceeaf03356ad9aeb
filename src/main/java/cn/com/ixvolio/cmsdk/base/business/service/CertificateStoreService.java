/*
 * Adapts CBSCertificateStore for callers that want exceptions rather than status codes. Key
 * creation, PKCS#10 requests and certificate creation check the response's ret field and throw
 * CmSdkException with the store's message when it is not zero. The import methods instead hand
 * back the store's BaseResponse as is, so callers must inspect it themselves. Every call goes
 * through the store captured at construction, and overloads with fewer arguments fill in null or
 * false and forward.
 */
package cn.com.ixvolio.cmsdk.base.business.service;

import cn.com.ixvolio.cmsdk.base.business.CBSCertificateStore;
import cn.com.ixvolio.cmsdk.base.data.response.BaseResponse;
import cn.com.ixvolio.cmsdk.base.data.response.ObjectResponse;
import cn.com.ixvolio.cmsdk.base.exception.CmSdkException;

import java.security.cert.X509Certificate;
import java.util.List;

import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.bouncycastle.util.encoders.Base64;

public class CertificateStoreService {

    /**
     * Fetched once in the constructor from CBSCertificateStore.getInstance() and used by every
     * method; it is not reassigned afterwards.
     */
    private CBSCertificateStore store;

    public CertificateStoreService() {
        store = CBSCertificateStore.getInstance();
    }

    /**
     * Same as the three-argument form with pin set to null.
     */
    public String createKey(String alias,String encryptKey) throws CmSdkException {
        return createKey(null,alias,encryptKey);
    }

    /**
     * When ret is zero, the store's result object is cast to String and returned. Any non-zero ret
     * becomes a CmSdkException carrying the store's message, so no partial result reaches the
     * caller.
     */
    public String createKey(String pin, String alias, String encryptKey) throws CmSdkException {
        ObjectResponse ret = store.createKey( pin, alias, encryptKey);
        if (ret.getRet() != 0) {
            throw new CmSdkException(ret.getMessage());
        }
        return (String) ret.getObject();
    }

    /**
     * After a zero ret, the store's object is returned as a PKCS10CertificationRequest; a non-zero
     * ret throws CmSdkException with the store's message.
     */
    public PKCS10CertificationRequest createPKCS10(String containerId, String subject, List<Extension> extensions, String pin, String algo, String encryptKey)
            throws CmSdkException {
        ObjectResponse p10 = store.createPKCS10(containerId, subject, pin);
        if (p10.getRet()!=0){
            throw new CmSdkException(p10.getMessage());
        }
        return (PKCS10CertificationRequest) p10.getObject();
    }

    /**
     * Forwards with containerId set to null.
     */
    public PKCS10CertificationRequest createPKCS10(String subject, List<Extension> extensions, String pin, String algo, String encryptKey)
            throws CmSdkException {
        return createPKCS10(null, subject, extensions, pin, algo, encryptKey);
    }

    /**
     * Returns the whole ObjectResponse rather than just its object, so the caller unpacks the
     * certificate. Failures are thrown instead of returned, so a response that comes back always
     * has ret 0.
     */
    public ObjectResponse createCert(String containerId, String subject, String csr, String pin, boolean encFlag) throws CmSdkException {
        ObjectResponse quest = store.createCert(containerId, subject, csr, pin, encFlag);
        if (quest.getRet() != 0) {
            throw new CmSdkException(quest.getMessage());
        }
        return quest;
    }

    /**
     * Defaults encFlag to false.
     */
    public ObjectResponse createSelfCert(String containerId, String subject, String csr, String pin) throws CmSdkException {
        return createSelfCert(containerId, subject, csr, pin, false);
    }

    public ObjectResponse createSelfCert(String containerId, String subject, String csr, String pin, boolean encFlag) throws CmSdkException {
        ObjectResponse ret = store.createSelfCert(containerId, subject, csr, pin, encFlag);
        if (ret.getRet() != 0){
            throw new CmSdkException(ret.getMessage());
        }
        return ret;
    }

    /**
     * Calls the store's subject-and-pin form of createSelfCert and applies the same ret check as
     * the other creators.
     */
    @Deprecated
    public ObjectResponse createSelfCert(String subject, List<Extension> extensions, String pin, String encCertId, String subjectDn) throws CmSdkException {
        ObjectResponse quest = store.createSelfCert(subject, pin);
        if (quest.getRet() != 0) {
            throw new CmSdkException(quest.getMessage());
        }
        return quest;
    }

    /**
     * Like the deprecated form above, but it also forwards encFlag to the store's three-argument
     * createSelfCert.
     */
    @Deprecated
    public ObjectResponse createSelfCert(String subject, List<Extension> extensions, String pin, String keyAlgo, String subjectDN, boolean encFlag) throws CmSdkException {
        ObjectResponse quest = store.createSelfCert(subject, pin,  encFlag);
        if (quest.getRet() != 0) {
            throw new CmSdkException(quest.getMessage());
        }
        return quest;
    }

    /**
     * There is no ret check here, so a failure shows only inside the returned BaseResponse.
     */
    public BaseResponse importCertificate(X509Certificate x509Certificate){
        return store.importCertificate(x509Certificate);
    }

    /**
     * Same as the X509Certificate form, with the certificate given as a Base64 string.
     */
    public BaseResponse importCertificate(String x509CertificateBase64){
        return store.importCertificate(x509CertificateBase64);
    }

    public BaseResponse importEncCertificateAndEncPkey(String signCertBase64, String encCertBase64, String encryptedPrivateKeyBase64, String pin) {
        // Defaults envelopedFlag to true.
        return importEncCertificateAndEncPkey(signCertBase64,encCertBase64,encryptedPrivateKeyBase64,pin,true);
    }

    /**
     * The encrypted private key is Base64-decoded to raw bytes here, while both certificates are
     * passed on still as Base64 strings.
     */
    public BaseResponse importEncCertificateAndEncPkey(String signCertBase64, String encCertBase64, String encryptedPrivateKeyBase64, String pin, boolean envelopedFlag) {
        return store.importEncCertificateAndEncPrivateKey(signCertBase64,encCertBase64, Base64.decode(encryptedPrivateKeyBase64),pin,envelopedFlag);
    }
}
