package cn.com.ixvolio.jcysec.common;

/**
 * Protocol version passed to tlsSetVersion.
 */
public enum TLSVersion {
	;

	private int value;

	private TLSVersion(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

}
