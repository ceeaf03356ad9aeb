/*
 * CBC mode of the symmetric cipher. The base class allocates the handle with a CBC algorithm code.
 * This class adds IV and padding setup and a single-shot doFinal that runs the whole input through
 * native cipherCBC. Native failures are turned into JCysecException with the returned code.
 */
package cn.com.ixvolio.jcysec.cipher;

import cn.com.ixvolio.jcysec.Cysec;
import cn.com.ixvolio.jcysec.common.CipherAlg;
import cn.com.ixvolio.jcysec.common.CipherPadding;
import cn.com.ixvolio.jcysec.common.Result;
import cn.com.ixvolio.jcysec.exception.JCysecException;

public class CysecCBCCipher extends CysecCipher{
    public CysecCBCCipher(CipherAlg cipherAlg) throws JCysecException {
        super(cipherAlg);
    }

    public void setIv(byte[] iv) throws JCysecException {
        if (iv == null) {
            throw new JCysecException("iv不能为null");
        }

        // The required IV length comes from native code for the mapped algorithm code, so it is
        // never fixed in Java.
        int len = Cysec.getInstance().cipherIvSize(cipherAlg);

        if (iv.length != len) {
            throw new JCysecException("key的长度应为" + len);
        }

        int rc = Cysec.getInstance().cipherSetIv(pointer, iv);

        if (rc != 0) {
            throw new JCysecException("iv设置失败,错误码" + rc);
        }
    }

    /**
     * Passes the padding enum's numeric value to native code. A nonzero code is thrown.
     */
    public void setPaddingMode(CipherPadding cipherPadding) throws JCysecException {
        int rc = Cysec.getInstance().cipherSetPadding(pointer, cipherPadding.getValue());

        if (rc != 0) {
            throw new JCysecException("padding模式设置失败,错误码" + rc);
        }
    }

    /**
     * Unlike the ECB variant, this performs no block-size check before the native call.
     */
    public byte[] doFinal(byte[] data) throws JCysecException {
        if (data == null) {
            throw new JCysecException("data不能为null");
        }

        Result result = Cysec.getInstance().cipherCBC(pointer, data);

        if (result.getCode() != 0) {
            throw new JCysecException("对称加密计算失败,错误码" + result.getCode());
        }

        return (byte[]) result.getData();
    }

    /**
     * Called from the base constructor to choose the CBC algorithm codes.
     */
    @Override
    protected boolean isECB() {
        return false;
    }
}
