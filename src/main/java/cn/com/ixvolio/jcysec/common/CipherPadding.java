package cn.com.ixvolio.jcysec.common;

/**
 * Padding code passed to cipherSetPadding.
 */
public enum CipherPadding {
	;

	private int value;

	private CipherPadding(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

}
