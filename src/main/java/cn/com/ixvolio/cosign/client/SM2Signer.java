package cn.com.ixvolio.cosign.client;

import java.math.BigInteger;
import java.security.SecureRandom;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.math.ec.FixedPointCombMultiplier;

/**
 * SM2数字签名实现
 */
public class SM2Signer {

    // 使用线程安全的SecureRandom
    private static final SecureRandom random = new SecureRandom();

    /**
     * 生成临时密钥对
     * @return 聚合签名用的临时密钥对
     */
    public static SignContext generateEphemeralKey(){
        BigInteger k1 = generateSecureRandomScalar();  // 生成合法随机标量k1
        // Q1 = k1·G, computed with a fixed-point comb multiplier because the base point never
        // changes.
        ECPoint Q1 = multiplyBasePoint(k1);            // 计算椭圆曲线点Q1 = G * k1

        SignContext signContext = new SignContext();
        signContext.setK1(k1);
        signContext.setQ1(Q1);
        return signContext;                            // 返回密钥对象
    }

    /** 生成密码学安全的随机标量 */
    private static BigInteger generateSecureRandomScalar() {
        BigInteger k;
        do {
            // Drawing as many bits as n has keeps each draw below 2^bitLength(n), which is at most
            // 2n, so more than half the draws pass and the loop leaves k uniform in [1, n-1].
            k = new BigInteger(CurveUtils.getN().bitLength(), random);  // 生成n范围内的随机数
        } while (k.equals(BigInteger.ZERO) ||      // 排除k=0
                k.compareTo(CurveUtils.getN()) >= 0); // 确保 k < n
        return k;
    }

    /** 基点乘法运算 */
    private static ECPoint multiplyBasePoint(BigInteger scalar) {
        // 使用固定基点乘法器
        return new FixedPointCombMultiplier()
                .multiply(CurveUtils.getGPoint(), scalar);
    }


    /** 计算SM2签名
     * @return 签名结果(r,s)
     */
    public static BigInteger[] generateSignatureRS(BigInteger k1, BigInteger d1,
                                                  byte[] r, byte[] s2, byte[] s3)
            throws SM2Exception {

        // 输入验证
        validateInputs(k1, d1, r, s2, s3);

        // Any ArithmeticException from the modular steps, such as a non-positive modulus, surfaces
        // as SM2Exception.
        try {
            // 将字节数组转换为大整数（高位优先）
            BigInteger rValue = bytesToPositiveBigInteger(r);
            // Signum 1 reads the bytes as unsigned big-endian, so a leading 0x80 byte stays
            // positive; an empty array gives zero.
            BigInteger s2Value = bytesToPositiveBigInteger(s2);
            BigInteger s3Value = bytesToPositiveBigInteger(s3);

            // 计算 s = (d1 * k1 * s2 + d1 * s3 - r) mod n
            BigInteger s = modularSubtract(
                    modularAdd(modularMultiply(modularMultiply(d1, k1, CurveUtils.getN()), s2Value, CurveUtils.getN()),
                            modularMultiply(d1, s3Value, CurveUtils.getN()),
                            CurveUtils.getN()),
                    rValue,
                    CurveUtils.getN());

            // 输出验证
            validateSignatureValues(rValue, s);

            // Element 0 is the value decoded from r, unreduced, and element 1 is the computed s;
            // generateSignature encodes them in this order.
            return new BigInteger[]{rValue, s};

        } catch (ArithmeticException e) {
            throw new SM2Exception("Mathematical operation failed", e);
        }
    }

    /** 计算SM2签名
     * @return DER-encoded签名
     */
    public static byte[] generateSignature(BigInteger k1, BigInteger d1,
                                           byte[] r, byte[] s2, byte[] s3)
            throws SM2Exception {

        // 计算聚合 rs
        BigInteger[] signatureRS = generateSignatureRS(k1, d1, r, s2, s3);

        // 转换为DER编码格式（ASN.1标准）
        return encodeAsn1Signature(signatureRS[0], signatureRS[1]);
    }

    /** 验证输入参数 */
    private static void validateInputs(BigInteger k1, BigInteger d1,
                                       byte[] r, byte[] s2, byte[] s3)
            throws SM2Exception {
        // 检查空输入
        if (k1 == null || d1 == null || r == null || s2 == null || s3 == null) {
            // Only nulls and the d1 range are checked; the byte arrays may have any length and
            // reach the arithmetic as given.
            throw new SM2Exception("Null input parameters");
        }

        // 检查私钥范围（1 ≤ d1 ≤ n-1）
        if (d1.compareTo(BigInteger.ONE) < 0 || d1.compareTo(CurveUtils.getN()) >= 0) {
            // d1 must lie in [1, n-1]; 0 or any value ≥ n is refused.
            throw new SM2Exception("Invalid private key range");
        }

    }

    /** 字节数组转正整数（大端序） */
    private static BigInteger bytesToPositiveBigInteger(byte[] bytes) {
        return new BigInteger(1, bytes); // 使用符号位控制实现正数转换
    }

    /** 模乘 */
    private static BigInteger modularMultiply(BigInteger a, BigInteger b, BigInteger mod) {
        // BigInteger.mod always returns a value in [0, mod-1], even for a negative product.
        return a.multiply(b).mod(mod);

    }

    /** 模加 */
    private static BigInteger modularAdd(BigInteger a, BigInteger b, BigInteger mod) {
        return a.add(b).mod(mod);

    }

    /** 模减 */
    private static BigInteger modularSubtract(BigInteger a, BigInteger b, BigInteger mod) {
        // mod keeps the difference non-negative, e.g. (3 - 5) mod 7 = 5.
        return a.subtract(b).mod(mod);

    }

    /** 验证签名值 */
    private static void validateSignatureValues(BigInteger r, BigInteger s)
            throws SM2Exception {
        // 检查s是否为零（无效签名）
        if (s.equals(BigInteger.ZERO)) {
            // A zero s is refused before encoding.
            throw new SM2Exception("s cannot be zero");
        }

        // 检查边界条件
        if (s.equals(CurveUtils.getN().subtract(r))) {
            // Refuses the pair where r + s equals n.
            throw new SM2Exception("s equals n - r");
        }
    }

    /** 生成ASN.1 DER编码签名
     */
    private static byte[] encodeAsn1Signature(BigInteger r, BigInteger s)
            throws SM2Exception {
        ASN1EncodableVector asn1Seq = new ASN1EncodableVector();
        // Order is r then s inside the SEQUENCE; ASN1Integer adds a leading zero byte when the top
        // bit is set, so values stay positive.
        asn1Seq.add(new ASN1Integer(r));
        asn1Seq.add(new ASN1Integer(s));

        DERSequence derSeq = new DERSequence(asn1Seq);

        try {
            return derSeq.getEncoded();
        } catch (Exception e) {
            // getEncoded's IOException and any other failure reach callers as SM2Exception.
            throw new SM2Exception("ASN.1 encoding failed", e);
        }
    }

}
