/*
 * Caller-supplied signer: takes the bytes to sign and returns the signature bytes.
 */
package cn.com.ixvolio.cmsdk.base.listener;

/**
 * 签名回调接口
 */
public interface ChainCertSignCallBack {

    byte[] getSignature(byte[] inputBytes);

}
