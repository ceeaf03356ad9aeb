/*
 * Message dialog with configurable text and button labels. Every setter must run before showing,
 * since bindView copies the values into the views once. Cancel always dismisses, while OK runs
 * only the caller's listener.
 */
package cn.com.ixvolio.doraemon.weiget.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import cn.com.ixvolio.doraemon.R;

/**
 * @描述:消息提示框
 */
public class TipDialog extends BaseDialog {
    private TextView tipTv;
    private String tipText;
    private String okText;
    private String cancelText;
    private AppCompatButton dialogOkBtn, dialogCancelBtn;
    private View.OnClickListener clickListener;

    public void setTipText(String content) {
        this.tipText = content;
    }

    public void setOkButtonText(String okText) {
        this.okText = okText;
    }

    public void setCancelButtonText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setOnOkClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected int setLayout() {
        return R.layout.view_dialog_tip;
    }

    @Override
    protected void bindView(View v) {
        tipTv = v.findViewById(R.id.tip_text);
        dialogCancelBtn = v.findViewById(R.id.dialog_cancel);
        dialogOkBtn = v.findViewById(R.id.dialog_ok);
        tipTv.setText(tipText);
        // Empty labels keep the button text defined in the layout.
        if (!TextUtils.isEmpty(okText)) {
            dialogOkBtn.setText(okText);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            dialogCancelBtn.setText(cancelText);
        }
        dialogCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // The OK button does not dismiss by itself: the supplied listener must call dismiss, and
        // with no listener set a tap does nothing.
        dialogOkBtn.setOnClickListener(clickListener);
    }
}
