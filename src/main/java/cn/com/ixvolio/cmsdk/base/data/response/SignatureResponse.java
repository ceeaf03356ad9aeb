package cn.com.ixvolio.cmsdk.base.data.response;

public class SignatureResponse extends BaseResponse {

    private String signature = null;

    private String certificate = null;

    /**
     * Signature and certificate stay null until their setters run.
     */
    public SignatureResponse() {
        super();
    }

    public SignatureResponse(int ret, String msg, String s, String c) {
        super();
        setRet(ret);
        setMessage(msg);
        this.signature = s;
        this.certificate = c;
    }

    public void setSignature(String s) {
        this.signature = s;
    }

    public void setCertificate(String c) {
        this.certificate = c;
    }

    public String getSignature() {
        return this.signature;
    }

    public String getCertificate() {
        return this.certificate;
    }

    /**
     * Built locally rather than parsed, so there is no JSON text. This always throws.
     */
    @Override
    public String getJSONString() throws UnsupportedOperationException {
        throw new UnsupportedOperationException("");
    }

}
