package cn.com.ixvolio.jcysec.common;

/**
 * CA certificate kind passed to SgmGetCacert.
 */
public enum CMCertType {
	;

	private int value;

	private CMCertType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

}
