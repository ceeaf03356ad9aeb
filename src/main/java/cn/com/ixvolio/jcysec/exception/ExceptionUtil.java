/*
 * Always throws a JCysecException whose message is msg, followed by ",错误码" and the code when code
 * is non-null.
 */
package cn.com.ixvolio.jcysec.exception;

public class ExceptionUtil {

	public static void throwException(String msg, Integer code) throws JCysecException {
		StringBuilder builder = new StringBuilder();
		builder.append(msg);
		if (code != null) {
			builder.append(",错误码"+code);
		}
		throw new JCysecException(builder.toString());
	}
	
}
