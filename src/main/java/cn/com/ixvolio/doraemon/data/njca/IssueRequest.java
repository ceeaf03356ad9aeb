/*
 * Mutable holder for the fields of a certificate issue request. The constructor fills algorithm,
 * certType, certCn and appKey, and every other field, signature included, stays null until its
 * setter is called. There is no logic beyond getters and setters: nothing is validated, trimmed or
 * formatted, so each getter returns exactly the value last stored, null included.
 */
package cn.com.ixvolio.doraemon.data.njca;

public class IssueRequest {

    private String algorithm;
    private String certType;
    private String month;
    private String appKey;
    private String certReq;
    private String startDate;
    private String endDate;
    private String certCn;
    private String certO;
    private String certS;
    private String certL;
    private String certE;
    private String certExl;
    /**
     * Written only through setSignature; no constructor argument covers it, so reading it before
     * that call gives null.
     */
    private String signature;

    /**
     * The argument order is algorithm, certType, certCn, appKey, which is not the field
     * declaration order, so certCn goes third. The other ten fields are not taken here: month,
     * certReq, startDate, endDate, certO, certS, certL, certE, certExl and signature.
     */
    public IssueRequest(String algorithm, String certType, String certCn, String appKey) {
        this.algorithm = algorithm;
        this.certType = certType;
        this.certCn = certCn;
        this.appKey = appKey;
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public void setAlgorithm(String algorithm) {
        this.algorithm = algorithm;
    }

    public String getCertType() {
        return certType;
    }

    public void setCertType(String certType) {
        this.certType = certType;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getCertReq() {
        return certReq;
    }

    public void setCertReq(String certReq) {
        this.certReq = certReq;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getCertCn() {
        return certCn;
    }

    public void setCertCn(String certCn) {
        this.certCn = certCn;
    }

    public String getCertO() {
        return certO;
    }

    public void setCertO(String certO) {
        this.certO = certO;
    }

    public String getCertS() {
        return certS;
    }

    public void setCertS(String certS) {
        this.certS = certS;
    }

    public String getCertL() {
        return certL;
    }

    public void setCertL(String certL) {
        this.certL = certL;
    }

    public String getCertE() {
        return certE;
    }

    public void setCertE(String certE) {
        this.certE = certE;
    }

    public String getCertExl() {
        return certExl;
    }

    public void setCertExl(String certExl) {
        this.certExl = certExl;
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
