/*
 * Times SHA-256 hashing of data with a digest object built once in the constructor. Each doTest
 * call runs a full init, update and doFinal cycle and drops the hash. doTestAfter frees the digest
 * and saves the time.
 */
package cn.com.ixvolio.doraemon.Hander.test.c;

import android.os.Handler;

import cn.com.ixvolio.doraemon.Hander.test.AbstractTest;
import cn.com.ixvolio.doraemon.utils.CipherMeterSpUtil;
import cn.com.ixvolio.jcysec.common.HashAlg;
import cn.com.ixvolio.jcysec.digest.CysecDigest;
import cn.com.ixvolio.jcysec.exception.JCysecException;

public class CSHA256Test extends AbstractTest {

    private CysecDigest digest;

    public CSHA256Test(String name, Handler handler, byte[] data) {
        super(name, handler, data);
        try {
            digest = new CysecDigest(HashAlg.SHA256);
        } catch (JCysecException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void doTest() {
        sha256();
    }

    private void sha256() {
        try {
            // Initializing on every run resets the digest, so each run hashes data from a fresh
            // state.
            digest.init();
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
        CipherMeterSpUtil.getInstance().saveCSha256Result(time);
    }

    @Override
    public boolean resultTypeOfCount() {
        return false;
    }
}
