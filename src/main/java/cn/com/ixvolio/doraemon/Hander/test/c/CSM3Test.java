/*
 * Times SM3 hashing of data. The digest is created and initialized once in the constructor, and
 * each doTest call only updates it with data and finalizes. doTestAfter frees the digest and saves
 * the time. Like the SHA-256 test, resultTypeOfCount returns false.
 */
package cn.com.ixvolio.doraemon.Hander.test.c;

import android.os.Handler;

import cn.com.ixvolio.doraemon.Hander.test.AbstractTest;
import cn.com.ixvolio.doraemon.utils.CipherMeterSpUtil;
import cn.com.ixvolio.jcysec.common.HashAlg;
import cn.com.ixvolio.jcysec.digest.CysecDigest;
import cn.com.ixvolio.jcysec.exception.JCysecException;

public class CSM3Test extends AbstractTest {

    private CysecDigest digest;

    public CSM3Test(String name, Handler handler, byte[] data) {
        super(name, handler, data);
        try {
            // Creation and init share this try block. An exception from either call is printed,
            // and the constructor still returns normally.
            digest = new CysecDigest(HashAlg.SM3);
            digest.init();
        } catch (JCysecException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void doTest() {
        try {
            digest.update(data);
            digest.doFinal();
        } catch (JCysecException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void doTestAfter(float time) {
        super.doTestAfter(time);
        if (digest != null) {
            digest.free();
        }
        CipherMeterSpUtil.getInstance().saveCSM3Result(time);
    }

    @Override
    public boolean resultTypeOfCount() {
        return false;
    }
}
