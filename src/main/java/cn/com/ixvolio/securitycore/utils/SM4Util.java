/*
 * SM4 block-cipher helpers built on BouncyCastle's lightweight buffered ciphers: CBC with PKCS#7
 * padding in both directions, and CBC or ECB without padding for decryption only. Every public
 * method funnels into process, which sizes the output buffer, runs the cipher once over the whole
 * input and trims to the bytes actually produced.
 */
package cn.com.ixvolio.securitycore.utils;

import java.security.SecureRandom;

import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.DefaultBufferedBlockCipher;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PKCS7Padding;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;
import org.bouncycastle.util.Arrays;

/**
 * SM4 加解密（密钥和 IV 均为 16 字节）
 */
public class SM4Util {

    private static final int BLOCK_SIZE = 16;

    /** 随机生成 16 字节的会话密钥（也用作 IV） */
    public static byte[] generateKey() {
        byte[] key = new byte[BLOCK_SIZE];
        // A new SecureRandom is created on each call.
        new SecureRandom().nextBytes(key);
        return key;
    }

    /**
     * ECB 无填充解密，失败时返回 null
     */
    public static byte[] decrypt_ECB_NoPadding(byte[] key, byte[] cipherText) {
        try {
            // A buffered cipher over the bare engine runs ECB; input that is not a whole number of
            // 16-byte blocks or a key of the wrong length throws, which turns into null here.
            return process(new DefaultBufferedBlockCipher(new SM4Engine()), false, new KeyParameter(key), cipherText);
        } catch (Exception e) {
            return null;
        }
    }

    public static byte[] encrypt_CBC_Padding(byte[] data, byte[] key, byte[] iv) throws InvalidCipherTextException {
        // Example: 20 bytes of data pad to 32 bytes of ciphertext, and 16 bytes also pad to 32,
        // since PKCS#7 always adds at least one byte.
        return process(new PaddedBufferedBlockCipher(CBCBlockCipher.newInstance(new SM4Engine()), new PKCS7Padding()),
                true, new ParametersWithIV(new KeyParameter(key), iv), data);
    }

    public static byte[] decrypt_CBC_Padding(byte[] key, byte[] iv, byte[] cipherText) throws InvalidCipherTextException {
        // A wrong key or corrupted data usually surfaces as a bad-padding
        // InvalidCipherTextException.
        return process(new PaddedBufferedBlockCipher(CBCBlockCipher.newInstance(new SM4Engine()), new PKCS7Padding()),
                false, new ParametersWithIV(new KeyParameter(key), iv), cipherText);
    }

    public static byte[] decrypt_CBC_NoPadding(byte[] key, byte[] iv, byte[] cipherText) throws InvalidCipherTextException {
        // Without padding the output equals the input length, and the input must be a whole number
        // of 16-byte blocks.
        return process(new DefaultBufferedBlockCipher(CBCBlockCipher.newInstance(new SM4Engine())),
                false, new ParametersWithIV(new KeyParameter(key), iv), cipherText);
    }

    private static byte[] process(BufferedBlockCipher cipher, boolean forEncryption, CipherParameters params,
                                  byte[] input) throws InvalidCipherTextException {
        cipher.init(forEncryption, params);
        // For padded decryption getOutputSize overestimates, because the pad length is known only
        // after doFinal.
        byte[] out = new byte[cipher.getOutputSize(input.length)];
        int len = cipher.processBytes(input, 0, input.length, out, 0);
        len += cipher.doFinal(out, len);
        // Trimmed only when fewer bytes came out; for example, decrypting 32 bytes whose last
        // block held 4 pad bytes returns 28.
        return len == out.length ? out : Arrays.copyOf(out, len);
    }
}
