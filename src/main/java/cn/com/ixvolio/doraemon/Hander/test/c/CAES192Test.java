package cn.com.ixvolio.doraemon.Hander.test.c;

import android.os.Handler;

import cn.com.ixvolio.doraemon.Hander.test.AbstractTest;
import cn.com.ixvolio.doraemon.Hander.test.Const;
import cn.com.ixvolio.doraemon.utils.CipherMeterSpUtil;
import cn.com.ixvolio.jcysec.cipher.CysecCBCCipher;
import cn.com.ixvolio.jcysec.cipher.CysecCipher;
import cn.com.ixvolio.jcysec.common.CipherAlg;
import cn.com.ixvolio.jcysec.exception.JCysecException;

/**
 * Times one CBC cipher run with AES192. Construction, keying and init all happen inside doTest, so
 * they are part of every measurement.
 */
public class CAES192Test extends AbstractTest {

    public CAES192Test(String name, Handler handler, byte[] data) {
        super(name, handler, data);
    }

    @Override
    public void doTest() {
        try {
            CysecCBCCipher cipher = new CysecCBCCipher(CipherAlg.AES192);
            // The key is 24 ASCII bytes, the 192-bit AES key size. The IV below is 16
            // bytes, one AES block.
            cipher.setKey(Const.KEY_24.getBytes(), CysecCipher.ENCRYPT);
            cipher.setIv(Const.IV_16.getBytes());
            cipher.init();
            // The input is data, whose length the score counts.
            cipher.doFinal(data);
        } catch (JCysecException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    protected void doTestAfter(float time) {
        super.doTestAfter(time);
        CipherMeterSpUtil.getInstance().saveCAes192Result(time);
    }

    @Override
    public boolean resultTypeOfCount() {
        return false;
    }

}
