/*
 * Times the generation of a client key component. Each doTest makes a key with ECKeyGenerator and
 * passes its P1 part to a simulated server step that sleeps 5 ms. The result is saved and printed
 * as operations per second, and resultTypeOfCount returns true.
 */
package cn.com.ixvolio.doraemon.Hander.test.cosign;

import android.os.Handler;

import cn.com.ixvolio.cosign.client.ECKeyGenerator;
import cn.com.ixvolio.doraemon.Hander.test.AbstractTest;
import cn.com.ixvolio.doraemon.utils.CipherMeterSpUtil;

/**
 * 协同密钥分量生成测试
 */

public class CosignKeyPairGenTest extends AbstractTest {

    // 模拟服务端生成密钥分量：等待 5 毫秒
    private void serverGen(byte[] s_p1)
    {
        try
        {
            Thread.sleep(5);
        }
        catch (InterruptedException e)
        {
            throw new RuntimeException(e);
        }
    }

    public CosignKeyPairGenTest(String tag, Handler sendHandler) {
        // Key generation uses no input, so a new 32-byte array fills the base class's data
        // argument.
        super(tag, sendHandler, new byte[32]);
    }

    @Override
    public void doTest() {
        serverGen(ECKeyGenerator.generateKey().getP1());
    }

    @Override
    protected void doTestAfter(float result) {
        super.doTestAfter(result);
        // 用于UI显示的结果，为每秒次数
        CipherMeterSpUtil.getInstance().saveCosignKeyGenResult(result);

        System.out.println("--------------协同密钥份量创建 测试开始--------------");
        System.out.println("运行时长: 10秒");
        System.out.println("运行结果（TPS）: "+result + "次/秒");
        System.out.println("--------------协同密钥份量创建 测试完成--------------");

    }

    @Override
    public boolean resultTypeOfCount() {
        return true;
    }

}
