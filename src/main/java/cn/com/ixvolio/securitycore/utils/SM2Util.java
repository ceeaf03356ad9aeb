/*
 * Encrypts and decrypts with SM2 through BouncyCastle's SM2Engine in C1C3C2 mode, funnelling JCE
 * key objects, X.509 public-key bytes and lightweight parameters into two engine calls. It also
 * converts between that raw ciphertext layout and an ASN.1 DER structure, using fixed 32-byte
 * coordinates and a 32-byte SM3 hash. Encryption draws fresh randomness each call, so the same
 * plaintext gives a different ciphertext every time.
 */
package cn.com.ixvolio.securitycore.utils;

import java.io.IOException;
import java.math.BigInteger;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.jcajce.provider.asymmetric.ec.BCECPrivateKey;
import org.bouncycastle.jcajce.provider.asymmetric.ec.BCECPublicKey;
import org.bouncycastle.util.Arrays;
import org.bouncycastle.util.BigIntegers;

/**
 * SM2 加解密。密文为 C1C3C2：04‖C1x‖C1y‖C3‖C2。
 */
public class SM2Util {

    // 坐标和摘要的字节长度
    private static final int CURVE_LEN = 32;
    private static final int SM3_LEN = 32;

    public static byte[] encrypt(BCECPublicKey pubKey, byte[] srcData) throws InvalidCipherTextException {
        return encrypt(BCECUtil.convertPublicKeyToParameters(pubKey), srcData);
    }

    public static byte[] encrypt(byte[] x509PubKey, byte[] srcData)
            throws NoSuchProviderException, NoSuchAlgorithmException, InvalidKeySpecException, InvalidCipherTextException {
        // X.509 bytes are parsed to a BCECPublicKey first, then turned into engine parameters.
        return encrypt(BCECUtil.convertX509ToECPublicKey(x509PubKey), srcData);
    }

    public static byte[] decrypt(ECPrivateKeyParameters priKeyParameters, byte[] sm2Cipher) throws InvalidCipherTextException {
        // The mode must match the encrypting side; data in C1C2C3 order fails the C3 check and
        // throws InvalidCipherTextException.
        SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
        engine.init(false, priKeyParameters);
        return engine.processBlock(sm2Cipher, 0, sm2Cipher.length);
    }

    public static byte[] decrypt(BCECPrivateKey priKey, byte[] sm2Cipher) throws InvalidCipherTextException {
        return decrypt(BCECUtil.convertPrivateKeyToParameters(priKey), sm2Cipher);
    }

    /**
     * C1C3C2 转为 GM/T 0009 的 DER 结构 SEQUENCE{x INTEGER, y INTEGER, hash OCTET STRING, cipher OCTET STRING}
     */
    public static byte[] encodeSM2CipherToDER(byte[] cipher) throws IOException {
        // c1Len = 1 + 32·2 = 65: the leading 0x04 byte plus x and y.
        int c1Len = 1 + CURVE_LEN * 2;
        // The shortest accepted input is 65 + 32 = 97 bytes, which yields an empty cipher field.
        if (cipher == null || cipher.length < c1Len + SM3_LEN) {
            throw new IOException("invalid SM2 cipher");
        }
        ASN1EncodableVector v = new ASN1EncodableVector();
        // Starts at offset 1, skipping the leading byte; the unsigned BigInteger keeps a
        // coordinate with its high bit set positive.
        v.add(new ASN1Integer(new BigInteger(1, Arrays.copyOfRange(cipher, 1, 1 + CURVE_LEN))));
        v.add(new ASN1Integer(new BigInteger(1, Arrays.copyOfRange(cipher, 1 + CURVE_LEN, c1Len))));
        // Bytes 65 to 96 are C3, the hash; everything after is C2.
        v.add(new DEROctetString(Arrays.copyOfRange(cipher, c1Len, c1Len + SM3_LEN)));
        v.add(new DEROctetString(Arrays.copyOfRange(cipher, c1Len + SM3_LEN, cipher.length)));
        return new DERSequence(v).getEncoded(ASN1Encoding.DER);
    }

    /**
     * GM/T 0009 的 DER 结构转回 C1C3C2
     */
    public static byte[] decodeDERSM2Cipher(byte[] derCipher) {
        ASN1Sequence seq = ASN1Sequence.getInstance(derCipher);
        // An ASN.1 INTEGER drops leading zeros and may add a 0x00 sign byte, so
        // asUnsignedByteArray pads or strips back to exactly 32 bytes; a value longer than 32
        // bytes throws.
        byte[] x = BigIntegers.asUnsignedByteArray(CURVE_LEN, ASN1Integer.getInstance(seq.getObjectAt(0)).getValue());
        byte[] y = BigIntegers.asUnsignedByteArray(CURVE_LEN, ASN1Integer.getInstance(seq.getObjectAt(1)).getValue());
        byte[] c3 = ASN1OctetString.getInstance(seq.getObjectAt(2)).getOctets();
        byte[] c2 = ASN1OctetString.getInstance(seq.getObjectAt(3)).getOctets();
        // Reassembles 0x04, x, y, C3 and C2 in the C1C3C2 order that decrypt expects.
        return Arrays.concatenate(new byte[]{0x04}, Arrays.concatenate(x, y), c3, c2);
    }

    private static byte[] encrypt(ECPublicKeyParameters pubKeyParameters, byte[] srcData) throws InvalidCipherTextException {
        SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
        // The fresh SecureRandom supplies the ephemeral key behind C1.
        engine.init(true, new ParametersWithRandom(pubKeyParameters, new SecureRandom()));
        // Output is 65 + 32 + srcData.length bytes; for example 16 bytes of plaintext give a
        // 113-byte ciphertext.
        return engine.processBlock(srcData, 0, srcData.length);
    }
}
