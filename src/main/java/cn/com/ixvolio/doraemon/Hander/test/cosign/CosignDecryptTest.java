/*
 * Runs client-side cooperative SM2 decryption of one fixed ciphertext on each doTest call. A
 * simulated server step sleeps 10 ms and returns a fixed component, and that component is passed
 * with the ciphertext to SM2EciesDecryptor. After the run, doTestAfter saves the base class's
 * result as a MB/s rate for the UI and prints it. resultTypeOfCount returns false to match that
 * rate.
 */
package cn.com.ixvolio.doraemon.Hander.test.cosign;

import android.os.Handler;

import cn.com.ixvolio.cosign.client.SM2EciesDecryptor;
import cn.com.ixvolio.cosign.client.SM2Exception;
import cn.com.ixvolio.doraemon.Hander.test.AbstractTest;
import cn.com.ixvolio.doraemon.utils.CipherMeterSpUtil;

import org.bouncycastle.util.encoders.Hex;

/**
 * 协同解密测试
 */

public class CosignDecryptTest extends AbstractTest {

    private String cipherData = "044eba8624d4bc96e1bf694ef3af549efb9a5922e034400811071c097ee5ef1b3db7b518590fb7de6b74b6dc8c2bf30e9d16d91d924b8f36d647b45e99ca9491420720b7db304f3f9619056582868b9cbae286b6e3fb228b46a1d1a4ae0646ddd8995e1e";

    private byte[] t1;
    private String T2 = "042aff6b1e82a4437616abb9b2d3e27c272bbb66321131164b1f61ba8a0d8b246905e5e9a0c2fd1713e16c342e290be64a523d38e790dd8d7081ad17865f060056";
    /**
     * t2 is decoded once when the object is built, so every serverDec call returns the same array
     * without parsing the hex again.
     */
    private byte[] t2 = Hex.decode(T2);
    private byte[] cipher;

    // 模拟服务端解密：等待 10 毫秒后返回固定的服务端分量
    private byte[] serverDec(byte[] s_t1)
    {
        try
        {
            Thread.sleep(10);
        }
        catch (InterruptedException e)
        {
            // An interrupt is rethrown unchecked, so it leaves doTest instead of returning a
            // component early.
            throw new RuntimeException(e);
        }
        return t2;
    }

    public CosignDecryptTest(String tag, Handler sendHandler, byte[] data) {
        super(tag, sendHandler, data);

        // The ciphertext is decoded once here, so doTest spends its time only on the server step
        // and the decryption, not on hex parsing.
        cipher = Hex.decode(cipherData);
    }

    @Override
    public void doTest() {
        try
        {
            byte[] s_t2 = serverDec(t1);
            SM2EciesDecryptor.decrypt(cipher, s_t2);
        }
        catch (SM2Exception e)
        {
            // A failed decryption is printed and swallowed, so doTest still returns normally.
            e.printStackTrace();
        }
    }

    @Override
    protected void doTestAfter(float result) {
        super.doTestAfter(result);
        // 用于UI显示的结果，为解密速率 MB/s
        CipherMeterSpUtil.getInstance().saveCosignDecryptResult(result);

        System.out.println("--------------协同解密 测试开始--------------");
        System.out.println("运行时长: 10秒");
        System.out.println("运行结果（吞吐率）: "+result + "MB/秒");
        System.out.println("--------------协同解密 测试完成--------------");
    }

    @Override
    public boolean resultTypeOfCount() {
        return false;
    }

}
