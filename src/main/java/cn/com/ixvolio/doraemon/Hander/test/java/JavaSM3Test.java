/*
 * Hashes the data with BouncyCastle's SM3Digest on each doTest into a buffer that is then
 * discarded. It saves the float passed to doTestAfter through CipherMeterSpUtil.
 */
package cn.com.ixvolio.doraemon.Hander.test.java;

import android.os.Handler;

import cn.com.ixvolio.doraemon.utils.CipherMeterSpUtil;

import org.bouncycastle.crypto.digests.SM3Digest;

public class JavaSM3Test extends JavaTest {

    public JavaSM3Test(String name, Handler hander, byte[] data) {
        super(name, hander, data);
    }

    @Override
    protected void doTest() {
        SM3Digest digest = new SM3Digest();
        // SM3 yields a 256-bit digest, so 32 bytes is exactly what doFinal writes at offset 0.
        byte[] resBuf = new byte[32];
        digest.update(data, 0, data.length);
        digest.doFinal(resBuf, 0);
    }

    @Override
    protected void doTestAfter(float time) {
        super.doTestAfter(time);
        CipherMeterSpUtil.getInstance().saveJavaSM3Result(time);
    }

    @Override
    public boolean resultTypeOfCount() {
        return false;
    }
}
