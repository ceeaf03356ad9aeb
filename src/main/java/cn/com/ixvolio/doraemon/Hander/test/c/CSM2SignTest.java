/*
 * Times SM2 signing of data with SM3 as the hash, using a key pair generated once in the
 * constructor. doTest discards the signature. doTestAfter frees the key, calls the superclass
 * hook, then saves the time.
 */
package cn.com.ixvolio.doraemon.Hander.test.c;

import android.os.Handler;

import cn.com.ixvolio.doraemon.Hander.test.AbstractTest;
import cn.com.ixvolio.doraemon.utils.CipherMeterSpUtil;
import cn.com.ixvolio.jcysec.common.HashAlg;
import cn.com.ixvolio.jcysec.exception.JCysecException;
import cn.com.ixvolio.jcysec.key.CysecKey;
import cn.com.ixvolio.jcysec.pki.CysecCypto;

public class CSM2SignTest extends AbstractTest {

    private CysecCypto pkiAgent;
    private CysecKey cysecKey = new CysecKey();

    public CSM2SignTest(String name, Handler handler,  CysecCypto pkiAgent, byte[] data) {
        super(name, handler, data);
        try {
            cysecKey.createSM2KeyPair();
        } catch (JCysecException e) {
            e.printStackTrace();
        }
        // pkiAgent is assigned after the try block, so it is set whether or not key generation
        // threw.
        this.pkiAgent = pkiAgent;
    }

    @Override
    public void doTest() {
        try {
            pkiAgent.sign(cysecKey, data, HashAlg.SM3, false);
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
        CipherMeterSpUtil.getInstance().saveCSM2SignResult(time);
    }
}
