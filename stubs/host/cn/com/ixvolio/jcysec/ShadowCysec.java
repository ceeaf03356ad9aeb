/*
 * Stand-in for the native library jcysec.syan behind cn.com.ixvolio.jcysec.Cysec, which cannot load
 * under Robolectric: a shadow that skips the loadLibrary and does the key, signature, public-key
 * cipher, digest and CBC cipher natives that the benchmark's C tab reaches with BouncyCastle.
 * Handles are never 0 or -1; an unknown or freed handle gives an error code.
 */
package cn.com.ixvolio.jcysec;

import cn.com.ixvolio.jcysec.common.Result;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.AsymmetricBlockCipher;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.Signer;
import org.bouncycastle.crypto.digests.MD5Digest;
import org.bouncycastle.crypto.digests.SHA1Digest;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.digests.SHA384Digest;
import org.bouncycastle.crypto.digests.SHA512Digest;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.crypto.encodings.PKCS1Encoding;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.engines.RSABlindedEngine;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.generators.ECKeyPairGenerator;
import org.bouncycastle.crypto.generators.RSAKeyPairGenerator;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PKCS7Padding;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECKeyGenerationParameters;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.crypto.params.RSAKeyGenerationParameters;
import org.bouncycastle.crypto.signers.PSSSigner;
import org.bouncycastle.crypto.signers.RSADigestSigner;
import org.bouncycastle.crypto.signers.SM2Signer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = Cysec.class, isInAndroidSdk = false)
public class ShadowCysec {

    private static final int OK = 0;
    private static final int ERROR = -1;
    /** publicKeyVerifyExt: the signature does not match. */
    private static final int BAD_SIGNATURE = 1;

    // Algorithm codes (jcysec.common.Algorithm).
    private static final int ALG_RSA = 1;
    private static final int ALG_SM2 = 3;

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final AtomicLong NEXT_HANDLE = new AtomicLong(0x1000);

    private static final Map<Long, Key> KEYS = new ConcurrentHashMap<>();
    private static final Map<Long, DigestCtx> DIGESTS = new ConcurrentHashMap<>();
    private static final Map<Long, CipherCtx> CIPHERS = new ConcurrentHashMap<>();

    private static class Key {
        final int alg;
        final AsymmetricCipherKeyPair pair;

        Key(int alg, AsymmetricCipherKeyPair pair) {
            this.alg = alg;
            this.pair = pair;
        }
    }

    private static class DigestCtx {
        final Digest digest;

        DigestCtx(Digest digest) {
            this.digest = digest;
        }
    }

    private static class CipherCtx {
        final int id;
        byte[] key;
        byte[] iv;
        boolean encrypt;
        /** Set by cipherInit; cipherCBC then runs with the key and IV the context holds. */
        boolean ready;

        CipherCtx(int id) {
            this.id = id;
        }
    }

    /**
     * Robolectric runs this empty body instead of Cysec's own static initializer, so no statement
     * of that initializer runs under this shadow, the native library load among them.
     */
    @Implementation
    protected static void __staticInitializer__() {
    }

    /*
     * Keys
     */

    @Implementation
    protected long genkey(int alg, int hbits, int kBit) {
        try {
            AsymmetricCipherKeyPair pair;
            if (alg == ALG_RSA) {
                if (hbits < 512) {
                    return -1;
                }
                RSAKeyPairGenerator generator = new RSAKeyPairGenerator();
                generator.init(new RSAKeyGenerationParameters(BigInteger.valueOf(65537), RANDOM, hbits, 100));
                pair = generator.generateKeyPair();
            } else if (alg == ALG_SM2) {
                X9ECParameters x9 = GMNamedCurves.getByName("sm2p256v1");
                ECKeyPairGenerator generator = new ECKeyPairGenerator();
                generator.init(new ECKeyGenerationParameters(new ECDomainParameters(x9), RANDOM));
                pair = generator.generateKeyPair();
            } else {
                // ECC curves have no codes the program uses.
                return -1;
            }
            long handle = NEXT_HANDLE.getAndIncrement();
            KEYS.put(handle, new Key(alg, pair));
            return handle;
        } catch (RuntimeException e) {
            return -1;
        }
    }

    @Implementation
    protected void freekey(long key) {
        KEYS.remove(key);
    }

    /*
     * Signatures: datalen carries the HashAlg code and lBits the PkeySignPaddingType ordinal.
     */

