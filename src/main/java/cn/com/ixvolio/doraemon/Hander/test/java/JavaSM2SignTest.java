/*
 * Signs the data with SM2 through SM2Signer on each doTest and discards the signature. The
 * constructor converts the given private key into BouncyCastle parameters once, so doTest only
 * initialises, updates and signs. doTestAfter saves the float it receives through
 * CipherMeterSpUtil.
 */
package cn.com.ixvolio.doraemon.Hander.test.java;

import android.os.Handler;
import android.util.Log;

import cn.com.ixvolio.doraemon.utils.CipherMeterSpUtil;
import cn.com.ixvolio.securitycore.utils.BCECUtil;
import cn.com.ixvolio.securitycore.utils.SM2Signer;

import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithRandom;

public class JavaSM2SignTest extends JavaTest {
    private SM2Signer sg;
    private ParametersWithRandom parameters;

    public JavaSM2SignTest(String name, Handler handler, PrivateKey privateKey, byte[] data) {
        super(name, handler, data);
        try {
            // 生成符合 BouncyCastle 包的 ECPrivateKeyParameters
            ECPrivateKeyParameters parameters =
                    BCECUtil.convertPrivateKeyToParameters(BCECUtil.convertPKCS8ToECPrivateKey(privateKey.getEncoded()));
            // 签名参数
            this.parameters = new ParametersWithRandom(parameters, new SecureRandom());
            sg = new SM2Signer();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            throw new RuntimeException(e);
        } catch (NoSuchProviderException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    protected void doTest() {
        try {

        sg.init(true, false, parameters);
        sg.update(data);
        sg.generateSignature();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage());
        }
    }

    @Override
    protected void doTestAfter(float time) {
        super.doTestAfter(time);
        CipherMeterSpUtil.getInstance().saveJavaSM2SignResult(time);
    }
}
