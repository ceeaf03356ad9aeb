package cn.com.ixvolio.securitycore.utils;

/**
 * 签名回调：对 data 做 SM2 签名，返回 DER 编码的签名值
 */
public interface SignCallback {

    byte[] getSignature(byte[] data, String signCertBase64);

}
