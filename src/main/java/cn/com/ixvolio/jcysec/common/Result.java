package cn.com.ixvolio.jcysec.common;

/**
 * Result of a native call: code 0 means success, and data then holds the output.
 */
public class Result {

	private int code;

	private Object data;

	public Result(int code, Object data) {
		this.code = code;
		this.data = data;
	}

	public int getCode() {
		return code;
	}

	public Object getData() {
		return data;
	}

}
