/*
 * Builds the list of sixteen crypto performance tests that data() hands to TestBaseFragment: four
 * SM2 operations, SM3, SM4, RSA sign, verify, encrypt and decrypt at 1024 and 2048 bits, SHA-256
 * and AES-192. Each test receives a label, the inherited handler and a fixed-size input buffer,
 * and the SM2 and RSA tests also share one CysecCypto instance. Before it is added, every test is
 * seeded with the result CipherMeterSpUtil returns for it, and the order of the add calls sets the
 * order of the list.
 */
package cn.com.ixvolio.doraemon.view.fragment;

import cn.com.ixvolio.doraemon.Hander.test.AbstractTest;
import cn.com.ixvolio.doraemon.Hander.test.c.CAES192Test;
import cn.com.ixvolio.doraemon.Hander.test.c.CRSADecTest;
import cn.com.ixvolio.doraemon.Hander.test.c.CRSAEncTest;
import cn.com.ixvolio.doraemon.Hander.test.c.CRSASignTest;
import cn.com.ixvolio.doraemon.Hander.test.c.CRSAVerifyTest;
import cn.com.ixvolio.doraemon.Hander.test.c.CSHA256Test;
import cn.com.ixvolio.doraemon.Hander.test.c.CSM2DecTest;
import cn.com.ixvolio.doraemon.Hander.test.c.CSM2EncTest;
import cn.com.ixvolio.doraemon.Hander.test.c.CSM2SignTest;
import cn.com.ixvolio.doraemon.Hander.test.c.CSM2VerifyTest;
import cn.com.ixvolio.doraemon.Hander.test.c.CSM3Test;
import cn.com.ixvolio.doraemon.Hander.test.c.CSM4Test;
import cn.com.ixvolio.doraemon.utils.CipherMeterSpUtil;
import cn.com.ixvolio.doraemon.view.fragment.base.TestBaseFragment;
import cn.com.ixvolio.jcysec.pki.CysecCypto;

import java.util.ArrayList;
import java.util.List;

public class TestCFragment extends TestBaseFragment {

    /**
     * Created afresh on each data() call and shared by the twelve SM2 and RSA tests built in that
     * call, so all of them work through one agent object.
     */
    private CysecCypto pkiAgent;
    @Override
    protected List<AbstractTest> data() {
        pkiAgent = new CysecCypto();
        List<AbstractTest> datas = new ArrayList<>();
        // The SM2 and RSA tests take a 32-byte input, while the SM3, SM4, SHA-256 and AES-192
        // tests take 4096 bytes.
        CSM2SignTest csm2SignTest = new CSM2SignTest("SM2签名", handler, pkiAgent, new byte[32]);
        csm2SignTest.setResult(CipherMeterSpUtil.getInstance().getCSM2SignResult());
        CSM2VerifyTest csm2VerifyTest = new CSM2VerifyTest("SM2验签", handler, pkiAgent,  new byte[32]);
        csm2VerifyTest.setResult(CipherMeterSpUtil.getInstance().getCSM2VerifyResult());
        CSM2EncTest csm2EncTest = new CSM2EncTest("SM2公钥加密", handler, pkiAgent,  new byte[32]);
        csm2EncTest.setResult(CipherMeterSpUtil.getInstance().getCSM2EncryptResult());
        CSM2DecTest csm2DecTest = new CSM2DecTest("SM2私钥解密", handler, pkiAgent,  new byte[32]);
        csm2DecTest.setResult(CipherMeterSpUtil.getInstance().getCSM2DecryptResult());
        // No agent is passed to the hash and symmetric tests, which are built from label, handler
        // and buffer alone.
        CSM3Test csm3Test = new CSM3Test("SM3杂凑", handler, new byte[4096]);
        csm3Test.setResult(CipherMeterSpUtil.getInstance().getCSM3Result());
        CSM4Test csm4Test = new CSM4Test("SM4加密", handler, new byte[4096]);
        csm4Test.setResult(CipherMeterSpUtil.getInstance().getCSM4Result());

        // The last argument is the RSA key size in bits; the 1024 and 2048 variants differ only in
        // that value, their label and the stored result they read.
        CRSASignTest crsaSignTest1 = new CRSASignTest("RSA1024签名", handler, pkiAgent,  new byte[32], 1024);
        crsaSignTest1.setResult(CipherMeterSpUtil.getInstance().getCRsa1024SignResult());
        CRSAVerifyTest crsaVerifyTest1 = new CRSAVerifyTest("RSA1024验签", handler, pkiAgent,  new byte[32], 1024);
        crsaVerifyTest1.setResult(CipherMeterSpUtil.getInstance().getCRsa1024VerifyResult());
        CRSASignTest crsaSignTest2 = new CRSASignTest("RSA2048签名", handler, pkiAgent,  new byte[32], 2048);
        crsaSignTest2.setResult(CipherMeterSpUtil.getInstance().getCRsa2048SignResult());
        CRSAVerifyTest crsaVerifyTest2 = new CRSAVerifyTest("RSA2048验签", handler, pkiAgent,  new byte[32], 2048);
        crsaVerifyTest2.setResult(CipherMeterSpUtil.getInstance().getCRsa2048VerifyResult());

        // The encrypt and decrypt pairs mirror the sign and verify pairs above, again at 1024 and
        // then 2048 bits.
        CRSAEncTest crsaEncTest1 = new CRSAEncTest("RSA1024加密", handler, pkiAgent,  new byte[32], 1024);
        crsaEncTest1.setResult(CipherMeterSpUtil.getInstance().getCRsa1024EncyrptResult());
        CRSADecTest crsaDecTest1 = new CRSADecTest("RSA1024解密", handler, pkiAgent,  new byte[32], 1024);
        crsaDecTest1.setResult(CipherMeterSpUtil.getInstance().getCRsa1024DecyrptResult());
        CRSAEncTest crsaEncTest2 = new CRSAEncTest("RSA2048加密", handler, pkiAgent,  new byte[32], 2048);
        crsaEncTest2.setResult(CipherMeterSpUtil.getInstance().getCRsa2048EncyrptResult());
        CRSADecTest crsaDecTest2 = new CRSADecTest("RSA2048解密", handler, pkiAgent,  new byte[32], 2048);
        crsaDecTest2.setResult(CipherMeterSpUtil.getInstance().getCRsa2048DecyrptResult());

        CSHA256Test csha256Test = new CSHA256Test("SHA256摘要", handler, new byte[4096]);
        csha256Test.setResult(CipherMeterSpUtil.getInstance().getCSha256Result());

        CAES192Test caes192Test = new CAES192Test("AES192加密", handler, new byte[4096]);
        caes192Test.setResult(CipherMeterSpUtil.getInstance().getCAes192Result());

        // The resulting order is the SM2 group, SM3, SM4, the RSA sign and verify pairs, the RSA
        // encrypt and decrypt pairs, SHA-256 and AES-192.
        datas.add(csm2SignTest);
        datas.add(csm2VerifyTest);
        datas.add(csm2EncTest);
        datas.add(csm2DecTest);
        datas.add(csm3Test);
        datas.add(csm4Test);
        datas.add(crsaSignTest1);
        datas.add(crsaVerifyTest1);
        datas.add(crsaSignTest2);
        datas.add(crsaVerifyTest2);
        datas.add(crsaEncTest1);
        datas.add(crsaDecTest1);
        datas.add(crsaEncTest2);
        datas.add(crsaDecTest2);
        datas.add(csha256Test);
        datas.add(caes192Test);
        return datas;
    }
}
