/*
 * Holds the client's private share and its point; the package-private constructor means only
 * classes in this package build one.
 */
package cn.com.ixvolio.cosign.client;

import java.math.BigInteger;

import org.bouncycastle.math.ec.ECPoint;

/**
 * 客户端密钥分量：私钥分量 d1 和交给服务端的 P1
 */
public class SM2Key {

    private final BigInteger d;
    private final ECPoint P1;

    SM2Key(BigInteger d, ECPoint p1) {
        this.d = d;
        // Normalising once lets getP1 encode affine coordinates on every call.
        this.P1 = p1.normalize();
    }

    public BigInteger getD() {
        return d;
    }

    /** P1 的非压缩编码，65 字节 */
    public byte[] getP1() {
        return P1.getEncoded(false);
    }
}
