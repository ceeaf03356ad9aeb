/*
 * Encrypts the supplied data with AES through JavaAESUtil using fixed key and IV constants and
 * discards the ciphertext, then stores the float that doTestAfter receives through
 * CipherMeterSpUtil.
 */
package cn.com.ixvolio.doraemon.Hander.test.java;

import android.os.Handler;

import cn.com.ixvolio.doraemon.Hander.test.Const;
import cn.com.ixvolio.doraemon.utils.CipherMeterSpUtil;
import cn.com.ixvolio.doraemon.utils.JavaAESUtil;

public class JavaAES192Test extends JavaTest {

    public JavaAES192Test(String name, Handler hander, byte[] data) {
        super(name, hander, data);
    }

    @Override
    protected void doTest() {
        // AES-192
        try {
            JavaAESUtil.encrypt(
                    data,
                    Const.KEY_24.getBytes(), // 密钥
                    Const.IV_16.getBytes()); // 偏移量

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void doTestAfter(float time) {
        super.doTestAfter(time);
        CipherMeterSpUtil.getInstance().saveJavaAes192Result(time);
    }

    @Override
    public boolean resultTypeOfCount() {
        return false;
    }
}
