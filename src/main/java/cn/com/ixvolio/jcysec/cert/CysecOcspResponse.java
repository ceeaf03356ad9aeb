/*
 * Decodes an OCSP response from raw bytes or Base64 text into a native handle. It then lets the
 * caller match it against a request, get and verify the signer certificate, and read the response
 * and certificate status. Check and verify methods turn a native code of 0 into true. The status
 * getters return the native integers unchanged. free() releases the handle.
 */
package cn.com.ixvolio.jcysec.cert;

import android.util.Base64;

import cn.com.ixvolio.jcysec.Cysec;
import cn.com.ixvolio.jcysec.exception.JCysecException;

public class CysecOcspResponse {
    private long ocspResponsePointer;

    public CysecOcspResponse(byte[] response) throws JCysecException {
        decode(response);
    }

    /**
     * Decodes NO_WRAP Base64 first, then shares the byte-array path.
     */
    public CysecOcspResponse(String response) throws JCysecException {
        decode(Base64.decode(response, Base64.NO_WRAP));
    }

    /**
     * Shared by both constructors. A -1 handle from the native decode means failure.
     */
    private void decode(byte[] response) throws JCysecException {
        ocspResponsePointer = Cysec.getInstance().ocspResponseDecode(response);

        if (ocspResponsePointer == -1L) {
            throw new JCysecException("OCSP响应解码失败,错误码" + ocspResponsePointer);
        }
    }

    /**
     * Compares the response with the request's native handle, so the request must still be
     * allocated.
     */
    public boolean check(CysecOcspRequest request) {
        int rc = Cysec.getInstance().ocspResponseCheck(request.getPointer(), ocspResponsePointer);

        return rc == 0;
    }

    /**
     * Reads the signer certificate from the response alone. A null native result becomes an
     * exception.
     */
    public byte[] getSigner() throws JCysecException {
        byte[] cert = Cysec.getInstance().ocspResponseGetSigner(ocspResponsePointer);

        if (cert == null) {
            throw new JCysecException("从ocsp响应获取签发者证书失败");
        }

        return cert;
    }

    /**
     * This overload also passes the manager's handle to find the response signer.
     */
    public byte[] getSigner(CysecCertManager cysecCertManager) throws JCysecException {
        byte[] cert = Cysec.getInstance().ocspResponseGetResponseSigner(ocspResponsePointer, cysecCertManager.getPointer());

        if (cert == null) {
            throw new JCysecException("获取ocsp响应中的签发者证书失败");
        }

        return cert;
    }

    /**
     * Any nonzero native code gives false. No exception is thrown.
     */
    public boolean verify(byte[] signerCert) {
        int rc = Cysec.getInstance().ocspResponseVerify(ocspResponsePointer, signerCert);

        return rc == 0;
    }

    /**
     * Returns the native status code unchanged.
     */
    public int getStatus() {
        return Cysec.getInstance().ocspResponseStatus(ocspResponsePointer);
    }

    /**
     * Returns the native status of the given certificate, looked up with the manager's handle.
     */
    public int getCertStatus(byte[] cert, CysecCertManager cysecCertManager) {
        return Cysec.getInstance().ocspResponseCertStatus(ocspResponsePointer, cert, cysecCertManager.getPointer());
    }

    /**
     * Skips the native free for a handle of -1 or 0.
     */
    public void free() {
        if (ocspResponsePointer != -1L && ocspResponsePointer != 0) {
            Cysec.getInstance().ocspResponseFree(ocspResponsePointer);
        }
    }

}
