/*
 * Measures SM2 decryption through the BouncyCastle provider. The constructor encrypts the data
 * once with the public key into encData and prepares a second SM2 Cipher. Each doTest initialises
 * that cipher with the private key, decrypts encData and prints the plaintext as hex. doTestAfter
 * saves the float it receives.
 */
package cn.com.ixvolio.doraemon.Hander.test.java;

import android.os.Handler;
import android.util.Log;

import cn.com.ixvolio.doraemon.utils.CipherMeterSpUtil;

import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.Cipher;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.util.encoders.Hex;

public class JavaSM2DecryptTest extends JavaTest {
    private byte[] encData;
    private PrivateKey sm2BCPrivateKey;

    private PublicKey sm2BCPublicKey;
    private Cipher deccipher;

    public JavaSM2DecryptTest(String name, Handler handler, PublicKey publicKey, PrivateKey privateKey, byte[] data) {
        super(name, handler, data);

        sm2BCPrivateKey = privateKey;
        sm2BCPublicKey = publicKey;
        // Any failure is only printed, which can leave encData or deccipher null for doTest's
        // catch to log.
        try {
            Cipher cipher = Cipher.getInstance("SM2", new BouncyCastleProvider());
            cipher.init(Cipher.ENCRYPT_MODE, sm2BCPublicKey);
            cipher.update(data);
            encData = cipher.doFinal();
            // Created once and reused; the init at the start of each doTest resets it, so earlier
            // runs leave no state behind.
            deccipher = Cipher.getInstance("SM2", new BouncyCastleProvider());
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    protected void doTest() {
        try {

        deccipher.init(Cipher.DECRYPT_MODE, sm2BCPrivateKey);
        deccipher.update(encData);
        byte[] decdata = deccipher.doFinal();

            System.out.println(Hex.toHexString(decdata));
        } catch (Exception e) {
          Log.e(TAG, e.getMessage());
        }
    }

    @Override
    protected void doTestAfter(float time) {
        super.doTestAfter(time);
        CipherMeterSpUtil.getInstance().saveJavaSM2DecryptResult(time);
    }
}
