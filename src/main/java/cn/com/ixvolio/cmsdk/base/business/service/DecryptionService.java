/*
 * Decrypts Base64 ciphertext with a Certificate's private key through
 * CBSCertificateStore.privateDecrypt. It either returns the DataProcessResponse directly, or
 * computes it on a ThreadPoolManager thread and posts it as a DATA_DECRYPT message to a
 * ProcessHandler built from the listener.
 */
package cn.com.ixvolio.cmsdk.base.business.service;

import android.os.Message;

import cn.com.ixvolio.cmsdk.base.CMEvent;
import cn.com.ixvolio.cmsdk.base.business.CBSCertificateStore;
import cn.com.ixvolio.cmsdk.base.business.handler.ProcessHandler;
import cn.com.ixvolio.cmsdk.base.data.entity.Certificate;
import cn.com.ixvolio.cmsdk.base.data.response.DataProcessResponse;
import cn.com.ixvolio.cmsdk.base.listener.ProcessListener;
import cn.com.ixvolio.securitycore.utils.ThreadPoolManager;

import org.bouncycastle.util.encoders.Base64;

public class DecryptionService {

    /**
     * The ciphertext is Base64-decoded here, on the calling thread, before the store sees the
     * bytes.
     */
    public DataProcessResponse decrypt(Certificate certificate, String encryptedDataBase64, String pin){
        return CBSCertificateStore.getInstance().privateDecrypt(certificate, Base64.decode(encryptedDataBase64),pin);
    }

    /**
     * 异步解密
     */
    public void decrypt(final Certificate certificate, final String encryptedDataBase64, final String pin, final ProcessListener<DataProcessResponse> listener) {
        // Without a listener nothing is decrypted at all, because the result is delivered only
        // through the listener's handler.
        if (listener == null){
            return;
        }

        // Created on the calling thread before the task is queued; the worker only obtains a
        // message from it and sends it.
        final ProcessHandler processHandler = new ProcessHandler(listener);
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                DataProcessResponse response = CBSCertificateStore.getInstance().privateDecrypt(certificate, Base64.decode(encryptedDataBase64), pin);
                // 消息处理
                Message m = processHandler.obtainMessage();
                m.what = CMEvent.DATA_DECRYPT;
                m.obj = response;
                m.sendToTarget();
            }
        });
    }
}
