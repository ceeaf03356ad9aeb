/*
 * Computes a plain 32-byte SM3 digest of the whole input in one pass, without the Z_A prefix that
 * signature hashing adds; null input throws.
 */
package cn.com.ixvolio.securitycore.utils;

import org.bouncycastle.crypto.digests.SM3Digest;

/**
 * 消息摘要
 */
public class MessageDigestUtil {

    public static byte[] sm3(byte[] data) {
        SM3Digest sm3 = new SM3Digest();
        sm3.update(data, 0, data.length);
        byte[] md = new byte[sm3.getDigestSize()];
        sm3.doFinal(md, 0);
        return md;
    }
}
