package cn.com.ixvolio.jcysec.pki;

import cn.com.ixvolio.jcysec.Cysec;
import cn.com.ixvolio.jcysec.cert.CysecCertificate;
import cn.com.ixvolio.jcysec.common.CertType;
import cn.com.ixvolio.jcysec.common.HashAlg;
import cn.com.ixvolio.jcysec.common.PKCS7Flags;
import cn.com.ixvolio.jcysec.common.PKCS7VerifyResponse;
import cn.com.ixvolio.jcysec.common.PkeySignPaddingType;
import cn.com.ixvolio.jcysec.common.Result;
import cn.com.ixvolio.jcysec.exception.JCysecException;
import cn.com.ixvolio.jcysec.key.CysecKey;

/**
 * 
* @ClassName: CysecCypto
 */
public class CysecCypto {
	
	/**
	 * 私钥PKCS1签名
	 * 
	 * @param key
	 * @param data 原文值
	 * @param hashAlg 摘要类型
	 * @param isHash 是否是摘要后的值
	 * @param ptype 签名填充模式
	 * @return
	 * @throws JCysecException
	 */
	public byte[] sign(CysecKey key, byte[] data, HashAlg hashAlg, boolean isHash, PkeySignPaddingType ptype) throws JCysecException {
		// Arguments are checked in the order key, data; hashAlg and ptype are not checked, so null
		// for either throws NullPointerException.
		if (key == null) {
			throw new JCysecException("key不能为null");
		}	
		if (data == null) {
			throw new JCysecException("待签名的数据不能为null");
		}
		// The enum ordinal is the native padding code, with PKEY_TYPE_DEFAULT as 0 and
		// PKEY_TYPE_RSA_PSS as 1, so reordering PkeySignPaddingType changes what is sent.
		int ptypeVal = ptype.ordinal();
		// When isHash is true, data is taken as a digest already computed with hashAlg rather than
		// the original text.
		Result result = Cysec.getInstance().privatekeySignExt(key.getPointer(), data, hashAlg.getValue(), isHash, ptypeVal);
		if (result.getCode() != 0) {
			throw new JCysecException("签名失败");
		}	
		return (byte[]) result.getData();
	}
	
	/**
	 * 私钥PKCS1签名
	 * 
	 * @param key
	 * @param data 原文值
	 * @param hashAlg 摘要类型
	 * @param isHash 是否是摘要后的值
	 * @return
	 * @throws JCysecException
	 */
	public byte[] sign(CysecKey key, byte[] data, HashAlg hashAlg, boolean isHash) throws JCysecException {
		// Uses PKEY_TYPE_DEFAULT, which is native padding code 0.
		return sign(key, data, hashAlg, isHash, PkeySignPaddingType.PKEY_TYPE_DEFAULT);
	}
	
	/**
	 * 验证签名
	 * 
	 * @param key
	 * @param data 原文值
	 * @param signature 签名值
	 * @param hashAlg   摘要类型
	 * @param isHash 是否是摘要后的值
	 * @return
	 * @throws JCysecException
	 */
	public boolean verify(CysecKey key, byte[] data, byte[] signature, HashAlg hashAlg, boolean isHash) throws JCysecException {
		return verify(key, data, signature, hashAlg, isHash, PkeySignPaddingType.PKEY_TYPE_DEFAULT);
	}
	
	/**
	 * 验证签名
	 * 
	 * @param key
	 * @param data 原文值
	 * @param signature 签名值
	 * @param hashAlg   摘要类型
	 * @param isHash 是否是摘要后的值
	 * @param ptype 签名填充模式
	 * @return
	 * @throws JCysecException
	 */
	public boolean verify(CysecKey key, byte[] data, byte[] signature, HashAlg hashAlg, boolean isHash, PkeySignPaddingType ptype) throws JCysecException {
		if (key == null) {
			throw new JCysecException("publickey不能为null");
		}	
		if (data == null) {
			throw new JCysecException("原文不能为null");
		}
		if (signature == null) {
			throw new JCysecException("待验证的签名值不能为null");
		}
		// Uses the same ordinal mapping as sign: the default padding sends 0 and PSS sends 1.
		int code = Cysec.getInstance().publicKeyVerifyExt(key.getPointer(), data, signature, hashAlg.getValue(), isHash, ptype.ordinal());
		// Any nonzero native code yields false rather than an exception, so a failed check and a
		// native error look alike.
		return code == 0;
	}

	/**
	 * 公钥加密
	 * 
	 * @param pkey
	 * @param data 原文值
	 * @return
	 * @throws JCysecException
	 */
	public byte[] encrypt(CysecKey pkey, byte[] data) throws JCysecException {
		if (pkey == null) {
			throw new JCysecException("publickey不能为null");
		}	
		if (data == null) {
			throw new JCysecException("待加密的数据不能为null");
		}
		// The native error code is kept in the exception message, unlike in sign.
		Result result = Cysec.getInstance().publicKeyEncrypt(pkey.getPointer(), data);
		if (result.getCode() != 0) {
			throw new JCysecException("公钥加密失败,错误码："+result.getCode());
		}
		return (byte[])result.getData();
	}
	
