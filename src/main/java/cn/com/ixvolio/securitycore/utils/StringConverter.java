/*
 * Converts between byte arrays and hex text. toHexadecimal writes two uppercase digits per byte.
 * toBinary reads pairs of digits, in either case, back into bytes, and throws
 * IllegalArgumentException on an odd length or a non-hex character.
 */
package cn.com.ixvolio.securitycore.utils;

/**
 * 字节数组与十六进制字符串互转
 */
public class StringConverter {

    private static final char[] HEX_CHARS = "0123456789ABCDEF".toCharArray();

    /** 字节数组转大写十六进制字符串 */
    public static String toHexadecimal(byte[] data) {
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            // The mask after the shift drops sign extension: byte 0xFF (-1) shifts to -1, masks to
            // 15 and gives 'F'.
            out[i * 2] = HEX_CHARS[(data[i] >> 4) & 0x0F];
            out[i * 2 + 1] = HEX_CHARS[data[i] & 0x0F];
        }
        return new String(out);
    }

    /** 十六进制字符串（大小写均可）转字节数组 */
    public static byte[] toBinary(String hex) {
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("hex string length must be even");
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            // Character.digit returns -1 for a non-hex character, which the check below rejects;
            // "0a" gives 0 and 10, so byte 0x0A.
            int hi = Character.digit(hex.charAt(i * 2), 16);
            int lo = Character.digit(hex.charAt(i * 2 + 1), 16);
            if (hi < 0 || lo < 0) {
                throw new IllegalArgumentException("invalid hex string");
            }
            out[i] = (byte) ((hi << 4) | lo);
        }
        return out;
    }
}
