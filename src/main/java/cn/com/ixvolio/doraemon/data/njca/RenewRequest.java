/*
 * Mutable holder for a renew request. The constructor sets signCertSerial, algorithm and appKey,
 * and signature stays null until setSignature is called; there is no other logic.
 */
package cn.com.ixvolio.doraemon.data.njca;

public class RenewRequest {

    private String signCertSerial;
    private String algorithm;
    private String appKey;
    private String signature;

    /**
     * Only signature is left out of these arguments, so it stays null unless set separately.
     */
    public RenewRequest(String signCertSerial, String algorithm, String appKey) {
        this.signCertSerial = signCertSerial;
        this.algorithm = algorithm;
        this.appKey = appKey;
    }

    public String getSignCertSerial() {
        return signCertSerial;
    }

    public void setSignCertSerial(String signCertSerial) {
        this.signCertSerial = signCertSerial;
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public void setAlgorithm(String algorithm) {
        this.algorithm = algorithm;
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
