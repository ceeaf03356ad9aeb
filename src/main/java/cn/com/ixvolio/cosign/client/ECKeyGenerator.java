package cn.com.ixvolio.cosign.client;

import java.math.BigInteger;
import java.security.SecureRandom;

import org.bouncycastle.math.ec.FixedPointCombMultiplier;

/**
 * 协同密钥分量生成
 */
public class ECKeyGenerator {

    private static final SecureRandom random = new SecureRandom();

    /**
     * 生成客户端分量 d1 ∈ [1, n-1] 和 P1 = d1⁻¹·G。
     * 服务端再取 d2，得到 P = d2⁻¹·P1 − G，完整私钥 d = (d1·d2)⁻¹ − 1。
     */
    public static SM2Key generateKey() {
        BigInteger n = CurveUtils.getN();
        BigInteger d1;
        do {
            d1 = new BigInteger(n.bitLength(), random);
        } while (d1.signum() == 0 || d1.compareTo(n) >= 0);
        return new SM2Key(d1, new FixedPointCombMultiplier().multiply(CurveUtils.getGPoint(), d1.modInverse(n)));
    }
}
