/*
 * Times SM2 signature verification of one fixed digest and hex-encoded signature under a fixed
 * public key. The constructor parses the Base64 X.509 key into EC parameters, initialises an
 * SM2Signer for verification and feeds it the digest. After that, each doTest only calls
 * verifySignature. Results are saved and printed as verifications per second, and
 * resultTypeOfCount returns true.
 */
package cn.com.ixvolio.doraemon.Hander.test.cosign;

import android.os.Handler;

import cn.com.ixvolio.doraemon.Hander.test.AbstractTest;
import cn.com.ixvolio.doraemon.utils.CipherMeterSpUtil;
import cn.com.ixvolio.securitycore.utils.BCECUtil;
import cn.com.ixvolio.securitycore.utils.SM2Signer;

import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.spec.InvalidKeySpecException;

import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.util.encoders.Base64;
import org.bouncycastle.util.encoders.Hex;

/**
 * SM2 协同验签
 */

public class CosignSignVerifyTest extends AbstractTest
{

    private String pubkey = "MFkwEwYHKoZIzj0CAQYIKoEcz1UBgi0DQgAE2uHwtetHCv1XbGi4DMqE3qpXMXJ39WG6FoHJARrOhBBBsOIQfefrpU/2qJoulbGyRBFuvxd4fTaRoFLjyXM/Xg==";

    private String hash = "e31fa272f30a695bd468a09159e3e63eb3762cfcf7f9a13cff71f1acc3c8494e";

    private String signature = "3045022100996c08cf1f99df4d6be66b46f26944e702fc184bc1be886147365fa7969e19190220526568a1f3bb0e15e2df4577d0623ca09a58ab7cb4f99304677dc0acb486078b";

    /**
     * The digest and signature are decoded once at construction, so doTest does no hex parsing.
     */
    private byte[] h = Hex.decode(hash);

    private byte[] s= Hex.decode(signature);

    private ECPublicKeyParameters pubKeyParameters;

    private SM2Signer sg;

    public CosignSignVerifyTest(String tag, Handler sendHandler, byte[] data) {
        super(tag, sendHandler, data);
        try {
            pubKeyParameters = BCECUtil.convertPublicKeyToParameters(BCECUtil.convertX509ToECPublicKey(Base64.decode(pubkey)));
            sg=new SM2Signer();
            // init(false, ...) sets the signer up to verify with pubKeyParameters. The digest h is
            // fed to it only here, in the constructor, and never again in doTest.
            sg.init(false, true, pubKeyParameters);
            sg.update(h);
        } catch (NoSuchProviderException e) {
            // Each key-parsing failure is rethrown unchecked, so a key that cannot be parsed fails
            // construction rather than leaving sg unset.
            throw new RuntimeException(e);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void doTest(){
        // The boolean result of verifySignature is ignored, so a failed check still returns
        // normally.
        sg.verifySignature(s);
    }

    @Override
    protected void doTestAfter(float result) {
        super.doTestAfter(result);
        // 用于UI显示的结果，为每秒次数
        CipherMeterSpUtil.getInstance().saveCosignSignVerifyResult(result);

        System.out.println("--------------协同验签 测试开始--------------");
        System.out.println("运行时长: 10秒");
        System.out.println("运行结果（TPS）: "+result + "次/秒");
        System.out.println("--------------协同验签 测试完成--------------");
    }

    @Override
    public boolean resultTypeOfCount() {
        return true;
    }

}
