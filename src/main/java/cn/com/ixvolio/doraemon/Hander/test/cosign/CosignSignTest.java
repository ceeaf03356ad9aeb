/*
 * Times client-side cooperative SM2 signing. Each doTest calls a simulated server step, which
 * sleeps 10 ms and returns fixed r, s2 and s3 values. doTest then combines those values with the
 * fixed k1 and d in SM2Signer.generateSignature and discards the signature. The result is saved
 * and printed as signatures per second, and resultTypeOfCount returns true.
 */
package cn.com.ixvolio.doraemon.Hander.test.cosign;

import android.os.Handler;

import cn.com.ixvolio.cosign.client.SM2Exception;
import cn.com.ixvolio.cosign.client.SM2Signer;
import cn.com.ixvolio.doraemon.Hander.test.AbstractTest;
import cn.com.ixvolio.doraemon.utils.CipherMeterSpUtil;

import java.math.BigInteger;

import org.bouncycastle.util.encoders.Hex;

/**
 * SM2 协同签名
 */

public class CosignSignTest extends AbstractTest {

    // 私钥d
    private byte[] d = Hex.decode("3eb7be1452fab8c4f85f19f211a604cc41dce0537517c991cb9a045e4f0d5807".getBytes());
    /**
     * kid and pin are never assigned here; they are only forwarded to serverSign, which does not
     * read them.
     */
    String kid;
    String pin;
    private byte[] k1 = Hex.decode("00846e5acf1a4c14a3f7a2eedc3bc36c5698d4000aeb907e994a838c57fb7877e3".getBytes());
    private byte[] r = Hex.decode("edee7a550afe4cb93d776b62eec820569aeb9136184948afe68bb52eab8c7863".getBytes());
    private byte[] s2 = Hex.decode("a90426244e4e2e2d8b89d63a4e552f84ad756a91388164ecf6c333b480ee6b3c".getBytes());
    private byte[] s3 = Hex.decode("dd4ffcdcd03fbe83a97bc8e7db2383bf0b6873b7ccb6c9bae57c3c0a32db9300".getBytes());


    // 模拟服务端签名：等待 10 毫秒后返回固定的 r、s2、s3
    private byte[][] serverSign(String kid, String pin,byte[] notify) {
        try
        {
            Thread.sleep(10);
        }
        catch (InterruptedException e)
        {
            throw new RuntimeException(e);
        }

        // The order is r, s2, s3, and doTest relies on it when it reads share[0], share[1] and
        // share[2].
        return new byte[][]{r,s2,s3};
    }

    public CosignSignTest(String tag, Handler sendHandler, byte[] data) {
        super(tag, sendHandler, data);
    }

    @Override
    public void doTest()
    {
        try
        {
            byte[][] share = serverSign(kid, pin, data);
            // new BigInteger(byte[]) reads the bytes as a signed big-endian number. k1 begins with
            // a zero byte, so its value stays positive even though the next byte (0x84) has its
            // high bit set.
            SM2Signer.generateSignature(new BigInteger(k1), new BigInteger(d), share[0], share[1], share[2]);

        }
        catch (SM2Exception e)
        {
            // A signing failure is printed and swallowed, so doTest still returns normally.
            e.printStackTrace();
        }
    }

    @Override
    protected void doTestAfter(float result) {
        super.doTestAfter(result);
        // 用于UI显示的结果，为每秒次数
        CipherMeterSpUtil.getInstance().saveCosignSignResult(result);

        System.out.println("--------------协同签名 测试开始--------------");
        System.out.println("运行时长: 10秒");
        System.out.println("运行结果（TPS）: "+result + "次/秒");
        System.out.println("--------------协同签名 测试完成--------------");
    }

    @Override
    public boolean resultTypeOfCount() {
        return true;
    }
}
