/*
 * Holds one ephemeral scalar k1 and its curve point Q1 between generating them and signing; both
 * stay null until set.
 */
package cn.com.ixvolio.cosign.client;

import java.math.BigInteger;

import org.bouncycastle.math.ec.ECPoint;

/**
 * 签名上下文，用于保存 Q1和 k1
 */
public class SignContext {

    /** 临时私钥 k1 */
    private BigInteger k1;
    /** 临时公钥点 Q1 */
    private ECPoint Q1;

    public void setK1(BigInteger k1) {
        this.k1 = k1;
    }

    public void setQ1(ECPoint q1) {
        // normalize() stores the point in affine form, and a null point throws here.
        this.Q1 = q1.normalize();
    }

    public BigInteger getK1() {
        return k1;
    }

    public ECPoint getQ1() {
        return Q1;
    }
}
