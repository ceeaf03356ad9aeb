/*
 * Carries a PKCS#7 verification outcome: whether the signature verified and, if it did, the signer
 * certificate.
 */
package cn.com.ixvolio.jcysec.common;

import cn.com.ixvolio.jcysec.cert.CysecCertificate;

/**
* @ClassName: PKCS7VerifyResponse
* @Description: pkcs7验证bean
*/
public class PKCS7VerifyResponse {

	// 验证结果
	private boolean result;
	// 签名证书
	private CysecCertificate certificate;

	/**
	 * Leaves result false and certificate null, the same state CysecCypto returns for a failed
	 * verification.
	 */
	public PKCS7VerifyResponse() {
	}

	public PKCS7VerifyResponse(boolean result, CysecCertificate certificate) {
		this.result = result;
		this.certificate = certificate;
	}

	public boolean getResult() {
		return result;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

	public CysecCertificate getCertificate() {
		return certificate;
	}

	public void setCertificate(CysecCertificate certificate) {
		this.certificate = certificate;
	}

}
