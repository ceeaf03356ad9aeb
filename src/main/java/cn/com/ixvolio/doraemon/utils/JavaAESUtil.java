/*
 * Encrypts and decrypts byte arrays with AES in CBC mode with PKCS7 padding. Each call builds a
 * new Cipher from the caller's raw key and IV, so decrypt needs the same key and IV that encrypt
 * used.
 */
package cn.com.ixvolio.doraemon.utils;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class JavaAESUtil {

	public static byte[] encrypt(byte[] data, byte[] key,byte[] iv) throws Exception {
		SecretKey secretKey = new SecretKeySpec(key, "AES");
		IvParameterSpec ivParameterSpec = new IvParameterSpec(iv); // 初始化向量IV
		// The key must be 16, 24 or 32 bytes and the IV 16 bytes, or init throws.
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding"); // 算法/模式/补码方式
		cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivParameterSpec);
		return cipher.doFinal(data);
	}

	public static byte[] decrypt(byte[] encData, byte[] key,byte[] iv) throws Exception {
		SecretKey secretKey = new SecretKeySpec(key, "AES");
		IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding"); // 算法/模式/补码方式
		cipher.init(Cipher.DECRYPT_MODE, secretKey, ivParameterSpec);
		return cipher.doFinal(encData);
	}

}
