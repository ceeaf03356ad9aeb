/*
 * Times RSA encryption of data under a key pair of the requested bit length. The pair is generated
 * in the constructor, outside the timed doTest, and doTestAfter frees the key and stores the time.
 */
package cn.com.ixvolio.doraemon.Hander.test.c;

import android.os.Handler;

import cn.com.ixvolio.doraemon.Hander.test.AbstractTest;
import cn.com.ixvolio.doraemon.utils.CipherMeterSpUtil;
import cn.com.ixvolio.jcysec.exception.JCysecException;
import cn.com.ixvolio.jcysec.key.CysecKey;
import cn.com.ixvolio.jcysec.pki.CysecCypto;

public class CRSAEncTest extends AbstractTest{

    private CysecCypto pkiAgent;
    private CysecKey cysecKey = new CysecKey();
    private int keylen;

    public CRSAEncTest(String name, Handler handler, CysecCypto pkiAgent, byte[] data, int keylen) {
        super(name, handler, data);
        this.keylen = keylen;
        try {
            cysecKey.createRSAKeyPair(keylen);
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
        super.doTestAfter(time);
        if (cysecKey != null) {
            cysecKey.free();
        }
        // Only a keylen of exactly 1024 picks the 1024-bit slot; any other value, such as 2048 or
        // 3072, is saved as the 2048-bit result.
        if (keylen == 1024) {
            CipherMeterSpUtil.getInstance().saveCRsa1024EncyrptResult(time);
        } else {
            CipherMeterSpUtil.getInstance().saveCRsa2048EncyrptResult(time);
        }
    }
}