	/**
	 * 私钥解密
	 * 
	 * @param pkey
	 * @param data 密文值
	 * @return
	 * @throws JCysecException
	 */
	public byte[] decrypt(CysecKey pkey, byte[] data) throws JCysecException {
		if (pkey == null) {
			throw new JCysecException("privateKey不能为null");
		}	
		if (data == null) {
			throw new JCysecException("待解密的数据不能为null");
		}
		Result result = Cysec.getInstance().privateKeyDecrypt(pkey.getPointer(), data);
		if (result.getCode() != 0) {
			throw new JCysecException("私钥解密失败,错误码："+result.getCode());
		}
		return (byte[])result.getData();
	}
	
	/**
	 * 判断两个密钥句柄是否为密钥对
	 * 
	 * @param privateKey
	 * @param publicKey
	 * @return
	 */
	public boolean checkKeyPair(CysecKey privateKey, CysecKey publicKey) {
		// Neither argument is null-checked, so a null one throws NullPointerException, and any
		// nonzero code reads as not a pair.
		int code = Cysec.getInstance().checkKeyPair(privateKey.getPointer(), publicKey.getPointer());
		return code==0;
	}
	
	/**
	 *  pkcs7签名
	 *  
	 * @param src  原文
	 * @param key  签名私钥
	 * @param cert 签名证书
	 * @param flag 签名类型（detach、attched）
	 * @param dertype 证书类型
	 * @return
	 * @throws JCysecException 
	 */
	public byte[] pkcs7Sign(byte[] src, CysecKey key, CysecCertificate cert, PKCS7Flags flag, CertType dertype) throws JCysecException {
		// Checks run in the order key, cert, src, so the first missing one decides the message.
		if (key == null) {
			throw new JCysecException("key不能为null");
		}
		if (cert == null) {
			throw new JCysecException("certificate不能为null");
		}
		if (src == null) {
			throw new JCysecException("待签名的数据不能为null");
		}
		// A null flag means a detached signature, and a null dertype means DER output.
		if (flag == null) {
			flag = PKCS7Flags.DETACHED;
		}
		if (dertype == null) {
			dertype = CertType.DER;
		}
		Result result = Cysec.getInstance().pkcs7Sign(src, key.getPointer(), cert.getPointer(), flag.getValue(), dertype.getValue());
		if (result.getCode() != 0) {
			throw new JCysecException("pkcs7签名失败");
		}
		return (byte[])result.getData();
	}
	
	/**
	 * 验证分离签名
	 * 
	 * @param src 原文
	 * @param sign 签名值
	 * @return
	 * @throws JCysecException 
	 */
	public PKCS7VerifyResponse pkcs7Verify(byte[] src, byte[] sign) throws JCysecException {
		if (src == null) {
			throw new JCysecException("data不能为null");
		}
		if (sign == null) {
			throw new JCysecException("signature不能为null");
		}	
		// -1 is the only failure value, and any other result is wrapped as the signer certificate
		// handle.
		long certPointer = Cysec.getInstance().p7VerifyNoAttached(src, sign);
		if (certPointer != -1) {
			CysecCertificate cert = new CysecCertificate(certPointer);
			return new PKCS7VerifyResponse(true, cert);
		}
		return new PKCS7VerifyResponse(false, null);
	}
	
	/**
	 * 验证非分离签名
	 * 
	 * @param sign 签名值
	 * @return
	 * @throws JCysecException 
	 */
	public PKCS7VerifyResponse pkcs7Verify(byte[] sign) throws JCysecException {
		if (sign == null) {
			throw new JCysecException("signature不能为null");
		}
		// Follows the same contract as the detached form: -1 means not verified and yields a null
		// certificate.
		long certPointer = Cysec.getInstance().p7VerifyAttached(sign);
		if (certPointer != -1) {
			CysecCertificate cert = new CysecCertificate(certPointer);
			return new PKCS7VerifyResponse(true, cert);
		}
		return new PKCS7VerifyResponse(false, null);
	}
	
	/**
	 * 生成 PKCS7的signedAndEnveloped信封
	 * 
	 * @param data
	 * @param signCert
	 * @param signKey
	 * @param recipientCert
	 * @param type
	 * @return
	 * @throws JCysecException
	 */
	public byte[] pkcs7SignedAndEnvelopedSeal(byte[] data, CysecCertificate signCert, CysecKey signKey,
			CysecCertificate recipientCert, CertType type) throws JCysecException {
		// No argument is null-checked here, so a null certificate, key or type throws
		// NullPointerException before the native call.
		Result result = Cysec.getInstance().pkcs7SignedAndEnvelopedSeal(data, signCert.getPointer(), signKey.getPointer(), recipientCert.getPointer(), type.getValue());
		if (result.getCode() != 0) {
			throw new JCysecException("pkcs7SignedAndEnvelopedSeal失败");
		}
		return (byte[])result.getData();
	}
	
	/**
	 *  解开 PKCS7的signedAndEnveloped信封
	 * @param data
	 * @param recipientCert
	 * @param recipientKey
	 * @return
	 * @throws JCysecException
	 */
	public byte[] pkcs7SignedAndEnvelopedOpen(byte[] data, CysecCertificate recipientCert,
			CysecKey recipientKey) throws JCysecException {
		// As with sealing, null certificates or keys throw NullPointerException rather than
		// JCysecException.
		Result result = Cysec.getInstance().pkcs7SignedAndEnvelopedOpen(data, recipientCert.getPointer(), recipientKey.getPointer());
		if (result.getCode() != 0) {
			throw new JCysecException("pkcs7SignedAndEnvelopedOpen失败");
		}
		return (byte[])result.getData();
	}

}
