/*
 * Loads the sm2p256v1 parameters once, when the class initialises, and hands the same curve, order
 * and base point objects to every caller.
 */
package cn.com.ixvolio.cosign.client;

import java.math.BigInteger;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECPoint;

/**
 * SM2 曲线参数（sm2p256v1）
 */
public class CurveUtils {

    /**
     * Shared by all getters; other classes build points and scalars from these values, so none of
     * them needs its own copy.
     */
    private static final X9ECParameters SM2_PARAMS = GMNamedCurves.getByName("sm2p256v1");

    public static ECCurve getCurve() {
        return SM2_PARAMS.getCurve();
    }

    /** 基点阶 n */
    public static BigInteger getN() {
        return SM2_PARAMS.getN();
    }

    /** 基点 G */
    public static ECPoint getGPoint() {
        return SM2_PARAMS.getG();
    }
}
