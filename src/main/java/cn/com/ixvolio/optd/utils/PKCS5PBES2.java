/*
 * Encrypts data and computes MACs under a password, and packs each result with its salt and
 * iteration count into a DER-encoded EncryptedPrivateKeyInfo. encrypt and pbMac draw a fresh
 * 16-byte salt and derive a 128-bit key with PBKDF2 over HmacSM3. They then either SM4-CBC encrypt
 * or HmacSM3 the data and wrap the output with an identifier built by buildPBES2Identifier or
 * buildPBMacIdentifier. decrypt and verifyMac run the path in reverse: parse reads the salt and
 * iteration count back out of the structure, and the same derivation rebuilds the key. The shown
 * methods never change the fields, so an instance holds only fixed settings.
 */
package cn.com.ixvolio.optd.utils;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.SecureRandom;
import java.security.Security;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.pkcs.EncryptedPrivateKeyInfo;
import org.bouncycastle.asn1.pkcs.EncryptionScheme;
import org.bouncycastle.asn1.pkcs.KeyDerivationFunc;
import org.bouncycastle.asn1.pkcs.PBES2Parameters;
import org.bouncycastle.asn1.pkcs.PBKDF2Params;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.crypto.macs.HMac;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.util.Arrays;

public class PKCS5PBES2 {
    // MAC key size in bits
    private static final int MAC_KEY_SIZE = 128;
    private String keyAlgo = "PBKDF2WithHmacSM3";
    private final String CIPHER_ALGO = "SM4/CBC/PKCS5Padding";
    // HmacSM3 OID
    private final String hmacWithSM3 = "1.2.156.10197.1.401.3.1";
    /**
     * Only output uses this count; decrypt and verifyMac take the count stored in their input
     * instead.
     */
    private int iterationCount = 1000;
    // 派生密钥长度（位）
    private int keySize = MAC_KEY_SIZE;

    public PKCS5PBES2() {
        // Registration is process-wide, and Security.addProvider adds nothing and returns -1 if a
        // provider of that name is already installed, so several instances do not stack copies.
        Security.addProvider(new BouncyCastleProvider());
    }

    /**
     * 口令加密
     *
     * @param data 待加密数据
     * @param password   数字口令
     * @return the encrypted data
     */
    public byte[] encrypt(final byte[] data, final char[] password) throws InvalidKeyException {
        // A new random salt on each call means the same data and password give different output
        // every time.
        byte[] salt = getSalt();
        byte[] encryptedData = encryptOrDecrypt(data, deriveSecretKey(password, salt, iterationCount),
                Cipher.ENCRYPT_MODE);
        // The salt and iteration count go into the identifier so decrypt can rebuild the same key
        // from the encoded bytes alone.
        AlgorithmIdentifier algorithmIdentifier = buildPBES2Identifier(salt, iterationCount);
        EncryptedPrivateKeyInfo encryptedPrivateKeyInfo = new EncryptedPrivateKeyInfo(algorithmIdentifier,
                encryptedData);
        try {
            return encryptedPrivateKeyInfo.getEncoded();
        } catch (IOException e) {
            // The IOException becomes an unchecked SecurityException, so InvalidKeyException stays
            // the only checked failure callers must handle.
            throw new SecurityException("fail to encrypt data, cause " + e.getMessage());
        }
    }

    /**
     * 口令Mac
     *
     * @param dataToMac 待mac的数据
     * @param password  数字口令
     * @return the mac 的数据
     */
    public byte[] pbMac(byte[] dataToMac, char[] password) throws InvalidKeyException {
        byte[] salt = getSalt();
        byte[] secretKey = deriveMacSecretKey(password, salt, iterationCount);
        // The MAC is 32 bytes, the SM3 digest size, whatever the input length.
        byte[] macData = generateMac(secretKey, dataToMac, password);
        AlgorithmIdentifier algorithmIdentifier = buildPBMacIdentifier(salt, iterationCount);
        EncryptedPrivateKeyInfo encryptedPrivateKeyInfo = new EncryptedPrivateKeyInfo(algorithmIdentifier, macData);
        try {
            return encryptedPrivateKeyInfo.getEncoded();
        } catch (IOException e) {
            throw new SecurityException("fail to mac data, cause " + e.getMessage());
        }
    }

    /**
     * 口令解密
     *
     * @param encryptedPrivateKeyInfoBytes 解密数据
     * @param password                     数字口令
     * @return 解密后的数据
     */

    public byte[] decrypt(final byte[] encryptedPrivateKeyInfoBytes, final char[] password) throws InvalidKeyException {
        EncryptedPrivateKeyInfo encryptedPrivateKeyInfo = EncryptedPrivateKeyInfo
                .getInstance(encryptedPrivateKeyInfoBytes);
        // parse checks no OID, so the salt and iteration count the input carries are used as
        // given, while the key length still comes from keySize.
        PBKDF2Params params = parse(encryptedPrivateKeyInfo);
        SecretKey secretKey = deriveSecretKey(password, params.getSalt(), params.getIterationCount().intValue());

        byte[] encryptedData = encryptedPrivateKeyInfo.getEncryptedData();
        // A wrong password normally fails the padding check, which encryptOrDecrypt reports as
        // InvalidKeyException.
        return encryptOrDecrypt(encryptedData, secretKey, Cipher.DECRYPT_MODE);
    }

