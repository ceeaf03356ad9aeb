/*
 * Produces a numeric time-based one-time code from a hex seed key using the SM3 hash. The
 * constructor checks and stores the seed, an optional fixed timestamp, the period and the digit
 * count, and the instance never changes after that. generateOTP chooses a time, divides it by the
 * period to get a counter, and builds a 16-byte block from the counter padded to 8 bytes plus 8
 * zero bytes. It hashes the seed bytes followed by that block, folds the digest into a 32-bit
 * number, reduces it modulo 10^length and zero-pads the result.
 */
package cn.com.ixvolio.optd.utils;

import cn.com.ixvolio.securitycore.utils.DCUtil;

import java.math.BigInteger;

import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.util.BigIntegers;
import org.bouncycastle.util.encoders.Hex;

/**
 * 口令生成器-基于SM3实现
 */
public class OTPGenerator {

    public final static int DEFAULT_CYCLE = 30;
    public final static int DEFAULT_LENGTH = 6;

    private final String secret;
    /**
     * When this is null, each call reads the system clock, so the generated code follows the
     * current time.
     */
    private final Long timestamp;
    private final int cycle;
    private final int length;

    // ========== 构造函数 ==========

    public OTPGenerator(String secret) {
        this(secret, null, DEFAULT_CYCLE, DEFAULT_LENGTH);
    }

    /**
     * 口令生成器
     * @param secret 十六进制种子密钥 [0-9 a-f A-F]
     * @param timestamp 时间戳（秒），为空时使用当前时间
     * @param cycle 有效期（秒）
     * @param length 动态口令长度（4 ~ 8位）
     */
    public OTPGenerator(String secret, Long timestamp, int cycle, int length) {
        // Validation runs before any field is set, so an invalid argument never produces an
        // instance.
        validateParameters(secret, cycle, length);
        this.secret = secret;
        this.timestamp = timestamp;
        this.cycle = cycle;
        this.length = length;
    }

    // ========== 生成动态口令 ==========

    public String generateOTP() {
        return generateOTP(this.timestamp);
    }

    public String generateOTP(Long timestamp) {
        try {
            byte[] seedKeyBytes = Hex.decode(this.secret);// 种子密钥
            // The time source is chosen in this order: the argument, then the stored timestamp,
            // then the current epoch seconds.
            if(null == timestamp){
                timestamp = this.timestamp;
            }
            if(null == timestamp){
                timestamp = System.currentTimeMillis()/1000;
            }
            // The bytes are minimal unsigned big-endian. For example, 1700000000 / 30 = 56666666,
            // which is below 2^32 and so fits in 4 bytes that are then left-padded to 8.
            byte[] tBytes = BigIntegers.asUnsignedByteArray(BigInteger.valueOf(timestamp/this.cycle));
            if(tBytes.length < 8){
                tBytes = DCUtil.addBytes(new byte[8-tBytes.length], tBytes);
            }
            byte[] extBytes = new byte[8];// 扩展字节
            tBytes = DCUtil.addBytes(tBytes, extBytes);

            SM3Digest sm3Digest = new SM3Digest();
            byte[] finalKeyBytes = DCUtil.addBytes(seedKeyBytes, tBytes);
            sm3Digest.update(finalKeyBytes, 0, finalKeyBytes.length);
            byte[] hash = new byte[sm3Digest.getDigestSize()];
            sm3Digest.doFinal(hash, 0);

            // 截取摘要并按口令长度取模
            long mod = BigInteger.TEN.pow(this.length).longValue();
            // truncateSM3 returns a value below 2^32, and the modulus is at most 10^8, so the
            // remainder always fits the requested number of digits.
            long dynamicCode = truncateSM3(hash) % mod;
            // Leading zeros are kept. For example, with length 6 the code 4321 becomes "004321".
            return String.format("%0" + this.length + "d", dynamicCode);
        } catch (Exception e) {
            // Any failure during decoding or hashing is rethrown unchecked, with the original
            // exception kept as the cause.
            throw new RuntimeException("生成种子密钥失败", e);
        }
    }

    // 辅助方法：SM3截取算法实现
    private static long truncateSM3(byte[] hash) {
        // Splits the digest into 4-byte big-endian words, adds them and keeps the low 32 bits. A
        // 32-byte SM3 digest gives 8 words, each below 2^32, so the sum stays below 2^35 and
        // cannot overflow a long.
        long result = 0;
        long mod = 4294967296L; // 2^32
        for (int i = 0; i < hash.length; i += 4) {
            // This handles a final group shorter than 4 bytes if the digest length is not a
            // multiple of 4.
            int len = Math.min(4, hash.length - i);
            long part = 0;
            for (int j = 0; j < len; j++) {
                part = (part << 8) | (hash[i + j] & 0xFF);
            }
            result += part;
        }
        return result % mod;
    }

    private void validateParameters(String seed, int cycle, int length) {
        if (seed == null || seed.trim().isEmpty()) {
            throw new RuntimeException("种子密钥不能为空");
        }
        if (!isValidHexString(seed)) {
            throw new RuntimeException("种子密钥必须为有效的十六进制字符串");
        }
        if (cycle <= 0) {
            throw new RuntimeException("有效期必须大于0");
        }
        if (length < 4 || length > 8) {
            throw new RuntimeException("动态口令长度必须在4 ~ 8位之间");
        }
    }

    private boolean isValidHexString(String str) {
        // The anchors require the whole string to be hex digits with at least one character, so
        // embedded spaces are rejected.
        return str.matches("^[0-9a-fA-F]+$");
    }

}
