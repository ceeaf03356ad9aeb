/*
 * Checks the jcysec wrappers against known digest values and against the JCE, run under
 * Robolectric. CysecKey makes SM2 or RSA pairs that CysecCypto then signs, verifies, encrypts and
 * decrypts with. CysecDigest is used as init, then update, then doFinal. CysecCBCCipher needs its
 * key with a direction, then its IV, then init, before doFinal. ASN1Parse reads a DER file and
 * writes the data element it finds into another file.
 */
package cn.com.ixvolio.jcysec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cn.com.ixvolio.jcysec.asn1.ASN1Parse;
import cn.com.ixvolio.jcysec.cipher.CysecCBCCipher;
import cn.com.ixvolio.jcysec.cipher.CysecCipher;
import cn.com.ixvolio.jcysec.common.CipherAlg;
import cn.com.ixvolio.jcysec.common.HashAlg;
import cn.com.ixvolio.jcysec.digest.CysecDigest;
import cn.com.ixvolio.jcysec.exception.JCysecException;
import cn.com.ixvolio.jcysec.key.CysecKey;
import cn.com.ixvolio.jcysec.pki.CysecCypto;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.util.encoders.Hex;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The crypto engine behind the benchmark's C tab, through the wrappers the tab uses.
 */
@RunWith(RobolectricTestRunner.class)
public class CysecEngineTest {

    private static final byte[] MESSAGE = "the message the engine works on".getBytes(StandardCharsets.UTF_8);
    private static final byte[] ABC = "abc".getBytes(StandardCharsets.US_ASCII);

    private final CysecCypto cypto = new CysecCypto();

    @Test
    public void signaturesVerifyAndFailForAChangedMessage() throws JCysecException {
        CysecKey sm2 = new CysecKey();
        sm2.createSM2KeyPair();
        CysecKey rsa = new CysecKey();
        rsa.createRSAKeyPair(1024);
        // Flipping the lowest bit of the first byte turns 't' (0x74) into 'u' (0x75), so the copy
        // differs from MESSAGE in exactly one bit.
        byte[] changed = Arrays.copyOf(MESSAGE, MESSAGE.length);
        changed[0] ^= 1;

        byte[] sm2Signature = cypto.sign(sm2, MESSAGE, HashAlg.SM3, false);
        assertTrue(cypto.verify(sm2, MESSAGE, sm2Signature, HashAlg.SM3, false));
        assertFalse(cypto.verify(sm2, changed, sm2Signature, HashAlg.SM3, false));

        byte[] rsaSignature = cypto.sign(rsa, MESSAGE, HashAlg.SHA1, false);
        // An RSA signature is as long as the modulus: 1024 bits give 128 bytes.
        assertEquals(128, rsaSignature.length);
        assertTrue(cypto.verify(rsa, MESSAGE, rsaSignature, HashAlg.SHA1, false));
        assertFalse(cypto.verify(rsa, changed, rsaSignature, HashAlg.SHA1, false));

        // A second, freshly made SM2 pair must reject the first pair's signature, so verify checks
        // against the key it is handed.
        CysecKey other = new CysecKey();
        other.createSM2KeyPair();
        assertFalse(cypto.verify(other, MESSAGE, sm2Signature, HashAlg.SM3, false));
    }

    @Test
    public void decryptionGivesBackThePlaintext() throws JCysecException {
        CysecKey sm2 = new CysecKey();
        sm2.createSM2KeyPair();
        CysecKey rsa = new CysecKey();
        rsa.createRSAKeyPair(1024);

        for (CysecKey key : new CysecKey[]{sm2, rsa}) {
            byte[] encrypted = cypto.encrypt(key, MESSAGE);
            // Encryption must change the bytes, and the round trip must then give them back
            // exactly, for both key types.
            assertFalse(Arrays.equals(MESSAGE, encrypted));
            assertArrayEquals(MESSAGE, cypto.decrypt(key, encrypted));
        }

        byte[] tampered = cypto.encrypt(sm2, MESSAGE);
        // Flips one bit in the last byte of an SM2 cipher text. SM2 decryption checks a hash taken
        // over the recovered plaintext, so the call must throw rather than return altered bytes.
        tampered[tampered.length - 1] ^= 1;
        try {
            cypto.decrypt(sm2, tampered);
            fail("a changed cipher text decrypted");
        } catch (JCysecException expected) {
        }
    }

