package cn.com.ixvolio.jcysec.common;

/**
 * Symmetric algorithms; CysecCipher maps each to its ECB or CBC native code.
 */
public enum CipherAlg {
	AES128,
	AES192,
	AES256,
	SM4
}
