/*
 * Times SM2 public-key encryption of the data given to the constructor, under one fixed key. The
 * Base64 X.509 key is parsed into a BCECPublicKey once, in the constructor. After that, each
 * doTest only encrypts and discards the ciphertext. doTestAfter saves the result as a MB/s rate
 * for the UI and prints it, and resultTypeOfCount returns false to match.
 */
package cn.com.ixvolio.doraemon.Hander.test.cosign;

import android.os.Handler;

import cn.com.ixvolio.doraemon.Hander.test.AbstractTest;
import cn.com.ixvolio.doraemon.utils.CipherMeterSpUtil;
import cn.com.ixvolio.securitycore.utils.BCECUtil;
import cn.com.ixvolio.securitycore.utils.SM2Util;

import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.spec.InvalidKeySpecException;

import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.jcajce.provider.asymmetric.ec.BCECPublicKey;
import org.bouncycastle.util.encoders.Base64;

/**
 * 协同加密性能测试
 */

public class CosignEncryptTest extends AbstractTest {

    private String pubkey = "MFkwEwYHKoZIzj0CAQYIKoEcz1UBgi0DQgAE2uHwtetHCv1XbGi4DMqE3qpXMXJ39WG6FoHJARrOhBBBsOIQfefrpU/2qJoulbGyRBFuvxd4fTaRoFLjyXM/Xg==";

    private BCECPublicKey bcecPublicKey;

    public CosignEncryptTest(String tag, Handler sendHandler, byte[] data) {
        super(tag, sendHandler, data);

        try {
            // Each parsing failure is rethrown unchecked, so a bad key stops construction rather
            // than leaving bcecPublicKey null for doTest.
            bcecPublicKey=BCECUtil.convertX509ToECPublicKey(Base64.decode(pubkey));
        } catch (NoSuchProviderException e) {
            throw new RuntimeException(e);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException e) {
            throw new RuntimeException(e);
        }

    }

    @Override
    public void doTest() {

        try {
            // The returned ciphertext is discarded. An InvalidCipherTextException is rethrown
            // unchecked, unlike the decrypt test, which prints and swallows its failure.
            SM2Util.encrypt(bcecPublicKey,data);
        } catch (InvalidCipherTextException e) {
            throw new RuntimeException(e);
        }

    }

    @Override
    protected void doTestAfter(float result) {
        super.doTestAfter(result);
        // 用于UI显示的结果，为加密速率 MB/s
        CipherMeterSpUtil.getInstance().saveCosignEncResult(result);

        System.out.println("--------------协同加密 测试开始--------------");
        System.out.println("运行时长: 10秒");
        System.out.println("运行结果（吞吐率）: "+result + "MB/秒");
        System.out.println("--------------协同加密 测试完成--------------");

    }

    @Override
    public boolean resultTypeOfCount() {
        return false;
    }

}
