/*
 * Data form codes 0 to 3; only PLAIN_STRING and BASE64_STRING are public, so outside code can
 * refer to just those two.
 */
package cn.com.ixvolio.doraemon.utils;

public class DataTypeUtils {
    /**
     * 明文字符串
     */
    public static final int PLAIN_STRING = 0;
    /**
     * base64编码后的字符串
     */
    public static final int BASE64_STRING = 1;
    /**
     * base64编码后的字节数组
     */
    private static final int BASE64_BYTEARRAY = 2;
    /**
     * 原始数据的哈希值的base64编码
     */
    private static final int BASE64_BYTEARRAY_HASH = 3;
}
