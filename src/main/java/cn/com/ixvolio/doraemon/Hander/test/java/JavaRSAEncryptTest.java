/*
 * Encrypts the data with the key pair's public key on each doTest and discards the ciphertext,
 * building a fresh RSA Cipher every call. doTestAfter stores the float it receives under the 1024
 * or 2048 RSA encrypt entry according to keylen.
 */
package cn.com.ixvolio.doraemon.Hander.test.java;

import android.os.Handler;
import android.util.Log;

import cn.com.ixvolio.doraemon.utils.CipherMeterSpUtil;

import java.security.KeyPair;

import javax.crypto.Cipher;

public class JavaRSAEncryptTest extends JavaTest {
    private int keylen;
    private KeyPair keyPair;


    public JavaRSAEncryptTest(String name, Handler hander, KeyPair keyPair,byte[] data, int keylen) {
        super(name, hander, data);
        this.keylen = keylen;
        this.keyPair = keyPair;
    }

    @Override
    protected void doTest() {
        try {
            Cipher sparkCipher = Cipher.getInstance("RSA");
            sparkCipher.init(Cipher.ENCRYPT_MODE, keyPair.getPublic());
            sparkCipher.update(data);
            sparkCipher.doFinal();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    @Override
    protected void doTestAfter(float time) {
        super.doTestAfter(time);
        // Only exactly 1024 selects the 1024 entry; any other keylen, such as 4096, is saved as
        // 2048.
        if(keylen == 1024) {
            CipherMeterSpUtil.getInstance().saveJavaRsa1024EncyrptResult(time);
        }else{
            CipherMeterSpUtil.getInstance().saveJavaRsa2048EncyrptResult(time);
        }
    }
}
