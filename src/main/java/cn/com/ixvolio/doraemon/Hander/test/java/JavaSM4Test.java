/*
 * Runs SM4 in CBC mode with PKCS5 padding through the BouncyCastle provider. The constructor
 * builds an encrypt-mode cipher from fixed key and IV constants and feeds it the data. doTest
 * calls doFinal to pad and finish, discarding the output. doTestAfter saves the float it receives,
 * and resultTypeOfCount is overridden to false.
 */
package cn.com.ixvolio.doraemon.Hander.test.java;

import android.os.Handler;

import cn.com.ixvolio.doraemon.Hander.test.Const;
import cn.com.ixvolio.doraemon.utils.CipherMeterSpUtil;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class JavaSM4Test extends JavaTest {
    private Cipher sm4Cipher;
    /**
     * Key algorithm name given to each SecretKeySpec the helpers build.
     */
    public final static String ALGORITHM_NAME = "SM4";

    public JavaSM4Test(String name, Handler hander, byte[] data) {
        super(name, hander, data);
        // A failure is only printed, leaving sm4Cipher null or unfed, and doTest then prints its
        // own exception.
        try {
             sm4Cipher = generateCBCCipher("SM4/CBC/PKCS5Padding", Cipher.ENCRYPT_MODE, Const.KEY_16.getBytes(), Const.IV_16.getBytes());
            sm4Cipher.update(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void doTest() {
        try {
            sm4Cipher.doFinal();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void doTestAfter(float time) {
        super.doTestAfter(time);
        CipherMeterSpUtil.getInstance().saveJavaSM4Result(time);
    }

    /**
     * Builds an SM4 cipher from a transformation name and a raw key with no IV, since ECB mode
     * takes none.
     */
    private static Cipher generateECBCipher(String algorithmName, int mode, byte[] key) throws NoSuchAlgorithmException, NoSuchProviderException, NoSuchPaddingException, InvalidKeyException {
        Cipher cipher =
                Cipher.getInstance(algorithmName, new BouncyCastleProvider());
        Key sm4Key = new SecretKeySpec(key, ALGORITHM_NAME);
        cipher.init(mode, sm4Key);
        return cipher;
    }

    /**
     * Works like the ECB helper but also passes the IV, which must match SM4's 16-byte block or
     * init fails.
     */
    private static Cipher generateCBCCipher(String algorithmName, int mode, byte[] key, byte[] iv) throws InvalidKeyException, InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchProviderException, NoSuchPaddingException {
        Cipher cipher =
                Cipher.getInstance(algorithmName,  new BouncyCastleProvider());
        Key sm4Key = new SecretKeySpec(key, ALGORITHM_NAME);
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
        cipher.init(mode, sm4Key, ivParameterSpec);
        return cipher;
    }

    @Override
    public boolean resultTypeOfCount() {
        return false;
    }
}
