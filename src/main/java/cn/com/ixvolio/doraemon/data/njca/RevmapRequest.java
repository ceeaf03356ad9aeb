/*
 * Mutable holder for a request built around an existing signCertSerial. The constructor fills
 * signCertSerial, algorithm, certCn and appKey, while certReq and signature stay null until their
 * setters are called. It holds data only, with plain getters and setters.
 */
package cn.com.ixvolio.doraemon.data.njca;

public class RevmapRequest {

    private String signCertSerial;
    private String certReq;
    private String algorithm;
    private String certCn;
    private String appKey;
    private String signature;

    /**
     * The argument order signCertSerial, algorithm, certCn, appKey is not the field order, and
     * certReq is not an argument, so it stays null unless setCertReq is called.
     */
    public RevmapRequest(String signCertSerial, String algorithm, String certCn, String appKey) {
        this.signCertSerial = signCertSerial;
        this.algorithm = algorithm;
        this.certCn = certCn;
        this.appKey = appKey;
    }

    public String getSignCertSerial() {
        return signCertSerial;
    }

    public void setSignCertSerial(String signCertSerial) {
        this.signCertSerial = signCertSerial;
    }

    public String getCertReq() {
        return certReq;
    }

    public void setCertReq(String certReq) {
        this.certReq = certReq;
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public void setAlgorithm(String algorithm) {
        this.algorithm = algorithm;
    }

    public String getCertCn() {
        return certCn;
    }

    public void setCertCn(String certCn) {
        this.certCn = certCn;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
