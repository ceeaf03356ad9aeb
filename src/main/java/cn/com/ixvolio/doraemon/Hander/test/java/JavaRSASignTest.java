/*
 * Signs the data with SHA256withRSA using the key pair's private key on each doTest, with a new
 * Signature each time, and discards the signature bytes. doTestAfter files the float it receives
 * under the 1024 or 2048 sign entry by keylen.
 */
package cn.com.ixvolio.doraemon.Hander.test.java;

import android.os.Handler;
import android.util.Log;

import cn.com.ixvolio.doraemon.utils.CipherMeterSpUtil;

import java.security.KeyPair;
import java.security.Signature;

public class JavaRSASignTest extends JavaTest {
    private int keylen;
    private KeyPair keyPair;


    public JavaRSASignTest(String name, Handler hander, KeyPair keyPair,byte[] data, int keylen) {
        super(name, hander, data);
        this.keylen = keylen;
        this.keyPair = keyPair;
    }

    @Override
    protected void doTest() {
        // Exceptions are both printed and logged, so a missing key or unavailable algorithm never
        // leaves doTest as an exception.
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(keyPair.getPrivate());
            signature.update(data);
            signature.sign();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage());
        }
    }

    @Override
    protected void doTestAfter(float time) {
        super.doTestAfter(time);
        if(keylen == 1024) {
            CipherMeterSpUtil.getInstance().saveJavaRsa1024SignResult(time);
        }else{
            CipherMeterSpUtil.getInstance().saveJavaRsa2048SignResult(time);
        }
    }
}
