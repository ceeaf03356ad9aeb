/*
 * Delivers certificate list results, posted under any of four list codes, to the listener given at
 * construction as one onData call.
 */
package cn.com.ixvolio.cmsdk.base.business.handler;

import android.os.Handler;
import android.os.Message;

import cn.com.ixvolio.cmsdk.base.CMEvent;
import cn.com.ixvolio.cmsdk.base.listener.DataListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 证书数据处理
 */
public class CertHandler extends Handler {

    private DataListener listener;

    public CertHandler(DataListener listener) {
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

            case CMEvent.GET_SIGNATURE_CERT_LIST_CODE:
            case CMEvent.GET_ENC_CERT_LIST_CODE:
            case CMEvent.GET_SIGNATURE_ENC_CERT_LIST_CODE:
            case CMEvent.GET_CA_CERT_LIST_CODE:
                try {
                    // A raw List is passed on unchecked. If obj is not a List, or onData throws,
                    // the catch sends an empty list and prints the stack trace, so the caller sees
                    // no data rather than an error.
                    List results = (List) msg.obj;
                    if(listener != null) {
                        listener.onData(results);
                    }
                } catch (Exception e) {
                    if(listener != null) {
                        listener.onData(new ArrayList<>(0));
                    }
                    e.printStackTrace();
                }
                break;

        }
    }
}