    @Implementation
    protected Result privatekeySignExt(long key, byte[] data, int datalen, boolean in_hash, int lBits) {
        Key k = KEYS.get(key);
        if (k == null || data == null || in_hash) {
            return new Result(ERROR, null);
        }
        try {
            Signer signer = signer(k, datalen, lBits);
            if (signer == null) {
                return new Result(ERROR, null);
            }
            signer.init(true, new ParametersWithRandom(k.pair.getPrivate(), RANDOM));
            signer.update(data, 0, data.length);
            return new Result(OK, signer.generateSignature());
        } catch (Exception e) {
            return new Result(ERROR, null);
        }
    }

    @Implementation
    protected int publicKeyVerifyExt(long pkey, byte[] data, byte[] sign, int signLen, boolean in_hash, int lBits) {
        Key k = KEYS.get(pkey);
        if (k == null || data == null || sign == null || in_hash) {
            return ERROR;
        }
        try {
            Signer signer = signer(k, signLen, lBits);
            if (signer == null) {
                return ERROR;
            }
            signer.init(false, k.pair.getPublic());
            signer.update(data, 0, data.length);
            return signer.verifySignature(sign) ? OK : BAD_SIGNATURE;
        } catch (Exception e) {
            return BAD_SIGNATURE;
        }
    }

    private static Signer signer(Key k, int hashAlg, int padding) {
        Digest digest = digest(hashAlg);
        if (digest == null) {
            return null;
        }
        if (k.alg == ALG_SM2) {
            return new SM2Signer(digest);
        }
        if (padding == 1) {
            return new PSSSigner(new RSABlindedEngine(), digest, digest.getDigestSize());
        }
        return new RSADigestSigner(digest);
    }

    /*
     * Public-key encryption: RSA PKCS#1 v1.5, SM2 as C1C3C2.
     */

    @Implementation
    protected Result publicKeyEncrypt(long pkey, byte[] data) {
        return asymmetric(pkey, data, true);
    }

    @Implementation
    protected Result privateKeyDecrypt(long key, byte[] data) {
        return asymmetric(key, data, false);
    }

    private static Result asymmetric(long handle, byte[] data, boolean encrypt) {
        Key k = KEYS.get(handle);
        if (k == null || data == null) {
            return new Result(ERROR, null);
        }
        try {
            if (k.alg == ALG_SM2) {
                SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
                if (encrypt) {
                    engine.init(true, new ParametersWithRandom(k.pair.getPublic(), RANDOM));
                } else {
                    engine.init(false, k.pair.getPrivate());
                }
                return new Result(OK, engine.processBlock(data, 0, data.length));
            }
            AsymmetricBlockCipher cipher = new PKCS1Encoding(new RSABlindedEngine());
            if (encrypt) {
                cipher.init(true, new ParametersWithRandom(k.pair.getPublic(), RANDOM));
            } else {
                cipher.init(false, new ParametersWithRandom(k.pair.getPrivate(), RANDOM));
            }
            return new Result(OK, cipher.processBlock(data, 0, data.length));
        } catch (Exception e) {
            return new Result(ERROR, null);
        }
    }

    /*
     * Digests: the context starts over after digestFinal, so it can be used again.
     */

    @Implementation
    protected long digestNew(int digestid) {
        Digest digest = digest(digestid);
        if (digest == null) {
            return -1;
        }
        long handle = NEXT_HANDLE.getAndIncrement();
        DIGESTS.put(handle, new DigestCtx(digest));
        return handle;
    }

    @Implementation
    protected int digestInit(long pCtx, byte[] param) {
        DigestCtx ctx = DIGESTS.get(pCtx);
        // The SM2 public-key preprocessing (param) is not reached by the program.
        if (ctx == null || param != null) {
            return ERROR;
        }
        synchronized (ctx) {
            ctx.digest.reset();
        }
        return OK;
    }

    @Implementation
    protected int digestUpdate(long pCtx, byte[] data) {
        DigestCtx ctx = DIGESTS.get(pCtx);
        if (ctx == null || data == null) {
            return ERROR;
        }
        synchronized (ctx) {
            ctx.digest.update(data, 0, data.length);
        }
        return OK;
    }

