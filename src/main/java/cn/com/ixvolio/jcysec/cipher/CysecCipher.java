/*
 * Base class for symmetric ciphers that wraps a native cipher handle. The constructor turns the
 * public algorithm enum plus the subclass's mode, via isECB(), into a native algorithm code, then
 * allocates the handle. Subclasses then set the key, call init and run doFinal against the same
 * handle. free() releases it.
 */
package cn.com.ixvolio.jcysec.cipher;

import cn.com.ixvolio.jcysec.Cysec;
import cn.com.ixvolio.jcysec.common.CipherAlg;
import cn.com.ixvolio.jcysec.exception.JCysecException;

public abstract class CysecCipher {

    /**
     * Mode values accepted by setKey. Any other value is rejected before native code is called.
     */
    public static final int DECRYPT = 0;
    public static final int ENCRYPT = 1;

    /**
     * Native algorithm codes, one for each algorithm and mode pair. 0 is left for an unmapped
     * input.
     */
    private static final int AES128_ECB = 1;
    private static final int AES192_ECB = 2;
    private static final int AES256_ECB = 3;
    private static final int AES128_CBC = 4;
    private static final int AES192_CBC = 5;
    private static final int AES256_CBC = 6;
    private static final int SM4_ECB = 7;
    private static final int SM4_CBC = 8;

    /**
     * Holds the mapped native code, not the enum. Key, IV and block sizes are looked up with it.
     */
    protected int cipherAlg;  //对称加密算法
    protected long pointer;  //加密算法句柄


    /**
     * isECB() is called here, from the superclass constructor, before subclass fields are set.
     * Overrides must therefore not depend on instance state.
     */
    public CysecCipher(CipherAlg cipherAlg) throws JCysecException {
        this.cipherAlg = getCipherAlg(cipherAlg, this.isECB());

        pointer = Cysec.getInstance().cipherNew(this.cipherAlg);

        if (pointer == -1L) {
            throw new JCysecException("构造加密算法句柄失败");
        }
    }

    /**
     * Checks null, mode and length in Java before the native set-key call, so a bad argument fails
     * with a clear message.
     */
    public void setKey(byte[] key, int encryptMode) throws JCysecException {
        if (key == null) {
            throw new JCysecException("key不能为null");
        }

        if (encryptMode != ENCRYPT && encryptMode != DECRYPT) {
            throw new JCysecException("不支持的encrypt值");
        }


        // Example: if native code reports 16 for the mapped algorithm, a 32-byte key is rejected
        // here.
        int len = Cysec.getInstance().cipherKeySize(cipherAlg);

        if (key.length != len) {
            throw new JCysecException("key的长度应为" + len);
        }

        int rc = Cysec.getInstance().cipherSetkey(pointer, key, encryptMode);

        if (rc != 0) {
            throw new JCysecException("密钥设置失败,错误码" + rc);
        }
    }

    /**
     * A nonzero native code is thrown with the code.
     */
    public void init() throws JCysecException {
        int rc = Cysec.getInstance().cipherInit(pointer);

        if (rc != 0) {
            throw new JCysecException("对称加密初始化失败,错误码" + rc);
        }
    }

    /**
     * Only -1 is excluded here. A successfully built object never holds -1.
     */
    public void free() {
        if (pointer != -1L) {
            Cysec.getInstance().cipherFree(pointer);
        }
    }

    /**
     * Example: SM4 with isECB false returns SM4_CBC (8), and AES256 with isECB true returns
     * AES256_ECB (3).
     */
    protected int getCipherAlg(CipherAlg cipherAlg, boolean isECB) {
        if (isECB) {
            if (cipherAlg == CipherAlg.AES128) {
                return AES128_ECB;
            } else if (cipherAlg == CipherAlg.AES192) {
                return AES192_ECB;
            } else if (cipherAlg == CipherAlg.AES256) {
                return AES256_ECB;
            } else if (cipherAlg == CipherAlg.SM4) {
                return SM4_ECB;
            }
        } else {
            if (cipherAlg == CipherAlg.AES128) {
                return AES128_CBC;
            } else if (cipherAlg == CipherAlg.AES192) {
                return AES192_CBC;
            } else if (cipherAlg == CipherAlg.AES256) {
                return AES256_CBC;
            } else if (cipherAlg == CipherAlg.SM4) {
                return SM4_CBC;
            }
        }

        // Reached for any enum value not listed, including null. The constructor then passes 0 to
        // cipherNew.
        return 0;
    }

    abstract protected boolean isECB();

}
