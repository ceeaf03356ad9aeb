/*
 * Builds one canonical string from a parameter map and authenticates it with HMAC-SM3. Sorting
 * through TreeMap uses natural String order, which is case-sensitive with uppercase before
 * lowercase, so the result does not depend on the caller's map iteration order.
 */
package cn.com.ixvolio.securitycore.utils;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.crypto.macs.HMac;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.util.encoders.Hex;

/**
 * 请求参数签名：按键名排序，跳过 sign 和空值，以 k=v 用 &amp; 连接，
 * 再用 appSecret（UTF-8）做 HMAC-SM3，结果为小写十六进制
 */
public class ParamsSignatureUtil {

    public static String genSignature(String appSecret, Map<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        // TreeMap throws NullPointerException on a null key; values are rendered with
        // String.valueOf, so numbers and booleans use their toString.
        for (Map.Entry<String, Object> entry : new TreeMap<>(params).entrySet()) {
            if ("sign".equals(entry.getKey()) || entry.getValue() == null) {
                continue;
            }
            String value = String.valueOf(entry.getValue());
            // Example: {b=2, a=1, sign=x, c=""} yields the string a=1&b=2 before the MAC.
            if (value.isEmpty()) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(value);
        }
        HMac hmac = new HMac(new SM3Digest());
        hmac.init(new KeyParameter(appSecret.getBytes(StandardCharsets.UTF_8)));
        byte[] content = sb.toString().getBytes(StandardCharsets.UTF_8);
        hmac.update(content, 0, content.length);
        // HMAC-SM3 yields 32 bytes, so the result is 64 hex characters; an empty map still MACs
        // the empty string.
        byte[] mac = new byte[hmac.getMacSize()];
        hmac.doFinal(mac, 0);
        return Hex.toHexString(mac);
    }
}
