/*
 * Produces P1 signatures through CBSCertificateStore, either over plain data with p1Sign or over a
 * digest already computed, with p1DigestSign. The digest form also passes on the digest
 * algorithm's getValue() string. Each has a blocking form and a listener form. The listener forms
 * call the blocking form on a ThreadPoolManager thread and post the DataProcessResponse to a
 * ProcessHandler, tagged DATA_SIGN_P1 or DATA_DIGEST_SIGN_P1.
 */
package cn.com.ixvolio.cmsdk.base.business.service;

import android.os.Message;

import cn.com.ixvolio.cmsdk.base.CMEvent;
import cn.com.ixvolio.cmsdk.base.business.CBSCertificateStore;
import cn.com.ixvolio.cmsdk.base.business.DigestAlgorithm;
import cn.com.ixvolio.cmsdk.base.business.handler.ProcessHandler;
import cn.com.ixvolio.cmsdk.base.data.entity.Certificate;
import cn.com.ixvolio.cmsdk.base.data.response.DataProcessResponse;
import cn.com.ixvolio.cmsdk.base.listener.ProcessListener;
import cn.com.ixvolio.securitycore.utils.ThreadPoolManager;

public class SignatureP1Service {
    /**
     * 异步签名
     */
    public void sign(final Certificate certificate, final byte[] plain, final String pin, final ProcessListener<DataProcessResponse> listener) {
        // A null listener returns at once, and nothing is signed.
        if (listener == null){
            return;
        }

        final ProcessHandler processHandler = new ProcessHandler(listener);
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Delegates to the three-argument sign below, so blocking and asynchronous signing
                // share one store call.
                DataProcessResponse processResponse = sign(certificate, plain, pin);
                // 消息处理
                Message m = processHandler.obtainMessage();
                m.what = CMEvent.DATA_SIGN_P1;
                m.obj = processResponse;
                m.sendToTarget();
            }
        });
    }

    /**
     * 签名
     * @param certificate 签名证书，不可为空
     * @param plain       原文，不可为空
     * @param pin         pin码
     */
    public DataProcessResponse sign(Certificate certificate, byte[] plain, String pin) {

        return CBSCertificateStore.getInstance().p1Sign(certificate, plain, pin);
    }

    /**
     * 当需要对摘要直接进行签名时调用本方法
     *
     * @param certificate 签名证书
     * @param hashedData  摘要值
     * @param digestAlg   摘要算法
     * @param pin         pin 码
     * @return 签名结果
     */
    public DataProcessResponse digestSign(Certificate certificate, byte[] hashedData, DigestAlgorithm digestAlg, String pin) {
           // No hashing happens here; hashedData is signed as given. The digestAlg argument must
           // not be null, because getValue() is called on it directly.
           return CBSCertificateStore.getInstance().p1DigestSign(certificate, hashedData, digestAlg.getValue(), pin);
    }

    /**
     * 当需要对摘要直接进行签名时调用本方法
     *
     * @param certificate 签名证书
     * @param hashedData  摘要
     * @param digestAlg   摘要算法
     * @param pin         pin码
     */
    public void digestSign(final Certificate certificate, final byte[] hashedData, final DigestAlgorithm digestAlg, final String pin, final ProcessListener<DataProcessResponse> listener) {
        // Same early exit as the plain sign: no listener, no work.
        if (listener == null){
            return;
        }

        final ProcessHandler processHandler = new ProcessHandler(listener);
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Calls the blocking digestSign on the worker thread, so both paths reach
                // p1DigestSign the same way.
                DataProcessResponse processResponse = digestSign(certificate, hashedData, digestAlg, pin);
                // 消息处理
                Message m = processHandler.obtainMessage();
                m.what = CMEvent.DATA_DIGEST_SIGN_P1;
                m.obj = processResponse;
                m.sendToTarget();
            }
        });
    }

}
