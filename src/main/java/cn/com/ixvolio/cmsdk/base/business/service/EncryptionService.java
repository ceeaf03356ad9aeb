/*
 * Encrypts bytes for a Certificate through CBSCertificateStore, either with the public key
 * (publicEncrypt) or, given a pin and mode, with the private key (privateEncrypt). Each operation
 * has a blocking form that returns a DataProcessResponse. Each also has a listener form that runs
 * the same store call on a ThreadPoolManager thread and posts the result to a ProcessHandler. Both
 * listener forms tag their messages with the same DATA_ENCRYPT code.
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

public class EncryptionService {

    /**
     * 公钥加密
     */
    public DataProcessResponse encrypt(Certificate certificate, byte[] plainText){
        return CBSCertificateStore.getInstance().publicEncrypt(certificate, plainText);
    }

    /**
     * 异步加密
     */
    public void encrypt(final Certificate certificate, final byte[] plainText, final ProcessListener<DataProcessResponse> listener) {
        // A null listener makes the call a no-op, and no encryption runs.
        if (listener == null){
            return;
        }

        // Built before the task is queued, so the worker thread only has to obtain a message on it
        // and send it.
        final ProcessHandler processHandler = new ProcessHandler(listener);
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                DataProcessResponse processResponse = CBSCertificateStore.getInstance().publicEncrypt(certificate, plainText);
                // 消息处理
                Message m = processHandler.obtainMessage();
                m.what = CMEvent.DATA_ENCRYPT;
                m.obj = processResponse;
                m.sendToTarget();
            }
        });
    }

    /**
     * 私钥加密
     */
    public DataProcessResponse privateEncrypt(Certificate certificate, byte[] plainText, String pin, String mode){
        // The pin and mode are passed through to the store unchanged.
        return CBSCertificateStore.getInstance().privateEncrypt(certificate, plainText,pin,mode);
    }

    public void privateEncrypt(final Certificate certificate, final byte[] plainText, final String pin,final String mode, final ProcessListener<DataProcessResponse> listener){
        // Same early return as the public-key form: with no listener, no work is done.
        if (listener == null){
            return;
        }

        final ProcessHandler processHandler = new ProcessHandler(listener);
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                DataProcessResponse processResponse = CBSCertificateStore.getInstance().privateEncrypt(certificate, plainText,pin,mode);
                // 消息处理
                Message m = processHandler.obtainMessage();
                // Uses the same what code as the public-key path.
                m.what = CMEvent.DATA_ENCRYPT;
                m.obj = processResponse;
                m.sendToTarget();
            }
        });
    }

}
