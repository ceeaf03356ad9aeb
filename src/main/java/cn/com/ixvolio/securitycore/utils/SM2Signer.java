/*
 * Implements SM2 signing and verification as a stateful object: init picks the mode and keys,
 * update appends to an in-memory buffer, and generateSignature or verifySignature consumes that
 * buffer through calculateE. For signing, the public point is derived from d because Z_A in the
 * hash needs the signer's own public key. An instance can be reused after another init, and also
 * between signatures without one, since the buffer is drained each time.
 */
package cn.com.ixvolio.securitycore.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.SecureRandom;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.CryptoException;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.crypto.signers.StandardDSAEncoding;
import org.bouncycastle.math.ec.ECAlgorithms;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.math.ec.FixedPointCombMultiplier;
import org.bouncycastle.util.BigIntegers;

/**
 * SM2 签名/验签（默认用户标识），签名值为 DER 编码的 SEQUENCE{r, s}。
 * isDigest 为 true 时 update 传入的就是摘要 e，否则对 Z_A‖M 做 SM3 得到 e。
 * 与 BouncyCastle 的 Signer 一样，每次生成或验证签名后缓存的数据被清空。
 */
public class SM2Signer {

    /**
     * Collects all update data until a signature is generated or verified.
     */
    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    private boolean isDigest;
    private ECDomainParameters domain;
    private ECPrivateKeyParameters privateKey;
    private ECPoint publicPoint;
    private SecureRandom random;

    public void init(boolean forSigning, boolean isDigest, CipherParameters param) {
        this.isDigest = isDigest;
        // Reset here so data left from an earlier unfinished use is not hashed into the next
        // signature.
        buffer.reset();
        if (forSigning) {
            if (param instanceof ParametersWithRandom) {
                random = ((ParametersWithRandom) param).getRandom();
                param = ((ParametersWithRandom) param).getParameters();
            } else {
                random = new SecureRandom();
            }
            privateKey = (ECPrivateKeyParameters) param;
            domain = privateKey.getParameters();
            // P = d·G, normalized to affine form so its x and y can be encoded into Z_A.
            publicPoint = new FixedPointCombMultiplier().multiply(domain.getG(), privateKey.getD()).normalize();
        } else {
            // Cleared so generateSignature on a verify-mode signer hits the IllegalStateException
            // instead of signing with an old key.
            privateKey = null;
            domain = ((ECPublicKeyParameters) param).getParameters();
            publicPoint = ((ECPublicKeyParameters) param).getQ();
        }
    }

    public void update(byte[] data) {
        // null data throws NullPointerException.
        buffer.write(data, 0, data.length);
    }

    public byte[] generateSignature() throws CryptoException {
        if (privateKey == null) {
            throw new IllegalStateException("SM2Signer not initialised for signing");
        }
        BigInteger n = domain.getN();
        BigInteger d = privateKey.getD();
        // e is computed, and the buffer drained, before the loop, so every retry uses the same e.
        BigInteger e = calculateE();
        FixedPointCombMultiplier multiplier = new FixedPointCombMultiplier();
        BigInteger r;
        BigInteger s;
        // Outer loop retries with a new k whenever s comes out 0.
        do {
            BigInteger k;
            do {
                // k is drawn uniformly from [1, n-1], both ends inclusive.
                k = BigIntegers.createRandomInRange(BigInteger.ONE, n.subtract(BigInteger.ONE), random);
                BigInteger x1 = multiplier.multiply(domain.getG(), k)
                        .normalize().getAffineXCoord().toBigInteger();
                // r = 0 or r + k = n are rejected and a new k is drawn, as SM2 signing requires.
                r = e.add(x1).mod(n);
            } while (r.signum() == 0 || r.add(k).equals(n));
            // s = (1 + d)^-1 * (k - r * d) mod n
            s = d.add(BigInteger.ONE).modInverse(n).multiply(k.subtract(r.multiply(d))).mod(n);
        } while (s.signum() == 0);
        try {
            // The DER encoding drops leading zero bytes, so signatures vary slightly in length.
            return StandardDSAEncoding.INSTANCE.encode(n, r, s);
        } catch (IOException ex) {
            throw new CryptoException("unable to encode signature: " + ex.getMessage(), ex);
        }
    }

    public boolean verifySignature(byte[] signature) {
        BigInteger n = domain.getN();
        BigInteger e = calculateE();
        try {
            BigInteger[] rs = StandardDSAEncoding.INSTANCE.decode(n, signature);
            BigInteger r = rs[0];
            BigInteger s = rs[1];
            // r and s must lie in [1, n-1]; anything else is rejected before any point arithmetic.
            if (r.compareTo(BigInteger.ONE) < 0 || r.compareTo(n) >= 0
                    || s.compareTo(BigInteger.ONE) < 0 || s.compareTo(n) >= 0) {
                return false;
            }
            // t = (r + s) mod n; t = 0 cannot come from a valid signature and is rejected.
            BigInteger t = r.add(s).mod(n);
            if (t.signum() == 0) {
                return false;
            }
            // Computes s·G + t·P in one combined multiplication; normalize gives affine
            // coordinates for the x check.
            ECPoint x1y1 = ECAlgorithms.sumOfTwoMultiplies(domain.getG(), s, publicPoint, t).normalize();
            if (x1y1.isInfinity()) {
                return false;
            }
            // Accepted when (e + x1) mod n equals r.
            return e.add(x1y1.getAffineXCoord().toBigInteger()).mod(n).equals(r);
        } catch (Exception ex) {
            // Malformed DER and any other decoding or arithmetic failure count as an invalid
            // signature.
            return false;
        }
    }

    private BigInteger calculateE() {
        // Called once per generateSignature or verifySignature; draining the buffer lets the next
        // signature start empty without another init.
        byte[] data = buffer.toByteArray();
        buffer.reset();
        // Signum 1 reads the bytes unsigned, so a leading 1 bit does not make e negative; with
        // isDigest the buffer is used as e whatever its length.
        return new BigInteger(1, isDigest ? data : SM3Util.sm3WithPubkey(data, publicPoint));
    }
}