    @Implementation
    protected Result digestFinal(long pCtx, int type) {
        DigestCtx ctx = DIGESTS.get(pCtx);
        if (ctx == null) {
            return new Result(ERROR, null);
        }
        synchronized (ctx) {
            byte[] out = new byte[ctx.digest.getDigestSize()];
            ctx.digest.doFinal(out, 0);
            return new Result(OK, out);
        }
    }

    @Implementation
    protected void digestFree(long pCtx) {
        DIGESTS.remove(pCtx);
    }

    private static Digest digest(int hashAlg) {
        // HashAlg codes.
        switch (hashAlg) {
            case 1:
                return new SHA384Digest();
            case 2:
                return new SM3Digest();
            case 3:
                return new SHA256Digest();
            case 4:
                return new MD5Digest();
            case 6:
                return new SHA1Digest();
            case 7:
                return new SHA512Digest();
            default:
                return null;
        }
    }

    /*
     * Symmetric ciphers, by the codes in CysecCipher: AES128/192/256 ECB = 1/2/3, CBC = 4/5/6,
     * SM4 ECB = 7, CBC = 8. CBC pads with PKCS#7.
     */

    @Implementation
    protected int cipherKeySize(int cipherid) {
        switch (cipherid) {
            case 1:
            case 4:
            case 7:
            case 8:
                return 16;
            case 2:
            case 5:
                return 24;
            case 3:
            case 6:
                return 32;
            default:
                return ERROR;
        }
    }

    @Implementation
    protected int cipherIvSize(int cipherid) {
        if (cipherid < 1 || cipherid > 8) {
            return ERROR;
        }
        return isCbc(cipherid) ? 16 : 0;
    }

    @Implementation
    protected long cipherNew(int cipherid) {
        if (cipherid < 1 || cipherid > 8) {
            return -1;
        }
        long handle = NEXT_HANDLE.getAndIncrement();
        CIPHERS.put(handle, new CipherCtx(cipherid));
        return handle;
    }

    @Implementation
    protected int cipherSetkey(long pCtx, byte[] key, int lbits) {
        CipherCtx ctx = CIPHERS.get(pCtx);
        if (ctx == null || key == null || key.length != cipherKeySize(ctx.id) || (lbits != 0 && lbits != 1)) {
            return ERROR;
        }
        synchronized (ctx) {
            ctx.key = key.clone();
            ctx.encrypt = lbits == 1;
        }
        return OK;
    }

    @Implementation
    protected int cipherSetIv(long pCtx, byte[] iv) {
        CipherCtx ctx = CIPHERS.get(pCtx);
        if (ctx == null || iv == null || iv.length != cipherIvSize(ctx.id)) {
            return ERROR;
        }
        synchronized (ctx) {
            ctx.iv = iv.clone();
        }
        return OK;
    }

    @Implementation
    protected int cipherInit(long pCtx) {
        CipherCtx ctx = CIPHERS.get(pCtx);
        if (ctx == null) {
            return ERROR;
        }
        synchronized (ctx) {
            if (ctx.key == null || (isCbc(ctx.id) && ctx.iv == null)) {
                return ERROR;
            }
            ctx.ready = true;
        }
        return OK;
    }

    @Implementation
    protected Result cipherCBC(long pCtx, byte[] encDataBuf) {
        CipherCtx ctx = CIPHERS.get(pCtx);
        if (ctx == null || encDataBuf == null || !isCbc(ctx.id)) {
            return new Result(ERROR, null);
        }
        byte[] key;
        byte[] iv;
        boolean encrypt;
        synchronized (ctx) {
            if (!ctx.ready) {
                return new Result(ERROR, null);
            }
            key = ctx.key;
            iv = ctx.iv;
            encrypt = ctx.encrypt;
        }
        try {
            BlockCipher engine = ctx.id == 8 ? new SM4Engine() : AESEngine.newInstance();
            PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(CBCBlockCipher.newInstance(engine), new PKCS7Padding());
            cipher.init(encrypt, new ParametersWithIV(new KeyParameter(key), iv));
            byte[] out = new byte[cipher.getOutputSize(encDataBuf.length)];
            int len = cipher.processBytes(encDataBuf, 0, encDataBuf.length, out, 0);
            len += cipher.doFinal(out, len);
            return new Result(OK, Arrays.copyOf(out, len));
        } catch (Exception e) {
            return new Result(ERROR, null);
        }
    }

    private static boolean isCbc(int cipherid) {
        return (cipherid >= 4 && cipherid <= 6) || cipherid == 8;
    }
}
