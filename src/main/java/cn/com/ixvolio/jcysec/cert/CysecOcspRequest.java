/*
 * Builds an OCSP request for a certificate, using a certificate manager's handle, and encodes it
 * to bytes or Base64. The request handle is kept so that CysecOcspResponse.check can match a
 * response to it. The caller frees it after use.
 */
package cn.com.ixvolio.jcysec.cert;

import android.util.Base64;

import cn.com.ixvolio.jcysec.Cysec;
import cn.com.ixvolio.jcysec.common.Result;
import cn.com.ixvolio.jcysec.exception.JCysecException;

public class CysecOcspRequest {
    private long ocspRequestPointer = 0L;

    /**
     * The manager's handle is passed to native code, so the manager must not be freed before this
     * request is built.
     */
    public CysecOcspRequest(CysecCertManager cysecCertManager, byte[] cert) throws JCysecException {
        ocspRequestPointer = Cysec.getInstance().ocspRequestNew(cysecCertManager.getPointer(), cert);

        if (ocspRequestPointer == -1L) {
            throw new JCysecException("创建OCSP请求句柄失败");
        }
    }

    /**
     * A nonzero result code becomes an exception carrying that code. Otherwise the data is
     * returned as bytes.
     */
    public byte[] encode() throws JCysecException {
        Result result = Cysec.getInstance().ocspRequestEncode(ocspRequestPointer);

        if (result.getCode() != 0) {
            throw new JCysecException("OCSP请求编码失败,错误码" + result.getCode());
        }

        return (byte[]) result.getData();
    }

    /**
     * Uses NO_WRAP, so the Base64 text has no line breaks. An encoding failure comes out as the
     * exception from encode().
     */
    public String encodeToString() throws JCysecException {
        return Base64.encodeToString(encode(), Base64.NO_WRAP);
    }

    public long getPointer() {
        return ocspRequestPointer;
    }

    /**
     * Frees only a handle that is neither -1 nor 0.
     */
    public void free() {
        if (ocspRequestPointer != -1L && ocspRequestPointer != 0L) {
            Cysec.getInstance().ocspRequestFree(ocspRequestPointer);
        }
    }
}
