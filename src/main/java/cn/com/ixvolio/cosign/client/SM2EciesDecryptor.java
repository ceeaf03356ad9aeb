/*
 * Performs the client half of two-party SM2 decryption. The caller sends computeT1's point to the
 * server, which answers with T2. decrypt then recovers the shared point, derives the keystream
 * with kdf, unmasks C2 and checks C3. Both steps parse C1 through decodeC1, so the same ciphertext
 * must be passed to each.
 */
package cn.com.ixvolio.cosign.client;

import java.math.BigInteger;

import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.util.Arrays;
import org.bouncycastle.util.Pack;

/**
 * SM2 协同解密。密文格式为 C1(04‖x‖y，65 字节)‖C3(32 字节)‖C2。
 */
public class SM2EciesDecryptor {

    private static final int C1_LEN = 65;
    private static final int C3_LEN = 32;

    /**
     * 解密步骤 1：T1 = d1⁻¹·C1，交给服务端
     */
    public static byte[] computeT1(byte[] cipher, BigInteger d1) throws SM2Exception {
        ECPoint c1 = decodeC1(cipher);
        // modInverse throws ArithmeticException when d1 has no inverse mod n, for example when it
        // is zero. normalize lets the point encode as 65 bytes.
        return c1.multiply(d1.modInverse(CurveUtils.getN())).normalize().getEncoded(false);
    }

    /**
     * 解密步骤 2：由服务端返回的 T2 求 (x2,y2) = T2 − C1 = d·C1，再按 SM2 解出明文并校验 C3
     */
    public static byte[] decrypt(byte[] cipher, byte[] t2) throws SM2Exception {
        ECPoint c1 = decodeC1(cipher);
        ECPoint s;
        try {
            s = CurveUtils.getCurve().decodePoint(t2).subtract(c1).normalize();
        } catch (RuntimeException e) {
            throw new SM2Exception("Invalid T2", e);
        }
        // A point at infinity has no affine coordinates to feed the KDF, so it is rejected here.
        if (s.isInfinity()) {
            throw new SM2Exception("Invalid T2");
        }
        byte[] x2 = s.getAffineXCoord().getEncoded();
        byte[] y2 = s.getAffineYCoord().getEncoded();

        // The plaintext length is the cipher length minus 97, so a 113-byte ciphertext gives 16
        // bytes. The copy lets the XOR work in place without touching cipher.
        byte[] c2 = Arrays.copyOfRange(cipher, C1_LEN + C3_LEN, cipher.length);
        byte[] t = kdf(Arrays.concatenate(x2, y2), c2.length);
        boolean allZero = true;
        for (int i = 0; i < c2.length; i++) {
            allZero &= t[i] == 0;
            c2[i] ^= t[i];
        }
        // An empty C2 uses no keystream bytes, so it skips this check and goes straight to the C3
        // test.
        if (allZero && c2.length > 0) {
            throw new SM2Exception("KDF output is all zero");
        }

        SM3Digest sm3 = new SM3Digest();
        sm3.update(x2, 0, x2.length);
        sm3.update(c2, 0, c2.length);
        sm3.update(y2, 0, y2.length);
        byte[] u = new byte[sm3.getDigestSize()];
        sm3.doFinal(u, 0);
        // The digest over x2‖M‖y2 is compared with bytes 65 to 96 of the ciphertext in constant
        // time.
        if (!Arrays.constantTimeAreEqual(u, Arrays.copyOfRange(cipher, C1_LEN, C1_LEN + C3_LEN))) {
            throw new SM2Exception("C3 check failed");
        }
        return c2;
    }

    private static ECPoint decodeC1(byte[] cipher) throws SM2Exception {
        if (cipher == null || cipher.length < C1_LEN + C3_LEN) {
            throw new SM2Exception("Invalid cipher length");
        }
        try {
            return CurveUtils.getCurve().decodePoint(Arrays.copyOfRange(cipher, 0, C1_LEN));
        } catch (RuntimeException e) {
            throw new SM2Exception("Invalid C1", e);
        }
    }

    /** SM3 KDF：依次计算 SM3(Z‖ct)，ct 为从 1 开始的 32 位大端计数 */
    private static byte[] kdf(byte[] z, int len) {
        SM3Digest sm3 = new SM3Digest();
        byte[] out = new byte[len];
        byte[] block = new byte[sm3.getDigestSize()];
        int ct = 1;
        // Each SM3 block gives 32 bytes and bumps ct. For len 40, ct=1 fills 32 bytes and ct=2
        // copies 8. doFinal resets the digest, so each block starts fresh.
        for (int off = 0; off < len; off += block.length, ct++) {
            sm3.update(z, 0, z.length);
            sm3.update(Pack.intToBigEndian(ct), 0, 4);
            sm3.doFinal(block, 0);
            System.arraycopy(block, 0, out, off, Math.min(block.length, len - off));
        }
        return out;
    }
}
