/*
 * Collects an account and a secret key from two text fields and hands them to a registered
 * listener. bindView wires both buttons: cancel only dismisses, while OK validates the trimmed
 * input first and closes the dialog only after that check passes.
 */
package cn.com.ixvolio.doraemon.weiget.dialog;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatButton;

import cn.com.ixvolio.doraemon.R;
import cn.com.ixvolio.doraemon.utils.StringUtils;
import cn.com.ixvolio.doraemon.utils.ToastUtil;

public class AddSecretDialog extends BaseDialog {
    private EditText account, secret;
    private AppCompatButton cancel, ok;
    private OnConfirmListener onConfirmListener;

    public interface OnConfirmListener {
        void onConfirm(String accout, String psw);
    }

    @Override
    protected int setLayout() {
        return R.layout.view_dialog_addsecret;
    }

    @Override
    protected void bindView(View v) {
        account = v.findViewById(R.id.input_account);
        secret = v.findViewById(R.id.input_secret);
        cancel = v.findViewById(R.id.dialog_cancel);
        ok = v.findViewById(R.id.dialog_ok);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both values are trimmed, so input made only of spaces counts as empty and the
                // listener never receives leading or trailing whitespace.
                String acc = account.getText().toString().trim();
                String psw = secret.getText().toString().trim();
                if (StringUtils.isEmpty(acc) || StringUtils.isEmpty(psw)) {
                    ToastUtil.showBottomToast(getContext(), "账号或种子密钥信息不能为空");
                    // Returning here keeps the dialog open so the user can fill in the missing
                    // field.
                    return;
                }
                if (onConfirmListener != null) {
                    onConfirmListener.onConfirm(acc, psw);
                }
                // The dialog closes after valid input even when no listener was registered.
                dismiss();
            }
        });
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }
}
