/*
 * Encrypts the data with SM2 under the given public key on each doTest and discards the
 * ciphertext, reusing one BouncyCastle Cipher created in the constructor. doTestAfter saves the
 * float it receives through CipherMeterSpUtil.
 */
package cn.com.ixvolio.doraemon.Hander.test.java;

import android.os.Handler;
import android.util.Log;

import cn.com.ixvolio.doraemon.utils.CipherMeterSpUtil;

import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class JavaSM2EncryptTest extends JavaTest {
    private PublicKey sm2BCPublicKey;
    private Cipher cipher;

    public JavaSM2EncryptTest(String name, Handler hander, PublicKey publicKey, byte[] data) {
        super(name, hander, data);
        sm2BCPublicKey = publicKey;

        // A failure to obtain the cipher is rethrown unchecked rather than printed, so
        // construction fails instead of leaving cipher null.
        try {
            cipher = Cipher.getInstance("SM2", new BouncyCastleProvider());
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (NoSuchPaddingException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    protected void doTest() {
        try {

        // Re-initialising on every call resets the cipher before new input is fed to it.
        cipher.init(Cipher.ENCRYPT_MODE, sm2BCPublicKey);
        cipher.update(data);
        cipher.doFinal();
        } catch (Exception e) {
          Log.e(TAG, e.getMessage());
        }
    }

    @Override
    protected void doTestAfter(float time) {
        super.doTestAfter(time);
        CipherMeterSpUtil.getInstance().saveJavaSM2EncryptResult(time);
    }
}
