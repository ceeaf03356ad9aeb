/*
 * Builds the five cosign tests (key pair generation, sign, verify, encrypt and decrypt) that
 * data() returns to TestBaseFragment, each with a label and the inherited handler. Every test
 * except key generation also gets a 32-byte input. All five receive the same thread count and
 * maximum-second values and are seeded from CipherMeterSpUtil before being added in that order.
 */
package cn.com.ixvolio.doraemon.view.fragment;

import cn.com.ixvolio.doraemon.Hander.test.AbstractTest;
import cn.com.ixvolio.doraemon.Hander.test.cosign.CosignDecryptTest;
import cn.com.ixvolio.doraemon.Hander.test.cosign.CosignEncryptTest;
import cn.com.ixvolio.doraemon.Hander.test.cosign.CosignKeyPairGenTest;
import cn.com.ixvolio.doraemon.Hander.test.cosign.CosignSignTest;
import cn.com.ixvolio.doraemon.Hander.test.cosign.CosignSignVerifyTest;
import cn.com.ixvolio.doraemon.utils.CipherMeterSpUtil;
import cn.com.ixvolio.doraemon.view.fragment.base.TestBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class TestCosignFragment extends TestBaseFragment {
    @Override
    protected List<AbstractTest> data() {

        List<AbstractTest> list = new ArrayList<>();
        try {
            CosignKeyPairGenTest cosignKeyPairGenTest = new CosignKeyPairGenTest("协同密钥对创建", handler);
            // These two settings repeat unchanged for all five tests, so changing the load means
            // editing every pair.
            cosignKeyPairGenTest.setThreadCount(30);
            cosignKeyPairGenTest.setMaxSecond(10000);
            cosignKeyPairGenTest.setResult(CipherMeterSpUtil.getInstance().getCosignKeyGenResult());
            CosignSignTest cosignSignTest = new CosignSignTest("协同签名", handler, new byte[32]);
            cosignSignTest.setThreadCount(30);
            cosignSignTest.setMaxSecond(10000);
            cosignSignTest.setResult(CipherMeterSpUtil.getInstance().getCosignSignResult());

            CosignSignVerifyTest cosignSignVerifyTest = new CosignSignVerifyTest("协同验签", handler, new byte[32]);
            cosignSignVerifyTest.setThreadCount(30);
            cosignSignVerifyTest.setMaxSecond(10000);
            cosignSignVerifyTest.setResult(CipherMeterSpUtil.getInstance().getCosignSignVerifyResult());

            CosignEncryptTest cosignEncryptTest = new CosignEncryptTest("协同加密", handler, new byte[32]);
            cosignEncryptTest.setThreadCount(30);
            cosignEncryptTest.setMaxSecond(10000);
            cosignEncryptTest.setResult(CipherMeterSpUtil.getInstance().getCosignEncResult());

            CosignDecryptTest cosignDecryptTest = new CosignDecryptTest("协同解密", handler, new byte[32]);
            cosignDecryptTest.setThreadCount(30);
            cosignDecryptTest.setMaxSecond(10000);
            cosignDecryptTest.setResult(CipherMeterSpUtil.getInstance().getCosignDecryptResult());

            // The add order fixes list order: key generation, sign, verify, encrypt, then decrypt.
            list.add(cosignKeyPairGenTest);
            list.add(cosignSignTest);
            list.add(cosignSignVerifyTest);
            list.add(cosignEncryptTest);
            list.add(cosignDecryptTest);
            return list;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
