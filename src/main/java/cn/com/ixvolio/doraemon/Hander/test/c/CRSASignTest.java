/*
 * Times RSA signing of data with SHA-1, using a key pair generated in the constructor for the
 * requested bit length. doTest signs and discards the signature. doTestAfter frees the key, then
 * saves the time according to whether keylen is 1024.
 */
package cn.com.ixvolio.doraemon.Hander.test.c;

import android.os.Handler;

import cn.com.ixvolio.doraemon.Hander.test.AbstractTest;
import cn.com.ixvolio.doraemon.utils.CipherMeterSpUtil;
import cn.com.ixvolio.jcysec.common.HashAlg;
import cn.com.ixvolio.jcysec.exception.JCysecException;
import cn.com.ixvolio.jcysec.key.CysecKey;
import cn.com.ixvolio.jcysec.pki.CysecCypto;

public class CRSASignTest extends AbstractTest {

    private CysecCypto pkiAgent;
    private CysecKey cysecKey;
    private int keylen;

    public CRSASignTest(String name, Handler handler, CysecCypto pkiAgent, byte[] data, int keylen) {
        super(name, handler, data);
        this.keylen = keylen;
        cysecKey = new CysecKey();
        // pkiAgent is set before key generation, so it is stored even when createRSAKeyPair throws
        // and only the stack trace is printed.
        this.pkiAgent = pkiAgent;
        try {
            cysecKey.createRSAKeyPair(keylen);
        } catch (JCysecException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void doTest() {
        try {
            pkiAgent.sign(cysecKey, data, HashAlg.SHA1, false);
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
            CipherMeterSpUtil.getInstance().saveCRsa1024SignResult(time);
        } else {
            CipherMeterSpUtil.getInstance().saveCRsa2048SignResult(time);
        }
    }
}
