/*
 * Computes the SM2 signature hash e = SM3(Z_A‖M), where Z_A binds the default user ID, the SM2
 * curve parameters and the signer's public key. The package-private point variant is what
 * SM2Signer calls; the public variant first extracts the point from a JCE key through its X.509
 * encoding. Curve values always come from BCECUtil.DOMAIN_PARAMS, not from the key.
 */
package cn.com.ixvolio.securitycore.utils;

import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;

import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.math.ec.ECPoint;

/**
 * SM2 签名用的 SM3 杂凑
 */
public class SM3Util {

    // 默认用户标识
    private static final byte[] DEFAULT_USER_ID = "1234567812345678".getBytes();

    /**
     * e = SM3(Z_A‖M)，Z_A 用默认用户标识和 pubKey 计算
     */
    public static byte[] sm3WithPubkeyBytes(byte[] msg, PublicKey pubKey)
            throws NoSuchProviderException, NoSuchAlgorithmException, InvalidKeySpecException {
        return sm3WithPubkey(msg, BCECUtil.convertX509ToECPublicKey(pubKey.getEncoded()).getQ());
    }

    static byte[] sm3WithPubkey(byte[] msg, ECPoint q) {
        SM3Digest sm3 = new SM3Digest();
        // Z_A is hashed first, then the message, in one SM3 pass.
        byte[] z = getZ(q);
        sm3.update(z, 0, z.length);
        sm3.update(msg, 0, msg.length);
        byte[] e = new byte[sm3.getDigestSize()];
        sm3.doFinal(e, 0);
        return e;
    }

    /** Z_A = SM3(ENTL_A‖ID_A‖a‖b‖x_G‖y_G‖x_A‖y_A) */
    private static byte[] getZ(ECPoint q) {
        SM3Digest sm3 = new SM3Digest();
        // ENTL is the ID length in bits: 16 bytes × 8 = 128, written as two big-endian bytes 0x00
        // and 0x80.
        int entl = DEFAULT_USER_ID.length * 8;
        sm3.update((byte) (entl >> 8));
        sm3.update((byte) entl);
        sm3.update(DEFAULT_USER_ID, 0, DEFAULT_USER_ID.length);
        ECPoint g = BCECUtil.DOMAIN_PARAMS.getG();
        // Normalized so the affine coordinates are defined whatever projective form q arrives in.
        ECPoint p = q.normalize();
        // Each field element encodes to 32 bytes on this curve, so Z_A hashes 2 + 16 + 6·32 = 210
        // bytes.
        byte[][] fields = {
                BCECUtil.DOMAIN_PARAMS.getCurve().getA().getEncoded(),
                BCECUtil.DOMAIN_PARAMS.getCurve().getB().getEncoded(),
                g.getAffineXCoord().getEncoded(), g.getAffineYCoord().getEncoded(),
                p.getAffineXCoord().getEncoded(), p.getAffineYCoord().getEncoded()};
        for (byte[] f : fields) {
            sm3.update(f, 0, f.length);
        }
        byte[] z = new byte[sm3.getDigestSize()];
        sm3.doFinal(z, 0);
        return z;
    }
}
