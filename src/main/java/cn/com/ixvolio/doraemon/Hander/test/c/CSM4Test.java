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
 * Times SM4 CBC on data. The cipher is built once, but it is keyed and initialized on every run.
 */
public class CSM4Test extends AbstractTest {

    private CysecCBCCipher cipher;

    public CSM4Test(String name, Handler handler, byte[] data) {
        super(name, handler, data);
        try {
            cipher = new CysecCBCCipher(CipherAlg.SM4);
        } catch (JCysecException e) {
            // A construction failure is rethrown unchecked, so no instance exists without a
            // cipher.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void doTest() {
        try {
            // The key and IV are 16 ASCII bytes each, matching the SM4 key and block
            // size. The input is data, whose length the score counts.
            cipher.setKey(Const.KEY_16.getBytes(), CysecCipher.ENCRYPT);
            cipher.setIv(Const.IV_16.getBytes());
            cipher.init();
            cipher.doFinal(data);
        } catch (JCysecException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void doTestAfter(float time) {
        super.doTestAfter(time);
        CipherMeterSpUtil.getInstance().saveCSM4Result(time);
    }

    @Override
    public boolean resultTypeOfCount() {
        return false;
    }
}
