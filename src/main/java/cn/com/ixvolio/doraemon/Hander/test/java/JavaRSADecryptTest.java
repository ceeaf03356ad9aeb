/*
 * Measures RSA decryption. The constructor encrypts the data once with the key pair's public key
 * into encData. Each doTest then builds a fresh RSA Cipher, decrypts that stored ciphertext with
 * the private key and discards the plaintext. doTestAfter stores the float it gets under a 1024 or
 * 2048 entry chosen by keylen.
 */
package cn.com.ixvolio.doraemon.Hander.test.java;

import android.os.Handler;
import android.util.Log;

import cn.com.ixvolio.doraemon.utils.CipherMeterSpUtil;

import java.security.KeyPair;

import javax.crypto.Cipher;

public class JavaRSADecryptTest extends JavaTest {
    private int keylen;
    private KeyPair keyPair;
    private Cipher sparkCipher;
    private byte[] encData;


    public JavaRSADecryptTest(String name, Handler hander, KeyPair keyPair,byte[] data, int keylen) {
        super(name, hander, data);
        this.keylen = keylen;
        this.keyPair = keyPair;
        // A failure here is only printed, so encData can stay null; doTest then fails inside its
        // own try and only logs the message.
        try {
            sparkCipher = Cipher.getInstance("RSA");
            sparkCipher.init(Cipher.ENCRYPT_MODE, keyPair.getPublic());
            sparkCipher.update(data);
            encData = sparkCipher.doFinal();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void doTest() {
        try {
            Cipher sparkCipher = Cipher.getInstance("RSA");
            sparkCipher.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());
            sparkCipher.update(encData);
            sparkCipher.doFinal();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    @Override
    protected void doTestAfter(float time) {
        super.doTestAfter(time);
        // Only exactly 1024 picks the 1024 entry; every other keylen takes the 2048 entry.
        if(keylen == 1024) {
            CipherMeterSpUtil.getInstance().saveJavaRsa1024DecyrptResult(time);
        }else{
            CipherMeterSpUtil.getInstance().saveJavaRsa2048DecyrptResult(time);
        }
    }
}
