/*
 * Generates RSA or SM2 key pairs and wraps a DER private-key sequence into an SM2BCPrivateKey
 * encoding. It also rebuilds an EC public key from raw X and Y coordinates by prefixing a fixed
 * encoded header. The SM2 and EC operations pass a new Bouncy Castle provider instance directly,
 * so the provider need not be registered globally.
 */
package cn.com.ixvolio.securitycore.utils;

import java.io.IOException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class KeyUtil {

    public static KeyPair createKeyPair(String keyAlgorithm) throws Exception {
        // The name match is exact and case-sensitive, so "rsa" or "sm2" falls through to the
        // unsupported-algorithm exception; a null name throws NullPointerException.
        if (keyAlgorithm.equals("RSA")) {
            return createRSAKeyPair();
        } else if (keyAlgorithm.equals("SM2"))
            return createSM2KeyPair();
        else
            throw new Exception("不支持的密钥算法");
    }

    public static KeyPair createSM2KeyPair() throws Exception {
        // Keys are generated on the curve named sm2p256v1 with the Bouncy Castle EC generator.
        ECGenParameterSpec genParameterSpec = new ECGenParameterSpec("sm2p256v1");
        KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("EC", new BouncyCastleProvider());
        SecureRandom random = new SecureRandom();
        keyPairGenerator.initialize(genParameterSpec, random);
        return keyPairGenerator.generateKeyPair();
    }

    public static byte[] formatPrivateKey(byte[] value) throws IOException {
        // The input must be a DER SEQUENCE; it is re-encoded and stored as octet string content
        // next to an algorithm identifier made of the two object identifiers below, and the result
        // is whatever SM2BCPrivateKey encodes.
        ASN1Sequence asn1Sequence = ASN1Sequence.getInstance(value);
        SM2BCPrivateKeyAlgo algo = new SM2BCPrivateKeyAlgo(
                new ASN1ObjectIdentifier("1.2.840.10045.2.1"),
                new ASN1ObjectIdentifier("1.2.156.10197.1.301"));
        SM2BCPrivateKey sm2BCPrivateKey = new SM2BCPrivateKey(
                algo, new DEROctetString(asn1Sequence.getEncoded()));
        return sm2BCPrivateKey.getEncoded();
    }

    public static KeyPair createRSAKeyPair() throws Exception {
        // Defaults to a 2048-bit modulus.
        return createRSAKeyPair(2048);
    }

    public static KeyPair createRSAKeyPair(int keySize) throws Exception {
        // Uses the default provider for RSA, unlike the SM2 and EC methods.
        KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("RSA");
        SecureRandom random = new SecureRandom();
        keyPairGenerator.initialize(keySize,random);
        return keyPairGenerator.generateKeyPair();
    }

    public static PublicKey wrapECPubKey(byte[] paramX, byte[] paramY) throws NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException {
        // EC_X509 header
        byte[] ecHeader = new byte[]{0x30, 0x59, 0x30, 0x13,
                0x06, 0x07, 0x2A, (byte) 0x86, 0x48, (byte) 0xCE,
                0x3D, 0x02, 0x01, 0x06, 0x08,
                0x2A, (byte) 0x81, 0x1C, (byte) 0xCF, 0x55,
                0x01, (byte) 0x82, 0x2D, 0x03, 0x42,
                0x00, 0x04};
        // The key bytes are the header followed by X and then Y, passed to DCUtil.addBytes in that
        // order; if the coordinates do not fit the encoding the header describes, generatePublic
        // throws InvalidKeySpecException.
        byte[] wrappedKey = DCUtil.addBytes(ecHeader, paramX);
        wrappedKey = DCUtil.addBytes(wrappedKey, paramY);
        // 生成X509类型的公钥
        X509EncodedKeySpec x509Key = new X509EncodedKeySpec(wrappedKey);
        // 根据提供的密钥生成密钥对象
        KeyFactory keyFactory = KeyFactory.getInstance("EC", new BouncyCastleProvider());
        return keyFactory.generatePublic(x509Key);
    }

}
