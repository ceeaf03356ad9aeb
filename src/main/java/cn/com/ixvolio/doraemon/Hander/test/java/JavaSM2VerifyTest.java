/*
 * Verifies an SM2 signature. The constructor converts both keys to BouncyCastle parameters and
 * signs the data once with the private key into signData. Each doTest builds a new SM2Signer, sets
 * it up with the public key parameters, feeds the same data and prints whether signData verifies.
 * doTestAfter saves the float it receives through CipherMeterSpUtil.
 */
package cn.com.ixvolio.doraemon.Hander.test.java;

import android.os.Handler;

import cn.com.ixvolio.doraemon.utils.CipherMeterSpUtil;
import cn.com.ixvolio.securitycore.utils.BCECUtil;
import cn.com.ixvolio.securitycore.utils.SM2Signer;

import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import org.bouncycastle.crypto.CryptoException;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithRandom;

public class JavaSM2VerifyTest extends JavaTest {
    private byte[] signData;
    private ECPublicKeyParameters pubKeyParameters;
    /**
     * Used only for the one signature made in the constructor; verification uses pubKeyParameters
     * alone.
     */
    private ParametersWithRandom parameters;

    public JavaSM2VerifyTest(String name, Handler hander, PublicKey publicKey, PrivateKey privateKey, byte[] data) {
        super(name, hander, data);
        try {
        // 生成符合 BouncyCastle 包的 ECPublicKeyParameters 和 ECPrivateKeyParameters
        pubKeyParameters = BCECUtil.convertToECPublicKeyParameters(publicKey.getEncoded());

        ECPrivateKeyParameters ecPrivateKeyParameters =
                BCECUtil.convertPrivateKeyToParameters(BCECUtil.convertPKCS8ToECPrivateKey(privateKey.getEncoded()));

        // 签名参数
        this.parameters = new ParametersWithRandom(ecPrivateKeyParameters, new SecureRandom());

         SM2Signer signer = new SM2Signer();
         signer.init(true, false, parameters);
         signer.update(data);
         signData = signer.generateSignature();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            throw new RuntimeException(e);
        } catch (NoSuchProviderException e) {
            throw new RuntimeException(e);
        } catch (CryptoException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    protected void doTest() {
        verify();
    }

    /**
     * Every exception here is printed rather than thrown, so doTest returns normally after any
     * failure.
     */
    private void verify() {
        try {
            SM2Signer signer = new SM2Signer();
            signer.init(false, false, pubKeyParameters);
            signer.update(data);
            boolean vf = signer.verifySignature(signData);
            System.out.println(vf);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void doTestAfter(float time) {
        super.doTestAfter(time);
        CipherMeterSpUtil.getInstance().saveJavaSM2VerifyResult(time);
    }
}
