package cn.com.ixvolio.doraemon.utils;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.X509Certificate;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.util.encoders.Base64;

public class SignAndVerifyUtil {
	
	/**
	 * 获取签名
	 * @param privateKey 私钥
	 * @param data 待签名数据
	 * @return 签名后数据
	 * @throws Exception
	 */
	public static byte[] sign(String privateKey, byte[] data) throws Exception {
		return sign(privateKey, data, null);
	}

	/**
	 * 获取签名
	 * @param privateKey 私钥
	 * @param data 待签名数据
	 * @param sp 指定算法
	 * @return 签名后数据
	 * @throws Exception
	 */
	public static byte[] sign(String privateKey, byte[] data, String sp) throws Exception {
		PrivateKey priKey;
		try {
	        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(privateKey));
	        KeyFactory fact = KeyFactory.getInstance("RSA");
	        priKey = fact.generatePrivate(keySpec);
	    } catch (NoSuchAlgorithmException e) {
	        throw new Exception(e.getMessage());
	    } catch (InvalidKeySpecException e) {
	    	try {
	    		PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(privateKey));
	    		KeyFactory fact = KeyFactory.getInstance("RSA");
	    		priKey = fact.generatePrivate(keySpec);
			} catch (NoSuchAlgorithmException | InvalidKeySpecException e1) {
				throw new Exception(e1.getMessage());
			}
	    }
	    return sign(priKey, data, sp);
	}
	
	/**
	 * 获取签名
	 * @param privateKey 私钥
	 * @param data 待签名数据
	 * @param sp 指定算法
	 * @return 签名后数据
	 * @throws Exception
	 */
	public static byte[] sign(PrivateKey privateKey, byte[] data, String sp) throws Exception {
		Signature signature = null;
		try {
			if (privateKey.getAlgorithm().equalsIgnoreCase("RSA")) {
				signature = Signature.getInstance(StringUtils.isEmpty(sp) ? "SHA1withRSA" : sp, new BouncyCastleProvider());
			} else {
				signature = Signature.getInstance("SM3WithSM2", new BouncyCastleProvider());
			}
			signature.initSign(privateKey);
			signature.update(data);
			return signature.sign();
		} catch (NoSuchAlgorithmException | InvalidKeyException | SignatureException e) {
			throw new Exception(e.getMessage());
		}
	}
	
	/**
	 * 获取验签结果
	 * @param cert 签名证书
	 * @param sign_data 原始数据
	 * @param signatureValue 签名值
	 * @return 验签结果
	 * @throws Exception
	 */
	public static boolean verify(String cert, byte[] sign_data, String signatureValue) throws Exception {
		boolean flag = verify(CertificateUtil.buildX509Certificate(cert), sign_data, signatureValue, null);
		if (!flag) {
			flag = verify(CertificateUtil.buildX509Certificate(cert), sign_data, signatureValue, "SHA256withRSA");
		}
		return flag;
	}
	
	/**
	 * 获取验签结果
	 * @param cert 签名证书
	 * @param sign_data 原始数据
	 * @param signatureValue 签名值
	 * @param sp 指定算法
	 * @return 验签结果
	 * @throws Exception
	 */
	public static boolean verify(X509Certificate cert, byte[] sign_data, String signatureValue, String sp) throws Exception {
		Signature signature = null;  
		String algori = cert.getPublicKey().getAlgorithm();  
		try {
			if (algori.toUpperCase().trim().equals("RSA")) {
				signature = Signature.getInstance(StringUtils.isEmpty(sp) ? "SHA1withRSA" : sp, new BouncyCastleProvider());  
			} else {
				signature = Signature.getInstance("SM3WithSM2", new BouncyCastleProvider());
			}
			signature.initVerify(cert);  
			signature.update(sign_data);  
			
			return signature.verify(Base64.decode(signatureValue));  
		} catch (NoSuchAlgorithmException | SignatureException | InvalidKeyException e) {
			throw new Exception(e.getMessage());
		}
	}
}
