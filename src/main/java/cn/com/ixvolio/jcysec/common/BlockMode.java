package cn.com.ixvolio.jcysec.common;

/**
 * Socket block mode passed to tlsSetBlockMode.
 */
public enum BlockMode {
	;

	private int value;

	private BlockMode(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

}
