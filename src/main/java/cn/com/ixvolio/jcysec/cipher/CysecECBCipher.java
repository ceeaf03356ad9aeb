/*
 * ECB mode of the symmetric cipher. The base class allocates the handle with an ECB algorithm
 * code. doFinal checks in Java that the input is whole blocks, then runs it through native
 * cipherECB in one call.
 */
package cn.com.ixvolio.jcysec.cipher;

import cn.com.ixvolio.jcysec.Cysec;
import cn.com.ixvolio.jcysec.common.CipherAlg;
import cn.com.ixvolio.jcysec.common.Result;
import cn.com.ixvolio.jcysec.exception.JCysecException;

public class CysecECBCipher extends CysecCipher{
    public CysecECBCipher(CipherAlg cipherAlg) throws JCysecException {
        super(cipherAlg);
    }

    public byte[] doFinal(byte[] data) throws JCysecException {
        if (data == null) {
            throw new JCysecException("data不能为null");
        }

        // Example: with a block size of 16, 32 bytes pass and 20 bytes are rejected. Empty input
        // (length 0) passes.
        int blockSize = Cysec.getInstance().cipherBlockSize(cipherAlg);

        if (data.length % blockSize != 0) {
            throw new JCysecException("data的长度必须为" + blockSize + "的整数倍");
        }

        // The algorithm code is passed along with the handle.
        Result result = Cysec.getInstance().cipherECB(pointer, data, cipherAlg);

        if (result.getCode() != 0) {
            throw new JCysecException("对称加密计算失败,错误码" + result.getCode());
        }

        return (byte[]) result.getData();
    }

    /**
     * Chooses the ECB codes when called from the base constructor.
     */
    @Override
    protected boolean isECB() {
        return true;
    }
}
