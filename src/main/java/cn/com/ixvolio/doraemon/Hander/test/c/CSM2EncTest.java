/*
 * Times SM2 encryption of data under a key pair generated in the constructor, outside the timed
 * run. doTestAfter frees the key first, then runs the superclass hook and saves the time.
 */
package cn.com.ixvolio.doraemon.Hander.test.c;

import android.os.Handler;

import cn.com.ixvolio.doraemon.Hander.test.AbstractTest;
import cn.com.ixvolio.doraemon.utils.CipherMeterSpUtil;
import cn.com.ixvolio.jcysec.exception.JCysecException;
import cn.com.ixvolio.jcysec.key.CysecKey;
import cn.com.ixvolio.jcysec.pki.CysecCypto;

public class CSM2EncTest extends AbstractTest {

    private CysecCypto pkiAgent;
    /**
     * The key object is created with the instance, so it is non-null even if createSM2KeyPair
     * throws, and the null check in doTestAfter passes.
     */
    private CysecKey cysecKey = new CysecKey();

    public CSM2EncTest(String name, Handler handler,  CysecCypto pkiAgent, byte[] data) {
        super(name, handler, data);
        try {
            cysecKey.createSM2KeyPair();
            this.pkiAgent = pkiAgent;
        } catch (JCysecException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void doTest() {
        try {
            pkiAgent.encrypt(cysecKey, data);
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
        CipherMeterSpUtil.getInstance().saveCSM2EncryptResult(time);
    }
}
