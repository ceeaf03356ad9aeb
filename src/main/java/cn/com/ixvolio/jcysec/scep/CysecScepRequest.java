/*
 * Wraps a native SCEP request handle built from a certificate request, a signing certificate and
 * its private key, and a recipient certificate. encode turns the handle into message bytes, and
 * CysecScepResponse.checkNonce reads the handle through getPointer.
 */
package cn.com.ixvolio.jcysec.scep;

import cn.com.ixvolio.jcysec.Cysec;
import cn.com.ixvolio.jcysec.cert.CertificateRequest;
import cn.com.ixvolio.jcysec.cert.CysecCertificate;
import cn.com.ixvolio.jcysec.common.Result;
import cn.com.ixvolio.jcysec.exception.JCysecException;
import cn.com.ixvolio.jcysec.key.CysecKey;

/**
 * @apiNote 构造生成注册证书报文
 */
public class CysecScepRequest {

    /**
     * Native handle: 0 before creation and again after free, and -1 when creation failed.
     */
    private long pointer = 0;

    public CysecScepRequest(CertificateRequest certificateRequest, CysecCertificate signCert, CysecKey signPrivateKey, CysecCertificate recCertificate) throws JCysecException {
        Cysec instance = Cysec.getInstance();
        this.pointer = instance.scepRequestNew(certificateRequest.getPointer(), signCert.getPointer(), signPrivateKey.getPointer(), recCertificate.getPointer());
        if (pointer == -1){
            throw new JCysecException("创建ScepRequest失败");
        }
    }

    /***
     * 构造生成注册证书报文
     */
    public byte[] encode() throws JCysecException {
        Cysec instance = Cysec.getInstance();
        // A non-zero code throws; the data of a successful result is the encoded message as bytes.
        Result encode = instance.scepRequestEncode(pointer);
        if (encode.getCode() != 0){
            throw new JCysecException("CysecScepRequest encode失败");
        }
        return (byte[]) encode.getData();
    }

    public long getPointer() {
        return pointer;
    }

    /***
     * 释放Scep句柄
     */
    public void free(){
        if (pointer != -1 && pointer != 0){
            Cysec instance = Cysec.getInstance();
            instance.scepRequestFree(pointer);
            // Zeroing the field makes a second free do nothing.
            pointer = 0;
        }
    }
}
