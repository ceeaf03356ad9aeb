/*
 * Passes the boolean outcome of the three verify codes to the listener given at construction.
 */
package cn.com.ixvolio.cmsdk.base.business.handler;

import android.os.Handler;
import android.os.Message;

import cn.com.ixvolio.cmsdk.base.CMEvent;
import cn.com.ixvolio.cmsdk.base.listener.VerifyListener;

/**
 * 验证处理事件处理
 */
public class VerifyHandler extends Handler {

    private VerifyListener listener;

    public VerifyHandler(VerifyListener listener) {
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {

            // 验证结果
            case CMEvent.DATA_VERIFY_P1:
            case CMEvent.DATA_DIGEST_VERIFY_P1:
            case CMEvent.DATA_VERIFY_P7:
                try {
                    // Unboxing covers the bad cases: a null obj throws NullPointerException and a
                    // non-Boolean obj throws ClassCastException. Both are reported as
                    // onVerify(false), as is an exception from onVerify, so any failure reads as a
                    // failed verification.
                    boolean result = (Boolean) msg.obj;
                    if(listener != null) {
                        listener.onVerify(result);
                    }
                } catch (Exception e) {
                    if(listener != null) {
                        listener.onVerify(false);
                    }
                }
                break;
        }
    }
}
