/*
 * Mutable holder for the fields of a certificate issuance request, all kept as strings with no
 * checks on format or presence. CosignRequestUtil.issueCert reads it and always sends certReq and
 * certCn. It sends certType and the other subject fields only when they are non-null and
 * non-empty.
 */
package cn.com.ixvolio.securitycore.entity.ca;

public class IssueRequest {

    /**
     * Optional: when null or empty, issueCert leaves it out of the request entirely.
     */
    private String certType;
    private String month;
    /**
     * Put into the request map even when null, unlike the optional fields.
     */
    private String certReq;
    private String startDate;
    private String endDate;
    private String certCn;
    private String certO;
    private String certOU;
    private String certS;
    private String certL;
    private String certE;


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

    public String getCertOU() {
        return certOU;
    }

    public void setCertOU(String certOU) {
        this.certOU = certOU;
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
}
