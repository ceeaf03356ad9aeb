/*
 * Times RSA decryption with a key pair of the requested bit length. The constructor generates the
 * pair and encrypts data once, so each doTest call decrypts the same stored ciphertext. After
 * timing, doTestAfter frees the key and files the time under the 1024-bit or the 2048-bit slot.
 */
package cn.com.ixvolio.doraemon.Hander.test.c;

import android.os.Handler;

import cn.com.ixvolio.doraemon.Hander.test.AbstractTest;
import cn.com.ixvolio.doraemon.utils.CipherMeterSpUtil;
import cn.com.ixvolio.jcysec.exception.JCysecException;
import cn.com.ixvolio.jcysec.key.CysecKey;
import cn.com.ixvolio.jcysec.pki.CysecCypto;

public class CRSADecTest extends AbstractTest{

    private CysecCypto pkiAgent;
    private CysecKey cysecKey;
    private byte[] encData;
    private int keylen;

    public CRSADecTest(String name, Handler handler, CysecCypto pkiAgent, byte[] data, int keylen) {
        super(name, handler, data);
        this.keylen = keylen;
        this.pkiAgent = pkiAgent;
        cysecKey = new CysecKey();
        try {
            cysecKey.createRSAKeyPair(keylen);
            this.pkiAgent = pkiAgent;
            // The ciphertext is made up front so that encryption stays outside the timed run. If
            // key generation or encryption throws, the trace is printed and encData stays null.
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
        super.doTestAfter(time);
        if (cysecKey != null) {
            cysecKey.free();
        }
        if (keylen == 1024) {
            CipherMeterSpUtil.getInstance().saveCRsa1024DecyrptResult(time);
        } else {
            CipherMeterSpUtil.getInstance().saveCRsa2048DecyrptResult(time);
        }
    }
}
