package cn.com.ixvolio.jcysec.common;

/**
 * ECC curve code passed to genkey.
 */
public enum EccCurve {
	;

	private int value;

	private EccCurve(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

}
