/*
 * Changes a PIN through CBSCertificateStore.updatePin, either synchronously or on a
 * ThreadPoolManager thread with the BaseResponse posted to an UpdateHandler as CERT_UPDATE_PIN.
 */
package cn.com.ixvolio.cmsdk.base.business.service;

import android.os.Message;

import cn.com.ixvolio.cmsdk.base.CMEvent;
import cn.com.ixvolio.cmsdk.base.business.CBSCertificateStore;
import cn.com.ixvolio.cmsdk.base.business.handler.UpdateHandler;
import cn.com.ixvolio.cmsdk.base.data.response.BaseResponse;
import cn.com.ixvolio.cmsdk.base.listener.UpdateListener;
import cn.com.ixvolio.securitycore.utils.ThreadPoolManager;

public class UpdatePinService {
    /**
     * The arguments are reordered: the store takes signCertId first, then oldPin and newPin.
     */
    public BaseResponse update(String oldPin, String newPin, String signCertId, String encCertId) {
        return CBSCertificateStore.getInstance().updatePin(signCertId,oldPin,newPin);
    }

    /**
     * 异步修改PIN码
     *
     */
    public void update(final String oldPin, final String newPin, final String signCertId, final String encCertId, UpdateListener listener) {
        final UpdateHandler updateHandler = new UpdateHandler(listener);
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The worker reuses the synchronous update, so both paths return the same
                // response.
                BaseResponse response = update(oldPin,newPin,signCertId,encCertId);
                Message msg = updateHandler.obtainMessage();
                msg.what = CMEvent.CERT_UPDATE_PIN;
                msg.obj = response;
                msg.sendToTarget();
            }
        });
    }

}
