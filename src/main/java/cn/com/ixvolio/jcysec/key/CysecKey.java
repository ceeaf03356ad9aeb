/*
 * Holds one key handle from the Cysec singleton. The handle comes from generating an RSA, SM2 or
 * ECC key pair, from loading DER public or private key bytes, or from the handle constructor. Both
 * loading and export use key-type code 2 for public keys and 1 for private keys. free releases the
 * handle, and getPointer hands the raw handle to the signing and encryption calls.
 */
package cn.com.ixvolio.jcysec.key;

import cn.com.ixvolio.jcysec.Cysec;
import cn.com.ixvolio.jcysec.common.Algorithm;
import cn.com.ixvolio.jcysec.common.CertType;
import cn.com.ixvolio.jcysec.common.EccCurve;
import cn.com.ixvolio.jcysec.common.Result;
import cn.com.ixvolio.jcysec.exception.JCysecException;

public class CysecKey {
	
	/**
	 * A value of 0 means no key yet and -1 means the last create or load failed; getKey refuses
	 * both and free skips both.
	 */
	private long pointer;
	
	public CysecKey() {
		this.pointer = 0;
	}
	
	public CysecKey(long pointer) {
		this.pointer = pointer;
	}

	/**
	 * 创建RSA密钥对
	 * 
	 * @param keySize
	 * @throws JCysecException
	 */
	public void createRSAKeyPair(int keySize) throws JCysecException {
		// Overwrites pointer without releasing any earlier handle, so call free first when reusing
		// this object.
		pointer = Cysec.getInstance().genkey(Algorithm.RSA.getValue(), keySize, 0);
		if (pointer == -1) {
			throw new JCysecException("创建RSA密钥对失败");
		}
	}
	
	/**
	 * 创建SM2密钥对
	 * @throws JCysecException
	 */
	public void createSM2KeyPair() throws JCysecException {
		// SM2 takes neither a size nor a curve, so both are passed as 0.
		pointer = Cysec.getInstance().genkey(Algorithm.SM2.getValue(), 0, 0);
		if (pointer == -1) {
			throw new JCysecException("创建SM2密钥对失败");
		}
	}
	
	/**
	 * 创建ECC密钥对
	 * @param eccCurve
	 * @throws JCysecException
	 */
	public void createECCKeyPair(EccCurve eccCurve) throws JCysecException {
		// The curve code goes in the third argument, and the key size is 0.
		pointer = Cysec.getInstance().genkey(Algorithm.ECC.getValue(), 0, eccCurve.getValue());
		if (pointer == -1) {
			throw new JCysecException("创建ECC密钥对失败");
		}
	}
	
	/**
	 * 通过公钥DER格式数据，导入密钥
	 * 
	 * @param publicKeyData
	 * @throws JCysecException
	 */
	public void loadPublicKey(byte[] publicKeyData) throws JCysecException {
		// On failure pointer stays -1, so getPointer then returns -1 instead of any earlier
		// handle.
		pointer = Cysec.getInstance().loadkey(2, publicKeyData);
		if (pointer == -1) {
			throw new JCysecException("加载密钥失败");
		}		
	}
	
	/**
	 * 通过私钥DER格式数据，导入密钥
	 * @param privateKeyData
	 * @throws JCysecException
	 */
	public void loadPrivateKey(byte[] privateKeyData) throws JCysecException {
		pointer = Cysec.getInstance().loadkey(1, privateKeyData);
		if (pointer == -1) {
			throw new JCysecException("加载密钥失败");
		}		
	}
	
	public byte[] getPublicKey() throws JCysecException {
		// Defaults to DER, so getPublicKey() is getKey(2, CertType.DER); getPrivateKey() likewise
		// uses code 1.
		return getPublicKey(CertType.DER);
	}
	
	public byte[] getPublicKey(CertType type) throws JCysecException {
		return getKey(2,type);
	}

	public byte[] getPrivateKey() throws JCysecException {
		return getPrivateKey(CertType.DER);
	}
	
	public byte[] getPrivateKey(CertType type) throws JCysecException {
		return getKey(1,type);
	}
	
	private byte[] getKey(int keyType, CertType type) throws JCysecException {
		// This check runs before exportKey, so a key that was never created or loaded throws here
		// and never reaches the native call.
		if (pointer == -1 || pointer == 0) {
			throw new JCysecException("导出密钥失败，密钥句柄不存在");
		}
		Result result = Cysec.getInstance().exportKey(pointer, keyType, type.getValue());
		if (result.getCode() != 0) {
			throw new JCysecException("导出密钥失败");
		}		
		return (byte[]) result.getData();
	}
	
	public void free() {
		if (pointer != -1 && pointer != 0) {
			// Does not reset pointer; getPointer still returns the released value afterwards.
			Cysec.getInstance().freekey(pointer);
		}
	}
	
	public long getPointer() {
		return pointer;
	}
	
}
