/*
 * Creates P7 signatures through CBSCertificateStore.p7Sign, with attach passed through to the
 * store. The listener form runs the same call on a ThreadPoolManager thread and posts the
 * DataProcessResponse to a ProcessHandler as DATA_SIGN_P7.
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

public class SignatureP7Service {
    /**
     * The attach flag is forwarded unchanged; VerifyService offers matching P7 checks both with
     * and without the original bytes.
     */
    public DataProcessResponse sign(Certificate certificate, byte[] plain, String pin, boolean attach) {
        return CBSCertificateStore.getInstance().p7Sign(certificate, plain, pin,attach);
    }

    /**
     * 异步签名
     */
    public void sign(final Certificate certificate, final byte[] plain, final String pin, final boolean attach, final ProcessListener<DataProcessResponse> listener) {
        // With no listener, nothing is signed.
        if (listener == null){
            return;
        }

        final ProcessHandler processHandler = new ProcessHandler(listener);
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Reuses the blocking sign, so both paths produce the same response.
                DataProcessResponse processResponse = sign(certificate, plain, pin,attach);
                // 消息处理
                Message m = processHandler.obtainMessage();
                m.what = CMEvent.DATA_SIGN_P7;
                m.obj = processResponse;
                m.sendToTarget();
            }
        });
    }
}
