package cn.com.ixvolio.cmsdk.base.business.handler;

import android.os.Handler;
import android.os.Message;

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

            case 4114:
            case 4115:
            case 4116:
            case 4119:
                try {
                    // A payload that is not a List, or an exception thrown by onData itself, leads
                    // to a second call with an empty list.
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