    @Test
    public void digestsGiveTheKnownValuesAndTheContextServesAgainAfterFinal() throws JCysecException {
        CysecDigest sm3 = new CysecDigest(HashAlg.SM3);
        sm3.init();
        sm3.update(ABC);
        // The standard SM3 value for "abc". The SHA-256 value further down is likewise the
        // standard one for "abc".
        assertEquals("66c7f0f462eeedd9d1f2d46bdc10e4e24167c4875cf2f7a2297da02b8f4ba8e0", Hex.toHexString(sm3.doFinal()));
        // The C tab's SM3 test initialises once and then repeats update and final.
        sm3.update("a".getBytes(StandardCharsets.US_ASCII));
        // Feeding "abc" in two parts after the first doFinal must give the same hash again. That
        // holds only if doFinal leaves the context reset, with nothing left over from the first
        // message.
        sm3.update("bc".getBytes(StandardCharsets.US_ASCII));
        assertEquals("66c7f0f462eeedd9d1f2d46bdc10e4e24167c4875cf2f7a2297da02b8f4ba8e0", Hex.toHexString(sm3.doFinal()));

        CysecDigest sha256 = new CysecDigest(HashAlg.SHA256);
        sha256.init();
        sha256.update(ABC);
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", Hex.toHexString(sha256.doFinal()));
    }

    @Test
    public void cbcCiphersAgreeWithTheJce() throws Exception {
        // Both ciphers use a 16-byte IV. The 16-byte key suits SM4 and the 24-byte key suits
        // AES-192.
        byte[] iv = "1234567812345678".getBytes(StandardCharsets.US_ASCII);
        byte[] key16 = "1234567812345678".getBytes(StandardCharsets.US_ASCII);
        byte[] key24 = "123456781234567812345678".getBytes(StandardCharsets.US_ASCII);

        // SM4 comes from a BouncyCastle provider instance passed in directly, since the JDK's
        // default providers do not offer it. AES-192 uses the default JCE.
        assertCbc(CipherAlg.SM4, Cipher.getInstance("SM4/CBC/PKCS5Padding", new BouncyCastleProvider()), key16, iv);
        assertCbc(CipherAlg.AES192, Cipher.getInstance("AES/CBC/PKCS5Padding"), key24, iv);

        // AES-192 needs a 24-byte key, so setKey with 16 bytes must throw.
        try {
            new CysecCBCCipher(CipherAlg.AES192).setKey(key16, CysecCipher.ENCRYPT);
            fail("a 16-byte key was taken for AES-192");
        } catch (JCysecException expected) {
        }
    }

    @Test
    public void dataSavedFromAParsedFileReplacesTheOutputFile() throws Exception {
        // version 1, the SM3 OID, a signature and the data 01 02 03, in one SEQUENCE
        File in = File.createTempFile("asn1", ".der");
        // The DER starts with 30 16, a SEQUENCE of 22 bytes. Inside are INTEGER 1 (020101, 3
        // bytes), a 10-byte OID element, OCTET STRING aabb (4 bytes) and OCTET STRING 010203 (5
        // bytes): 3 + 10 + 4 + 5 = 22.
        Files.write(in.toPath(), Hex.decode("3016020101" + "06082a811ccf55018311" + "0402aabb" + "0403010203"));
        File out = File.createTempFile("data", ".bin");
        // The output file starts out holding the 31 bytes of MESSAGE. Finding exactly 01 02 03
        // afterwards shows getData replaces the file rather than writing over its start.
        Files.write(out.toPath(), MESSAGE);

        ASN1Parse.parse(in).getData(out);
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(out.toPath()));
    }

    /**
     * Encrypts with one wrapper and compares the bytes with the JCE cipher run with the same key
     * and IV. A second wrapper set to DECRYPT must then restore the plaintext. PKCS#5 pads the 24
     * bytes with 8 bytes of value 8, giving two 16-byte blocks (32 bytes).
     */
    private static void assertCbc(CipherAlg alg, Cipher jce, byte[] key, byte[] iv) throws Exception {
        // 24 bytes, as the C tab's AES test encrypts: not a whole number of blocks.
        byte[] plain = "123456781234567812345678".getBytes(StandardCharsets.US_ASCII);
        CysecCBCCipher encrypter = new CysecCBCCipher(alg);
        // The wrapper needs this order: key with its direction, then IV, then init, then doFinal.
        encrypter.setKey(key, CysecCipher.ENCRYPT);
        encrypter.setIv(iv);
        encrypter.init();
        byte[] encrypted = encrypter.doFinal(plain);

        // The key spec must name the JCE algorithm: "SM4" for SM4 and "AES" for AES192.
        jce.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, alg == CipherAlg.SM4 ? "SM4" : "AES"), new IvParameterSpec(iv));
        assertArrayEquals(alg.name(), jce.doFinal(plain), encrypted);

        CysecCBCCipher decrypter = new CysecCBCCipher(alg);
        decrypter.setKey(key, CysecCipher.DECRYPT);
        decrypter.setIv(iv);
        decrypter.init();
        assertArrayEquals(alg.name(), plain, decrypter.doFinal(encrypted));
    }
}
