/*
 * Converts SM2 keys between encoded forms (X.509 SubjectPublicKeyInfo and PKCS#8), BouncyCastle
 * JCE key objects and the lightweight ECPublicKeyParameters and ECPrivateKeyParameters that the
 * signer and engines consume. Encoded keys go through a KeyFactory on the shared provider
 * instance. Key-object conversions copy the key's own curve parameters, while the fixed sm2p256v1
 * domain parameters are exposed separately for SM2SignUtil, SM2Util and SM3Util to read directly.
 */
package cn.com.ixvolio.securitycore.utils;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Provider;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.jcajce.provider.asymmetric.ec.BCECPrivateKey;
import org.bouncycastle.jcajce.provider.asymmetric.ec.BCECPublicKey;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.jce.spec.ECParameterSpec;

/**
 * SM2 密钥在 JCE 对象、编码和 BouncyCastle 轻量级参数之间的转换
 */
public class BCECUtil {

    // The provider instance is used directly, so it needs no global registration.
    static final Provider PROVIDER = new BouncyCastleProvider();

    /**
     * Looked up by name once at class load; the result carries the curve, base point G, order n
     * and cofactor h.
     */
    private static final X9ECParameters SM2_PARAMS = GMNamedCurves.getByName("sm2p256v1");
    /**
     * Package-private so SM2SignUtil (order n for decoding r and s) and SM3Util (a, b and G for
     * Z_A) share one copy.
     */
    static final ECDomainParameters DOMAIN_PARAMS = new ECDomainParameters(SM2_PARAMS.getCurve(),
            SM2_PARAMS.getG(), SM2_PARAMS.getN(), SM2_PARAMS.getH());

    public static BCECPublicKey convertX509ToECPublicKey(byte[] x509Bytes)
            throws NoSuchProviderException, NoSuchAlgorithmException, InvalidKeySpecException {
        // The EC KeyFactory takes the curve from the encoding's own parameters; a malformed or
        // non-EC encoding raises InvalidKeySpecException.
        KeyFactory kf = KeyFactory.getInstance("EC", PROVIDER);
        return (BCECPublicKey) kf.generatePublic(new X509EncodedKeySpec(x509Bytes));
    }

    public static BCECPrivateKey convertPKCS8ToECPrivateKey(byte[] pkcs8Key)
            throws NoSuchProviderException, NoSuchAlgorithmException, InvalidKeySpecException {
        KeyFactory kf = KeyFactory.getInstance("EC", PROVIDER);
        return (BCECPrivateKey) kf.generatePrivate(new PKCS8EncodedKeySpec(pkcs8Key));
    }

    /**
     * d is read unsigned, so both a raw 32-byte value and BigInteger.toByteArray() work.
     */
    public static ECPrivateKeyParameters createECPrivateKeyParameters(byte[] d) {
        // Example: {0x00, 0x80} and {0x80} both give d = 128; no check that d lies below the order
        // n is made here.
        return new ECPrivateKeyParameters(new BigInteger(1, d), DOMAIN_PARAMS);
    }

    public static ECPrivateKeyParameters convertPrivateKeyToParameters(BCECPrivateKey ecPriKey) {
        // Uses the key's own ECParameterSpec rather than DOMAIN_PARAMS, so a key on another curve
        // keeps that curve.
        return new ECPrivateKeyParameters(ecPriKey.getD(), toDomainParameters(ecPriKey.getParameters()));
    }

    public static ECPublicKeyParameters convertPublicKeyToParameters(BCECPublicKey ecPubKey) {
        return new ECPublicKeyParameters(ecPubKey.getQ(), toDomainParameters(ecPubKey.getParameters()));
    }

    public static ECPublicKeyParameters convertToECPublicKeyParameters(byte[] x509Bytes)
            throws NoSuchProviderException, NoSuchAlgorithmException, InvalidKeySpecException {
        return convertPublicKeyToParameters(convertX509ToECPublicKey(x509Bytes));
    }

    private static ECDomainParameters toDomainParameters(ECParameterSpec spec) {
        // Copies curve, base point, order and cofactor; the curve seed is not carried over.
        return new ECDomainParameters(spec.getCurve(), spec.getG(), spec.getN(), spec.getH());
    }
}
