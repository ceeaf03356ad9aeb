/*
 * Checked exception thrown by these wrappers when an argument is rejected or a native call fails;
 * every constructor forwards to Exception.
 */
package cn.com.ixvolio.jcysec.exception;

public class JCysecException extends Exception {

	public JCysecException(String message) {
		super(message);
	}
	
	public JCysecException(String message, Throwable cause) {
		super(message,cause);
	}

	public JCysecException(Throwable cause) {
		super(cause);
	}

	public JCysecException(String message, Throwable cause, boolean enableSuppress,
            boolean writableStackTrace) {
		super(message,cause,enableSuppress,writableStackTrace);
	}

}
