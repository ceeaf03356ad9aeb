/*
 * Seals raw bytes into a digital envelope for a Certificate through
 * CBSCertificateStore.sealEnvelope; no pin is taken. The listener overload makes the same call on
 * a ThreadPoolManager thread and posts the DataProcessResponse to a ProcessHandler as
 * DATA_ENVELOPE_SEAL.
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

public class EnvelopeSealService {

    public DataProcessResponse envelopSeal(Certificate certificate, byte[] plainData){
        return CBSCertificateStore.getInstance().sealEnvelope(certificate, plainData);
    }

    /**
     * 异步生成数字信封
     */
    public void envelopSeal(final Certificate certificate, final byte[] plainData, final ProcessListener<DataProcessResponse> listener) {
        // With no listener there is no sealing and no callback.
        if (listener == null){
            return;
        }

        // The handler wraps the listener; the worker's message carries the response in obj.
        final ProcessHandler processHandler = new ProcessHandler(listener);
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                DataProcessResponse processResponse = CBSCertificateStore.getInstance().sealEnvelope(certificate, plainData);
                // 消息处理
                Message m = processHandler.obtainMessage();
                m.what = CMEvent.DATA_ENVELOPE_SEAL;
                m.obj = processResponse;
                m.sendToTarget();
            }
        });
    }
}
