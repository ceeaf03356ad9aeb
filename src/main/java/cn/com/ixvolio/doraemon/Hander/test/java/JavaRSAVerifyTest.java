/*
 * Verifies a SHA256withRSA signature. The constructor signs the data once with the private key and
 * keeps the result in sign. Each doTest verifies that signature against the same data with the
 * public key and prints the boolean. doTestAfter stores the float it receives under the 1024 or
 * 2048 verify entry by keylen.
 */
package cn.com.ixvolio.doraemon.Hander.test.java;

import android.os.Handler;
import android.util.Log;

import cn.com.ixvolio.doraemon.utils.CipherMeterSpUtil;

import java.security.KeyPair;
import java.security.Signature;

public class JavaRSAVerifyTest extends JavaTest {
    private int keylen;
    private KeyPair keyPair;
    private byte[] sign;
    /**
     * Used only to produce sign in the constructor; doTest builds its own local Signature.
     */
    private java.security.Signature signature;


    public JavaRSAVerifyTest(String name, Handler hander, KeyPair keyPair,byte[] data, int keylen) {
        super(name, hander, data);
        this.keylen = keylen;
        this.keyPair = keyPair;

        try {
            signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(keyPair.getPrivate());
            signature.update(data);
            sign  = signature.sign();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void doTest() {
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initVerify(keyPair.getPublic());
            signature.update(data);
            // The data and key pair are the ones the constructor signed with, so the signature is
            // checked against matching input.
            boolean verify = signature.verify(sign);
            System.out.println(verify);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage());
        }
    }

    @Override
    protected void doTestAfter(float time) {
        super.doTestAfter(time);
        if(keylen == 1024) {
            CipherMeterSpUtil.getInstance().saveJavaRsa1024VerifyResult(time);
        }else{
            CipherMeterSpUtil.getInstance().saveJavaRsa2048VerifyResult(time);
        }
    }
}
