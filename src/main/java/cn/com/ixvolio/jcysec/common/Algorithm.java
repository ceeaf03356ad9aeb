package cn.com.ixvolio.jcysec.common;

/**
 * Key algorithm codes passed to genkey.
 */
public enum Algorithm {
	RSA(1),
	ECC(2),
	SM2(3);

	private int value;

	private Algorithm(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

}
