/*
 * Times SM2 decryption. The constructor generates an SM2 key pair and encrypts data once, and each
 * doTest call decrypts that stored ciphertext. doTestAfter frees the key before calling the
 * superclass hook, then saves the time.
 */
package cn.com.ixvolio.doraemon.Hander.test.c;

import android.os.Handler;

import cn.com.ixvolio.doraemon.Hander.test.AbstractTest;
import cn.com.ixvolio.doraemon.utils.CipherMeterSpUtil;
import cn.com.ixvolio.jcysec.exception.JCysecException;
import cn.com.ixvolio.jcysec.key.CysecKey;
import cn.com.ixvolio.jcysec.pki.CysecCypto;

public class CSM2DecTest extends AbstractTest {

    private CysecCypto pkiAgent;
    private CysecKey cysecKey;
    private byte[] encData;

    public CSM2DecTest(String name, Handler handler, CysecCypto pkiAgent, byte[] data) {
        super(name, handler, data);
        this.pkiAgent = pkiAgent;
        cysecKey = new CysecKey();
        try {
            cysecKey.createSM2KeyPair();
            this.pkiAgent = pkiAgent;
            // Encrypting up front keeps that cost out of the timed run. If it throws, the trace is
            // printed and encData stays null.
            encData = pkiAgent.encrypt(cysecKey, data);
        } catch (JCysecException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void doTest() {
        try {
            pkiAgent.decrypt(cysecKey, encData);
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
        CipherMeterSpUtil.getInstance().saveCSM2DecryptResult(time);
    }
}
