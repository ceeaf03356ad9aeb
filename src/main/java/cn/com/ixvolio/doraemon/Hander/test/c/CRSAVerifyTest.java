/*
 * Times RSA signature verification with SHA-1. The constructor generates a key pair of keylen bits
 * and signs data once, and each doTest call checks that same signature against data and prints the
 * boolean outcome. doTestAfter frees the key and records the time as a 1024-bit result when keylen
 * is 1024, and as a 2048-bit one otherwise.
 */
package cn.com.ixvolio.doraemon.Hander.test.c;

import android.os.Handler;

import cn.com.ixvolio.doraemon.Hander.test.AbstractTest;
import cn.com.ixvolio.doraemon.utils.CipherMeterSpUtil;
import cn.com.ixvolio.jcysec.common.HashAlg;
import cn.com.ixvolio.jcysec.exception.JCysecException;
import cn.com.ixvolio.jcysec.key.CysecKey;
import cn.com.ixvolio.jcysec.pki.CysecCypto;

public class CRSAVerifyTest extends AbstractTest {

    private CysecCypto pkiAgent;
    private CysecKey cysecKey;
    private byte[] signData;
    private int keylen;

    public CRSAVerifyTest(String name, Handler handler, CysecCypto pkiAgent, byte[] data, int keylen) {
        super(name, handler, data);
        this.keylen = keylen;
        try {
            cysecKey = new CysecKey();
            cysecKey.createRSAKeyPair(keylen);
            this.pkiAgent = pkiAgent;
            // Signing here keeps its cost out of the timed run. The verify call in doTest passes
            // the same data, hash and flag as this call.
            signData = pkiAgent.sign(cysecKey, data, HashAlg.SHA1, false);
        } catch (JCysecException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void doTest() {
        try {
            boolean verify = pkiAgent.verify(cysecKey, data, signData, HashAlg.SHA1, false);
            System.out.println(verify);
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
            CipherMeterSpUtil.getInstance().saveCRsa1024VerifyResult(time);
        } else {
            CipherMeterSpUtil.getInstance().saveCRsa2048VerifyResult(time);
        }
    }
}
