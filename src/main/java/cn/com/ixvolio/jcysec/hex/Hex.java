/*
 * Delegates to Bouncy Castle, giving lowercase hex with two characters per byte.
 */
package cn.com.ixvolio.jcysec.hex;

public class Hex {

	public static String toHexString(byte[] data) {
		return org.bouncycastle.util.encoders.Hex.toHexString(data);
	}

}
