/*
 * Wraps a native SCEP response handle made from a signing certificate and its private key. decode
 * hands received response bytes to that handle, and the getters read back the message type,
 * status, failure reason and issued certificates or key from it. checkNonce compares this handle
 * with a request's handle. The constructor, decode and the certificate and key getters throw
 * JCysecException on failure, while the integer queries return the native value unchanged.
 */
package cn.com.ixvolio.jcysec.scep;

import cn.com.ixvolio.jcysec.Cysec;
import cn.com.ixvolio.jcysec.cert.CysecCertificate;
import cn.com.ixvolio.jcysec.exception.JCysecException;
import cn.com.ixvolio.jcysec.key.CysecKey;

/**
 * @apiNote 解析证书响应报文
 */
public class CysecScepResponse {

    private long pointer = 0;

    public CysecScepResponse(CysecCertificate signCert, CysecKey signCertPrivateKey) throws JCysecException {
        Cysec instance = Cysec.getInstance();
        this.pointer = instance.scepResponseNew(signCert.getPointer(), signCertPrivateKey.getPointer());
        // A -1 from the native call marks failure; the field stays 0 until creation and again
        // after free.
        if (pointer == -1){
            throw new JCysecException("创建ScepResponse失败");
        }
    }

    /***
     * 解析证书响应报文
     * @param data 证书响应报文
     */
    public void decode(byte[] data) throws JCysecException {
        Cysec instance = Cysec.getInstance();
        // Only a return of 0 counts as success.
        int decode = instance.scepResponseDecode(pointer, data);
        if (decode != 0){
            throw new JCysecException("CysecScepResponse decode失败");
        }
    }

    /***
     *  获取SCEP消息类型
     * @return 1：PKI证书请求// 2：证书查询// 3：响应（0：失败 1：处理中 2：已撤销 3：注册请求被拒绝）
     */
    public int getMessageType() throws JCysecException {
        Cysec instance = Cysec.getInstance();
        return instance.scepResponseGetMessageType(pointer);
    }

    /***
     * 获取执行结果
     * @return 0：成功 1：失败 2：待处理
     * @throws JCysecException
     */
    public int getStatus() throws JCysecException {
        Cysec instance = Cysec.getInstance();
        return instance.scepResponseGetStatus(pointer);
    }

    /***
     * 获取失败原因
     * @return 0：badAlg（不支持的算法）/ 1：badMessageCheck（公钥不匹配）/ 2：badRequest（无法提供事务处理）/ 3：badTime（信息超过指定时间）/ 4：CertificateRevoked
     * @throws JCysecException
     */
    public int getFailedInfo() throws JCysecException {
        Cysec instance = Cysec.getInstance();
        return instance.scepResponseGetFailInfo(pointer);
    }

    /***
     * 校验防重放参数
     * @param request 请求句柄
     * @return 0：验证通过  1：验证失败
     */
    public int checkNonce(CysecScepRequest request) throws JCysecException {
        Cysec instance = Cysec.getInstance();
        // The request's handle goes first and this response's handle second, and the result is
        // returned without a check.
        return instance.scepCheckNonce(request.getPointer(), pointer);
    }

    /***
     * 获取证书
     */
    public CysecCertificate getCert() throws JCysecException {
        Cysec instance = Cysec.getInstance();
        // A returned handle of -1 marks failure; any other value is wrapped in a new
        // CysecCertificate.
        long certificate = instance.scepResponseGetIssuedCert(pointer);
        if (certificate == -1){
            throw new JCysecException("获取证书失败");
        }
        return new CysecCertificate(certificate);
    }

    /***
     * 获取加密证书
     */
    public CysecCertificate getEncCert() throws JCysecException {
        Cysec instance = Cysec.getInstance();
        long certificate = instance.scepResponseGetIssuedEncCert(pointer);
        if (certificate == -1){
            throw new JCysecException("获取加密证书失败");
        }
        return new CysecCertificate(certificate);
    }

    /***
     * 获取加密私钥
     */
    public CysecKey getEncCertPrivateKey() throws JCysecException {
        Cysec instance = Cysec.getInstance();
        // This uses the same -1 check as getCert, but wraps the handle as a CysecKey.
        long key = instance.scepResponseGetIssuedEncCertPrivateKey(pointer);
        if (key == -1){
            throw new JCysecException("获取加密证书私钥失败");
        }
        return new CysecKey(key);
    }

    /***
     * 释放Scep句柄
     */
    public void free(){
        if (pointer != -1 && pointer != 0){
            Cysec instance = Cysec.getInstance();
            instance.scepResponseFree(pointer);
            // Resetting the field to 0 makes later free calls do nothing.
            pointer = 0;
        }
    }

}
