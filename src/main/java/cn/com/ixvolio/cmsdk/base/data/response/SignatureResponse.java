/*
 * Response carrying a signature and a certificate as strings, filled either through the
 * four-argument constructor or through the no-argument constructor and the setters.
 */
package cn.com.ixvolio.cmsdk.base.data.response;

public class SignatureResponse extends BaseResponse {

    private String signature = null;

    private String certificate = null;

    public SignatureResponse() {
        super();
    }

    public SignatureResponse(int ret, String msg, String signature, String certificate) {
        super();
        setRet(ret);
        setMessage(msg);
        this.signature = signature;
        this.certificate = certificate;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public String getSignature() {
        return this.signature;
    }

    public String getCertificate() {
        return this.certificate;
    }

    @Override
    public String getJSONString() throws UnsupportedOperationException {
        throw new UnsupportedOperationException("");
    }

}
