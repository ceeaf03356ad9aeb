/*
 * Static front end over SM2Signer. Signing takes lightweight key parameters or a PKCS#8 key
 * converted through BCECUtil, and verification takes a JCE PublicKey or X.509 bytes. Each call
 * creates a fresh signer and feeds the whole data in one update. signRS decodes the DER result
 * into r and s against the SM2 order, and verification reports a bad signature as false rather
 * than throwing.
 */
package cn.com.ixvolio.securitycore.utils;

import java.math.BigInteger;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import org.bouncycastle.crypto.CryptoException;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.crypto.signers.StandardDSAEncoding;

/**
 * SM2 签名/验签，签名值为 DER 编码的 SEQUENCE{r, s}。isDigest 为 true 表示 data 已是摘要 e。
 */
public class SM2SignUtil {

    public static byte[] sign(ECPrivateKeyParameters priKey, byte[] data, boolean isDigest) throws CryptoException {
        SM2Signer signer = new SM2Signer();
        // A fresh SecureRandom each call drives the random k, so signing the same data twice gives
        // two different signatures that both verify.
        signer.init(true, isDigest, new ParametersWithRandom(priKey, new SecureRandom()));
        signer.update(data);
        return signer.generateSignature();
    }

    public static byte[] sign(byte[] pkcs8PriKey, byte[] data, boolean isDigest)
            throws NoSuchProviderException, NoSuchAlgorithmException, InvalidKeySpecException, CryptoException {
        return sign(BCECUtil.convertPrivateKeyToParameters(BCECUtil.convertPKCS8ToECPrivateKey(pkcs8PriKey)), data, isDigest);
    }

    /**
     * @return {r, s}
     */
    public static BigInteger[] signRS(byte[] pkcs8PriKey, byte[] data, boolean isDigest)
            throws NoSuchProviderException, NoSuchAlgorithmException, InvalidKeySpecException, CryptoException {
        byte[] der = sign(pkcs8PriKey, data, isDigest);
        try {
            // Decoding uses the order n of DOMAIN_PARAMS, so the key must be on the SM2 curve for
            // the range check to match.
            return StandardDSAEncoding.INSTANCE.decode(BCECUtil.DOMAIN_PARAMS.getN(), der);
        } catch (Exception e) {
            throw new CryptoException("unable to decode signature: " + e.getMessage(), e);
        }
    }

    public static boolean signVerify(PublicKey pubKey, byte[] data, boolean isDigest, byte[] signature)
            throws NoSuchProviderException, NoSuchAlgorithmException, InvalidKeySpecException {
        // getEncoded of a JCE public key is its X.509 SubjectPublicKeyInfo, which the byte-array
        // overload parses.
        return signVerify(pubKey.getEncoded(), data, isDigest, signature);
    }

    public static boolean signVerify(byte[] x509PubKey, byte[] data, boolean isDigest, byte[] signature)
            throws NoSuchProviderException, NoSuchAlgorithmException, InvalidKeySpecException {
        ECPublicKeyParameters pubKeyParameters = BCECUtil.convertToECPublicKeyParameters(x509PubKey);
        SM2Signer signer = new SM2Signer();
        // Verification needs no randomness, so the bare public key parameters are passed.
        signer.init(false, isDigest, pubKeyParameters);
        signer.update(data);
        // isDigest must match the value used when signing, since it decides whether Z_A is hashed
        // into e.
        return signer.verifySignature(signature);
    }
}
