/*
 * Deletes a certificate, identified by keyId and unlocked with the pin, through
 * CBSCertificateStore.deleteCertificate. The synchronous overloads return the store's
 * BaseResponse. The asynchronous ones run the synchronous call on a ThreadPoolManager thread and
 * post the response as a CERT_DELETE message to an UpdateHandler that wraps the listener. The
 * deprecated pair take an extra encCertId and forward signCertId as keyId.
 */
package cn.com.ixvolio.cmsdk.base.business.service;

import android.os.Message;

import cn.com.ixvolio.cmsdk.base.CMEvent;
import cn.com.ixvolio.cmsdk.base.business.CBSCertificateStore;
import cn.com.ixvolio.cmsdk.base.business.handler.UpdateHandler;
import cn.com.ixvolio.cmsdk.base.data.response.BaseResponse;
import cn.com.ixvolio.cmsdk.base.listener.DeleteListener;
import cn.com.ixvolio.securitycore.utils.ThreadPoolManager;

public class DeleteCertService {
    /**
     * Taken from CBSCertificateStore.getInstance() at construction and shared by all methods of
     * this instance.
     */
    private CBSCertificateStore certificateStore;

    public DeleteCertService() {
        certificateStore = CBSCertificateStore.getInstance();
    }

    public BaseResponse delete(String pin,String keyId){
        return certificateStore.deleteCertificate(pin,keyId);
    }

    /**
     * 异步删除证书
     *
     */
    public void delete(final String pin, final String keyId, DeleteListener listener) {
        final UpdateHandler updateHandler = new UpdateHandler(listener);
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Reuses the synchronous overload, so asynchronous and synchronous deletion give
                // the same response; only the delivery differs.
                BaseResponse response = delete(pin,keyId);
                Message msg = updateHandler.obtainMessage();
                msg.what = CMEvent.CERT_DELETE;
                msg.obj = response;
                msg.sendToTarget();
            }
        });
    }

    @Deprecated
    public BaseResponse delete(String pin,String signCertId,String encCertId){
        return delete(pin,signCertId);
    }

    @Deprecated
    public void delete(final String pin, final String signCertId, final String encCertId, DeleteListener listener) {
        final UpdateHandler updateHandler = new UpdateHandler(listener);
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Goes through the deprecated synchronous overload, which ends in delete(pin,
                // signCertId).
                BaseResponse response = delete(pin,signCertId,encCertId);
                Message msg = updateHandler.obtainMessage();
                msg.what = CMEvent.CERT_DELETE;
                msg.obj = response;
                msg.sendToTarget();
            }
        });
    }

}