    /**
     * 生成hmac
     *
     * @param generatedSecretKey mac密钥
     * @param dataToMac 待mac的数据
     * @param password  数字口令
     * @return 返回的mac数据
     */
    public byte[] generateMac(byte[] generatedSecretKey, byte[] dataToMac, char[] password)
            throws InvalidKeyException {
        // The raw bytes from deriveMacSecretKey serve directly as the HMAC key, and HMac accepts a
        // key of any length.
        HMac hMac = new HMac(new SM3Digest());
        KeyParameter keyParameter = new KeyParameter(generatedSecretKey);
        hMac.init(keyParameter);
        hMac.update(dataToMac, 0, dataToMac.length);
        byte[] result = new byte[hMac.getMacSize()];
        hMac.doFinal(result, 0);
        return result;
    }

    /**
     * mac 验证
     *
     * @param dataToMac                    源数据
     * @param encryptedPrivateKeyInfoBytes 编码数据
     * @param password                     数字口令
     * @return 返回验证结果
     */
    public boolean verifyMac(byte[] dataToMac, byte[] encryptedPrivateKeyInfoBytes, char[] password)
            throws InvalidKeyException {
        EncryptedPrivateKeyInfo encryptPrivateKeyInfo = EncryptedPrivateKeyInfo
                .getInstance(encryptedPrivateKeyInfoBytes);
        byte[] macData = encryptPrivateKeyInfo.getEncryptedData();
        // The salt and iteration count come from the encoded input, so verification reproduces the
        // key that pbMac derived.
        PBKDF2Params params = parse(encryptPrivateKeyInfo);
        byte[] generatedSecretKey = deriveMacSecretKey(password, params.getSalt(), params.getIterationCount().intValue());
        // This repeats generateMac inline, so the two computations must stay identical or valid
        // MACs will stop verifying.
        HMac hMac = new HMac(new SM3Digest());
        KeyParameter keyParameter = new KeyParameter(generatedSecretKey);
        hMac.init(keyParameter);
        hMac.update(dataToMac, 0, dataToMac.length);
        byte[] result = new byte[hMac.getMacSize()];
        hMac.doFinal(result, 0);
        // areEqual returns false when the lengths differ, so a truncated stored MAC fails
        // verification.
        return Arrays.areEqual(result, macData);
    }

    private AlgorithmIdentifier buildPBES2Identifier(final byte[] salt, final int iterationCount) {
        // Both identifier builders produce the same key derivation part and differ only in the
        // scheme and the outer OID.
        ASN1ObjectIdentifier pbes2Oid = new ASN1ObjectIdentifier("1.2.156.10197.6.1.4.1.5.1");
        PBKDF2Params pbkdf2Params = new PBKDF2Params(salt, iterationCount, keySize,
                new AlgorithmIdentifier(new ASN1ObjectIdentifier(hmacWithSM3)));
        KeyDerivationFunc keyDerivationFunc = new KeyDerivationFunc(pbes2Oid, pbkdf2Params);
        ASN1ObjectIdentifier cipherOid = new ASN1ObjectIdentifier("1.2.156.10197.6.1.4.12.1.1");
        // No IV parameters are stored because encryptOrDecrypt uses the same fixed IV on both
        // paths.
        EncryptionScheme encryptionScheme = new EncryptionScheme(cipherOid, null);
        PBES2Parameters pbes2Params = new PBES2Parameters(keyDerivationFunc, encryptionScheme);
        ASN1ObjectIdentifier pbe_oid = new ASN1ObjectIdentifier("1.2.156.10197.6.1.4.1.5.2");
        return new AlgorithmIdentifier(pbe_oid, pbes2Params);
    }

    private AlgorithmIdentifier buildPBMacIdentifier(final byte[] salt, final int iterationCount) {
        ASN1ObjectIdentifier pbes2Oid = new ASN1ObjectIdentifier("1.2.156.10197.6.1.4.1.5.1");
        PBKDF2Params pbkdf2Params = new PBKDF2Params(salt, iterationCount, keySize,
                new AlgorithmIdentifier(new ASN1ObjectIdentifier(hmacWithSM3)));
        KeyDerivationFunc keyDerivationFunc = new KeyDerivationFunc(pbes2Oid, pbkdf2Params);
        ASN1ObjectIdentifier cipherOid = new ASN1ObjectIdentifier(hmacWithSM3);
        // The scheme slot carries the HMAC OID with an empty octet string as its parameters.
        EncryptionScheme encryptionScheme = new EncryptionScheme(cipherOid, new DEROctetString(new byte[0]));
        PBES2Parameters pbes2Params = new PBES2Parameters(keyDerivationFunc, encryptionScheme);
        ASN1ObjectIdentifier pbeMacOid = new ASN1ObjectIdentifier("1.2.156.10197.6.1.4.1.5.3");
        return new AlgorithmIdentifier(pbeMacOid, pbes2Params);
    }

