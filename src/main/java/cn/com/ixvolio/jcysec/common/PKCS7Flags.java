/*
 * PKCS7 signing flags, each constant carrying its integer value, read through getValue().
 */
package cn.com.ixvolio.jcysec.common;

/**
 * PKCS7 signing flags.
 */
public enum PKCS7Flags {
	DETACHED(0x40);

	private int value;

	private PKCS7Flags(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

}
