/*
 * Forwards the result of data operations to the ProcessListener given at construction. All seven
 * encrypt, decrypt, envelope and sign codes share one path: obj is cast to DataProcessResponse and
 * handed to doFinish.
 */
package cn.com.ixvolio.cmsdk.base.business.handler;

import android.os.Handler;
import android.os.Message;

import cn.com.ixvolio.cmsdk.base.CMEvent;
import cn.com.ixvolio.cmsdk.base.data.response.DataProcessResponse;
import cn.com.ixvolio.cmsdk.base.exception.CmSdkException;
import cn.com.ixvolio.cmsdk.base.listener.ProcessListener;

/**
 * 业务处理，处理消息
 */
public class ProcessHandler extends Handler {

    private ProcessListener listener;

    public ProcessHandler(ProcessListener listener) {
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

            case CMEvent.DATA_DECRYPT:
            case CMEvent.DATA_ENCRYPT:
            case CMEvent.DATA_ENVELOPE_OPEN:
            case CMEvent.DATA_ENVELOPE_SEAL:
            case CMEvent.DATA_SIGN_P1:
            case CMEvent.DATA_DIGEST_SIGN_P1:
            case CMEvent.DATA_SIGN_P7:
                try {
                    // A wrong obj type, or an exception from doFinish, is wrapped in
                    // CmSdkException and sent to doException; a null obj reaches doFinish as null.
                    DataProcessResponse result = (DataProcessResponse) msg.obj;
                    if(listener != null) {
                        listener.doFinish(result);
                    }
                } catch (Exception e) {
                    if(listener != null) {
                        listener.doException(new CmSdkException(e));
                    }
                }
                break;
        }
    }
}
