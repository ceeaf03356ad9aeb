/*
 * Builds the list of cryptographic benchmark tests for the Java tab: SM2 sign, verify, encrypt and
 * decrypt, SM3, SM4, RSA sign, verify, encrypt and decrypt at 1024 and 2048 bits, SHA-256 and
 * AES-192. The base class calls data() on a worker thread, so the key generation here stays off
 * the main thread. data() first makes one SM2 key pair and two RSA key pairs and stores them in
 * fields. It then hands those keys to the tests together with the base class handler. Before the
 * list is returned, each test is seeded with a result read from the CipherMeterSpUtil singleton.
 */
package cn.com.ixvolio.doraemon.view.fragment;

import cn.com.ixvolio.doraemon.Hander.test.AbstractTest;
import cn.com.ixvolio.doraemon.Hander.test.java.JavaAES192Test;
import cn.com.ixvolio.doraemon.Hander.test.java.JavaRSADecryptTest;
import cn.com.ixvolio.doraemon.Hander.test.java.JavaRSAEncryptTest;
import cn.com.ixvolio.doraemon.Hander.test.java.JavaRSASignTest;
import cn.com.ixvolio.doraemon.Hander.test.java.JavaRSAVerifyTest;
import cn.com.ixvolio.doraemon.Hander.test.java.JavaSHA256Test;
import cn.com.ixvolio.doraemon.Hander.test.java.JavaSM2DecryptTest;
import cn.com.ixvolio.doraemon.Hander.test.java.JavaSM2EncryptTest;
import cn.com.ixvolio.doraemon.Hander.test.java.JavaSM2SignTest;
import cn.com.ixvolio.doraemon.Hander.test.java.JavaSM2VerifyTest;
import cn.com.ixvolio.doraemon.Hander.test.java.JavaSM3Test;
import cn.com.ixvolio.doraemon.Hander.test.java.JavaSM4Test;
import cn.com.ixvolio.doraemon.utils.CipherMeterSpUtil;
import cn.com.ixvolio.doraemon.view.fragment.base.TestBaseFragment;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.ECGenParameterSpec;
import java.util.ArrayList;
import java.util.List;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class TestJavaFragment extends TestBaseFragment{
    /**
     * Set only by genSM2Key; both stay null if that generation throws, and every SM2 test then
     * receives null keys.
     */
    private PrivateKey sm2BCPrivateKey;
    private PublicKey sm2BCPublicKey;
    /**
     * One pair per RSA size, shared by the sign, verify, encrypt and decrypt tests of that size; a
     * pair is null if genRSAkey failed for it.
     */
    private KeyPair keyPair1024, keyPair2048;

    @Override
    protected List<AbstractTest> data() {
        // Keys must exist before the tests are built, because each constructor receives the key
        // objects themselves, not the fields.
        genSM2Key();
        keyPair1024 = genRSAkey(1024);
        keyPair2048 = genRSAkey(2048);

        List<AbstractTest> list = new ArrayList<>();
        // Input sizes differ per test: 32 bytes for SM2 and RSA, 1024 for SM3, and 4096 for SM4,
        // SHA-256 and AES-192, each a freshly zero-filled array.
        JavaSM2SignTest javaSM2SignTest = new JavaSM2SignTest("SM2签名",handler, sm2BCPrivateKey, new byte[32]);
        // Seeds the test with the value CipherMeterSpUtil returns for SM2 signing; every test
        // below is paired with its own getter in the same way.
        javaSM2SignTest.setResult(CipherMeterSpUtil.getInstance().getJavaSM2SignResult());
        // Verify and decrypt receive the private key as well as the public one, while sign and
        // encrypt each receive a single key.
        JavaSM2VerifyTest javaSM2VerifyTest = new JavaSM2VerifyTest("SM2验签",handler, sm2BCPublicKey, sm2BCPrivateKey, new byte[32]);
        javaSM2VerifyTest.setResult(CipherMeterSpUtil.getInstance().getJavaSM2VerifyResult());
        JavaSM2EncryptTest javaSM2EncryptTest = new JavaSM2EncryptTest("SM2加密",handler, sm2BCPublicKey, new byte[32]);
        javaSM2EncryptTest.setResult(CipherMeterSpUtil.getInstance().getJavaSM2EncryptResult());


        JavaSM2DecryptTest javaSM2DecryptTest = new JavaSM2DecryptTest("SM2解密",handler, sm2BCPublicKey, sm2BCPrivateKey, new byte[32]);
        javaSM2DecryptTest.setResult(CipherMeterSpUtil.getInstance().getJavaSM2DecryptResult());


        JavaSM3Test javaSM3Test = new JavaSM3Test("SM3杂凑",handler , new byte[1024]);
        javaSM3Test.setResult(CipherMeterSpUtil.getInstance().getJavaSM3Result());

        JavaSM4Test javaSM4Test = new JavaSM4Test("SM4加密",handler , new byte[4096]);
        javaSM4Test.setResult(CipherMeterSpUtil.getInstance().getJavaSM4Result());

        // The last argument repeats the size of the pair passed in: keyPair1024 goes with 1024 and
        // keyPair2048 with 2048.
        JavaRSASignTest signTest_1024 = new JavaRSASignTest("RSA1024签名",handler , keyPair1024, new byte[32],1024);
        signTest_1024.setResult(CipherMeterSpUtil.getInstance().getJavaRsa1024SignResult());

        JavaRSAVerifyTest verifyTest_1024 = new JavaRSAVerifyTest("RSA1024验签",handler , keyPair1024, new byte[32], 1024);
        verifyTest_1024.setResult(CipherMeterSpUtil.getInstance().getJavaRsa1024VerifyResult());

        JavaRSASignTest signTest_2048 = new JavaRSASignTest("RSA2048签名",handler , keyPair2048, new byte[32], 2048);
        signTest_2048.setResult(CipherMeterSpUtil.getInstance().getJavaRsa2048SignResult());

        JavaRSAVerifyTest verifyTest_2048 = new JavaRSAVerifyTest("RSA2048验签",handler , keyPair2048, new byte[32], 2048);
        verifyTest_2048.setResult(CipherMeterSpUtil.getInstance().getJavaRsa2048VerifyResult());

        JavaRSAEncryptTest encryptTest_1024 = new JavaRSAEncryptTest("RSA1024加密",handler , keyPair1024, new byte[32], 1024);
        encryptTest_1024.setResult(CipherMeterSpUtil.getInstance().getJavaRsa1024EncyrptResult());

        JavaRSADecryptTest decryptTest_1024 = new JavaRSADecryptTest("RSA1024解密",handler , keyPair1024, new byte[32], 1024);
        decryptTest_1024.setResult(CipherMeterSpUtil.getInstance().getJavaRsa1024DecyrptResult());

        JavaRSAEncryptTest encryptTest_2048 = new JavaRSAEncryptTest("RSA2048加密",handler , keyPair2048, new byte[32], 2048);
        encryptTest_2048.setResult(CipherMeterSpUtil.getInstance().getJavaRsa2048EncyrptResult());

        JavaRSADecryptTest decryptTest_2048 = new JavaRSADecryptTest("RSA2048解密",handler , keyPair2048, new byte[32], 2048);
        decryptTest_2048.setResult(CipherMeterSpUtil.getInstance().getJavaRsa2048DecyrptResult());

        JavaSHA256Test sha256Test = new JavaSHA256Test("SHA256摘要",handler , new byte[4096]);
        sha256Test.setResult(CipherMeterSpUtil.getInstance().getJavaSha256Result());

        JavaAES192Test aes192Test = new JavaAES192Test("AES192加密",handler , new byte[4096]);
        aes192Test.setResult(CipherMeterSpUtil.getInstance().getJavaAes192Result());

        // List order is run order, because the base class starts at position 0 and moves to
        // position+1 as each test ends. So the RSA sign and verify tests for both sizes run before
        // any RSA encrypt and decrypt, unlike the order in which they are built.
        list.add(javaSM2SignTest);
        list.add(javaSM2VerifyTest);
        list.add(javaSM2EncryptTest);
        list.add(javaSM2DecryptTest);
        list.add(javaSM3Test);
        list.add(javaSM4Test);
        list.add(signTest_1024);
        list.add(verifyTest_1024);

        list.add(signTest_2048);
        list.add(verifyTest_2048);
        list.add(encryptTest_1024);
        list.add(decryptTest_1024);
        list.add(encryptTest_2048);
        list.add(decryptTest_2048);
        list.add(sha256Test);
        list.add(aes192Test);
        // Sixteen tests in all, so TestBaseFragment re-enables its start button when position 15
        // ends.
        return list;
    }

    /**
     * Generates an SM2 key pair on the sm2p256v1 curve through the EC generator of a new
     * BouncyCastleProvider instance, which is passed directly so no provider registration is
     * needed.
     */
    private void genSM2Key() {
        try {
            ECGenParameterSpec sm2Spec = new ECGenParameterSpec("sm2p256v1");
            KeyPairGenerator kpg = KeyPairGenerator
                    .getInstance("EC", new BouncyCastleProvider());
            kpg.initialize(sm2Spec, new SecureRandom());
            KeyPair keyPair = kpg.generateKeyPair();
            sm2BCPrivateKey = keyPair.getPrivate();
            sm2BCPublicKey = keyPair.getPublic();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Generates an RSA key pair of keySize bits from the default provider, and returns null if
     * generation throws.
     */
    private KeyPair genRSAkey(int keySize){
        KeyPair keyPair = null;
        try{
            KeyPairGenerator keyPairGenerator = KeyPairGenerator
                    .getInstance("RSA");
            keyPairGenerator.initialize(keySize,new SecureRandom());
            keyPair = keyPairGenerator.genKeyPair();
        }catch (Exception e){
            e.printStackTrace();
        }
        return keyPair;
    }
}