    /**
     * encrypt or decrypt the content
     *
     * @param content      待处理的数据
     * @param sm4enKWithCBC 密钥信息
     * @param encryptMode  加密/解密模式 {@link Cipher} *  {@link Cipher#ENCRYPT_MODE } 加密模式 *  {@link
     *                     Cipher#DECRYPT_MODE }解密模式
     * @return 加解密后的数据
     * @throws SecurityException
     */
    private byte[] encryptOrDecrypt(final byte[] content, final SecretKey sm4enKWithCBC, int encryptMode)
            throws InvalidKeyException {
        try {
            int mode;
            // Any mode other than ENCRYPT_MODE, including the wrap and unwrap values, is treated
            // as decryption.
            if (encryptMode != Cipher.ENCRYPT_MODE) {
                mode = Cipher.DECRYPT_MODE;
            } else {
                mode = Cipher.ENCRYPT_MODE;
            }
            // PKCS5 padding makes the ciphertext a whole number of 16-byte blocks, so a 20-byte
            // input encrypts to 32 bytes and a 32-byte input to 48.
            Cipher cipher = Cipher.getInstance(CIPHER_ALGO, new BouncyCastleProvider());
            // The IV is 16 zero bytes when encrypting and when decrypting, which is why it is
            // never written into the output.
            cipher.init(mode, sm4enKWithCBC, new IvParameterSpec(new byte[16]));
            return cipher.doFinal(content);
        } catch (BadPaddingException e) {
            // A wrong password shows up as bad padding.
            throw new InvalidKeyException("fail to decrypt data, cause " + e.getMessage(), e);
        } catch (Exception e) {
            // Every other failure becomes an unchecked SecurityException, for example a ciphertext
            // whose length is not a multiple of 16 or an unavailable algorithm.
            throw new SecurityException("fail to encrypt data, cause " + e.getMessage());
        }
    }

    /**
     * 生成密钥
     *
     * @param password            口令
     * @param salt                盐值
     * @param iterationCount      迭代计数
     * @return 密钥
     * @throws InvalidKeyException
     */
    private SecretKey deriveSecretKey(char[] password, byte[] salt, int iterationCount) throws InvalidKeyException {
        try {
            SecretKeyFactory factory = SecretKeyFactory.getInstance(keyAlgo, new BouncyCastleProvider());
            // keySize is given in bits, so 128 yields a 16-byte key, the SM4 key length.
            PBEKeySpec keySpec = new PBEKeySpec(password, salt, iterationCount, keySize);
            SecretKey keyWithSM3 = factory.generateSecret(keySpec);
            // Rewrapping the bytes under the name SM4 lets the SM4 cipher accept the PBKDF2 output
            // as its key.
            return new SecretKeySpec(keyWithSM3.getEncoded(), "SM4");
        } catch (Exception e) {
            throw new InvalidKeyException("fail to derive secret key, cause:" + e.getMessage(), e);
        }
    }

    /**
     * This performs the same derivation as deriveSecretKey but returns raw bytes, so an equal
     * password, salt and count give identical key material from both.
     */
    private byte[] deriveMacSecretKey(char[] password, byte[] salt, int iterationCount) throws InvalidKeyException {
        try {
            SecretKeyFactory factory = SecretKeyFactory.getInstance(keyAlgo, new BouncyCastleProvider());
            PBEKeySpec keySpec = new PBEKeySpec(password, salt, iterationCount, keySize);
            return factory.generateSecret(keySpec).getEncoded();
        } catch (Exception e) {
            throw new InvalidKeyException("fail to derive secret key, cause:" + e.getMessage(), e);
        }
    }

    /**
     * 生成盐值
     *
     * @return 盐值
     */
    private static byte[] getSalt() {
        SecureRandom random;
        try {
            // If SHA1PRNG is unavailable, the default SecureRandom is used instead, so salt
            // generation does not fail here.
            random = SecureRandom.getInstance("SHA1PRNG");
        } catch (Exception e) {
            e.printStackTrace();
            random = new SecureRandom();
        }
        byte[] salt = new byte[16];
        random.nextBytes(salt);
        return salt;
    }

    private PBKDF2Params parse(EncryptedPrivateKeyInfo encryptedPrivateKeyInfo) {
        AlgorithmIdentifier algorithmIdentifier = encryptedPrivateKeyInfo.getEncryptionAlgorithm();
        // The input must hold PBES2 parameters whose key derivation parameters are PBKDF2, and the
        // unchecked errors thrown by getInstance on other shapes pass straight out of decrypt and
        // verifyMac.
        PBES2Parameters pbes2Parameters = PBES2Parameters.getInstance(algorithmIdentifier.getParameters());
        ASN1Encodable params = pbes2Parameters.getKeyDerivationFunc().getParameters();
        return PBKDF2Params.getInstance(params);
    }
}
