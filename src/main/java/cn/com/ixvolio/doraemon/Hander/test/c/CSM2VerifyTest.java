/*
 * Times SM2 signature verification with SM3. The constructor generates a key pair and signs data
 * once, and each doTest call verifies that signature against the same data and ignores the boolean
 * result. doTestAfter frees the key, then calls the superclass hook and saves the time.
 */
package cn.com.ixvolio.doraemon.Hander.test.c;

import android.os.Handler;

import cn.com.ixvolio.doraemon.Hander.test.AbstractTest;
import cn.com.ixvolio.doraemon.utils.CipherMeterSpUtil;
import cn.com.ixvolio.jcysec.common.HashAlg;
import cn.com.ixvolio.jcysec.exception.JCysecException;
import cn.com.ixvolio.jcysec.key.CysecKey;
import cn.com.ixvolio.jcysec.pki.CysecCypto;

public class CSM2VerifyTest extends AbstractTest {

    private CysecCypto pkiAgent;
    private CysecKey cysecKey = new CysecKey();
    private byte[] signData;

    public CSM2VerifyTest(String name, Handler handler,  CysecCypto pkiAgent, byte[] data) {
        super(name, handler, data);
        try {
            cysecKey.createSM2KeyPair();
            this.pkiAgent = pkiAgent;
            // Signing outside doTest keeps it out of the timing. If it throws, signData stays null
            // and the trace is printed.
            signData = pkiAgent.sign(cysecKey, data, HashAlg.SM3, false);
        } catch (JCysecException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void doTest() {
        try {
            pkiAgent.verify(cysecKey, data, signData, HashAlg.SM3, false);
        } catch (JCysecException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void doTestAfter(float time) {
        if (cysecKey != null){
            cysecKey.free();
        }
        super.doTestAfter(time);
        CipherMeterSpUtil.getInstance().saveCSM2VerifyResult(time);
    }
}
