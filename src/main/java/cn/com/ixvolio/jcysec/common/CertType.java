package cn.com.ixvolio.jcysec.common;

/**
 * Encoding of exported keys and certificate requests.
 */
public enum CertType {
	DER(1),
	PEM(2);

	private int value;

	private CertType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

}
