/*
 * Menu of five actions that reports the chosen one to a registered listener as an ActionTypeUtils
 * constant. Each button in bindView calls the listener with its own constant and then dismisses
 * the dialog, so the callback runs while the dialog is still attached.
 */
package cn.com.ixvolio.doraemon.weiget.dialog;

import android.view.View;

import cn.com.ixvolio.doraemon.R;
import cn.com.ixvolio.doraemon.utils.ActionTypeUtils;

public class KeyMenuDialog extends BaseDialog {

    /**
     * Set through setOnConfirmListener. Each handler reads this field when tapped, so a listener
     * set after showing is still used.
     */
    private KeyMenuDialog.OnConfirmListener onConfirmListener;

    public interface OnConfirmListener {
        void onClick(int which);
    }

    @Override
    protected int setLayout() {
        return R.layout.view_dialog_key_menu;
    }

    @Override
    protected void bindView(View v) {
        v.findViewById(R.id.key_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener a tap does nothing and the dialog stays open; the same holds
                // for the four buttons below.
                if (onConfirmListener != null) {
                    onConfirmListener.onClick(ActionTypeUtils.KEY);
                    dismiss();
                }
            }
        });
        v.findViewById(R.id.p1_sign_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onConfirmListener != null) {
                    onConfirmListener.onClick(ActionTypeUtils.P1);
                    dismiss();
                }
            }
        });
        v.findViewById(R.id.p7_sign_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onConfirmListener != null) {
                    onConfirmListener.onClick(ActionTypeUtils.P7);
                    dismiss();
                }
            }
        });
        v.findViewById(R.id.enc_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onConfirmListener != null) {
                    onConfirmListener.onClick(ActionTypeUtils.ENC);
                    dismiss();
                }
            }
        });
        v.findViewById(R.id.env_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onConfirmListener != null) {
                    onConfirmListener.onClick(ActionTypeUtils.ENV);
                    dismiss();
                }
            }
        });
    }

    public void setOnConfirmListener(KeyMenuDialog.OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }
}
