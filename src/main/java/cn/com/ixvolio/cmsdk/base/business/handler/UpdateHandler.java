/*
 * Reports certificate PIN or alias updates, and certificate deletion, to one listener. The
 * listener is stored as BaseListener and cast per message code to UpdateListener or
 * DeleteListener. The listener passed to the constructor must therefore implement the interface
 * that matches the codes it will receive. Failures become a BaseResponse with ret -1 and the
 * exception's message, not an exception callback.
 */
package cn.com.ixvolio.cmsdk.base.business.handler;

import android.os.Handler;
import android.os.Message;

import cn.com.ixvolio.cmsdk.base.CMEvent;
import cn.com.ixvolio.cmsdk.base.data.response.BaseResponse;
import cn.com.ixvolio.cmsdk.base.listener.BaseListener;
import cn.com.ixvolio.cmsdk.base.listener.DeleteListener;
import cn.com.ixvolio.cmsdk.base.listener.UpdateListener;

/**
 * 证书更新事件处理
 */
public class UpdateHandler extends Handler {

    private BaseListener listener;

    public UpdateHandler(BaseListener listener) {
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {

            // 证书更新
            case CMEvent.CERT_UPDATE_PIN:
            case CMEvent.CERT_UPDATE_ALIAS:
                try {
                    // A non-BaseResponse obj, or an exception from onUpdate, lands in the catch.
                    // The catch builds ret -1 with that exception's message, such as a
                    // ClassCastException's text, and sends it through onUpdate again.
                    BaseResponse result = (BaseResponse) msg.obj;
                    if(listener != null) {
                        UpdateListener updateListener = (UpdateListener) listener;
                        updateListener.onUpdate(result);
                    }
                } catch (Exception e) {
                    if(listener != null) {
                        UpdateListener updateListener = (UpdateListener) listener;
                        BaseResponse response = new BaseResponse();
                        response.setRet(-1);
                        response.setMessage(e.getMessage());
                        updateListener.onUpdate(response);
                    }
                }
                break;

            // 删除证书
            case CMEvent.CERT_DELETE:
                try {
                    // Failure handling here matches the update branch, but the ret -1 response is
                    // delivered through onDelete.
                    BaseResponse result = (BaseResponse) msg.obj;
                    if(listener != null) {
                        DeleteListener deleteListener = (DeleteListener) listener;
                        deleteListener.onDelete(result);
                    }
                } catch (Exception e) {
                    if(listener != null) {
                        DeleteListener deleteListener = (DeleteListener) listener;
                        BaseResponse response = new BaseResponse();
                        response.setRet(-1);
                        response.setMessage(e.getMessage());
                        deleteListener.onDelete(response);
                    }
                }
                break;
        }
    }
}
