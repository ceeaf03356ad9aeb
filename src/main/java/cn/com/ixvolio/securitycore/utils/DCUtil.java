/*
 * Small byte-array helpers for concatenation, sub-range copying and hex conversion through
 * BouncyCastle's Hex. None check their arguments, so null arrays or out-of-range indices surface
 * as the JDK or library exception.
 */
package cn.com.ixvolio.securitycore.utils;

import org.bouncycastle.util.encoders.Hex;

/**
 * 字节数组工具
 */
public class DCUtil {

    /** 拼接 a‖b */
    public static byte[] addBytes(byte[] a, byte[] b) {
        byte[] out = new byte[a.length + b.length];
        System.arraycopy(a, 0, out, 0, a.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    /** 从 start 起截取 len 个字节 */
    public static byte[] byteSub(byte[] src, int start, int len) {
        // Example: byteSub({1,2,3,4}, 1, 2) gives {2,3}; start + len beyond src.length throws
        // IndexOutOfBoundsException.
        byte[] out = new byte[len];
        System.arraycopy(src, start, out, 0, len);
        return out;
    }

    public static byte[] hexStr2Bytes(String hex) {
        return Hex.decode(hex);
    }

    public static String bytes2HexStr(byte[] data) {
        return Hex.toHexString(data);
    }
}
