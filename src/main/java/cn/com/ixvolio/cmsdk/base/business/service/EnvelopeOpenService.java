/*
 * Opens a digital envelope, given as a Base64 string, using a Certificate and pin through
 * CBSCertificateStore.openEnvelope. It runs either synchronously or on a ThreadPoolManager thread,
 * with the DataProcessResponse posted to a ProcessHandler as DATA_ENVELOPE_OPEN.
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

public class EnvelopeOpenService {


    /**
     * Unlike DecryptionService, the Base64 string is handed to the store as is, with no decoding
     * done here.
     */
    public DataProcessResponse openSela(Certificate certificate, String encryptedDataBase64, String pin){
        return CBSCertificateStore.getInstance().openEnvelope(certificate, encryptedDataBase64,pin);
    }

    public void openSela(final Certificate certificate, final String encryptedDataBase64, final String pin, final ProcessListener<DataProcessResponse> listener) {
        // Returns without opening anything when no listener is given.
        if (listener == null){
            return;
        }

        // The handler wraps the listener; the worker's message carries the response in obj.
        final ProcessHandler processHandler = new ProcessHandler(listener);
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                DataProcessResponse processResponse = CBSCertificateStore.getInstance().openEnvelope(certificate, encryptedDataBase64,pin);
                // 消息处理
                Message m = processHandler.obtainMessage();
                m.what = CMEvent.DATA_ENVELOPE_OPEN;
                m.obj = processResponse;
                m.sendToTarget();
            }
        });
    }
}
