/*
 * Asks for one to three passphrases, depending on setShowInputCount, and returns all three field
 * values to a listener. The count, tip texts and title are read once in bindView, so they must be
 * set before the dialog is shown. The first field is always visible; the second appears for counts
 * 2 and 3, and the third only for 3. OK validates according to the count and keeps the dialog open
 * with a toast on any failure; otherwise it calls the listener and dismisses.
 */
package cn.com.ixvolio.doraemon.weiget.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import cn.com.ixvolio.doraemon.R;
import cn.com.ixvolio.doraemon.utils.StringUtils;
import cn.com.ixvolio.doraemon.utils.ToastUtil;

public class SecretPinDialog extends BaseDialog {
    private EditText inputFirst, inputSecond, inputThired;
    private AppCompatButton cancel, ok;
    private TextView tipTextView, textFirstView, textSecondView, textThiredView;

    private String textFirst, textSecond, textThired;

    private SecretPinDialog.OnConfirmListener onConfirmListener;

    public interface OnConfirmListener {
        void onConfirm(String first, String second, String thired);
    }

    /**
     * A value of 1 shows only the first field.
     */
    private int showInputCount = 1; // 输入框的个数

    @Override
    protected int setLayout() {
        return R.layout.view_dialog_secretpin;
    }

    @Override
    protected void bindView(View v) {
        tipTextView = v.findViewById(R.id.tip_text);
        textFirstView = v.findViewById(R.id.text_first);
        textSecondView = v.findViewById(R.id.text_second);
        textThiredView = v.findViewById(R.id.text_thired);
        inputFirst = v.findViewById(R.id.input_secret_first);
        inputSecond = v.findViewById(R.id.input_secret_second);
        inputThired = v.findViewById(R.id.input_secret_thired);
        // Empty tip texts leave the layout's default labels in place.
        if (!StringUtils.isEmpty(textFirst)) {
            textFirstView.setText(textFirst);
        }

        if (showInputCount == 2) {
            textSecondView.setVisibility(View.VISIBLE);
            inputSecond.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(textSecond)) {
                textSecondView.setText(textSecond);
            }
        }

        // Count 3 repeats the second-field setup from the count-2 branch, because the two branches
        // never both run.
        if (showInputCount == 3) {
            textSecondView.setVisibility(View.VISIBLE);
            inputSecond.setVisibility(View.VISIBLE);
            textThiredView.setVisibility(View.VISIBLE);
            inputThired.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(textSecond)) {
                textSecondView.setText(textSecond);
            }
            if (!StringUtils.isEmpty(textThired)) {
                textThiredView.setText(textThired);
            }
        }
        ok = v.findViewById(R.id.dialog_ok);
        cancel = v.findViewById(R.id.dialog_cancel);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All three fields are read whatever the count, and hidden fields are passed to
                // the listener as they are.
                String inFirst = inputFirst.getText().toString().trim();
                String inSecond = inputSecond.getText().toString().trim();
                String inThired = inputThired.getText().toString().trim();
                if (showInputCount == 1 && StringUtils.isEmpty(inFirst)) {
                    ToastUtil.showBottomToast(getContext(), "口令不能为空");
                    return;
                }
                // With two fields the second confirms the first: "abc" and "abc" pass, while "abc"
                // and "abd" show the mismatch toast.
                if (showInputCount == 2) {
                    if (StringUtils.isEmpty(inFirst) || StringUtils.isEmpty(inSecond)) {
                        ToastUtil.showBottomToast(getContext(), "口令不能为空");
                        return;
                    }
                    if (!inFirst.equals(inSecond)) {
                        ToastUtil.showBottomToast(getContext(), "两次输入的口令不一致");
                        return;
                    }
                }
                // With three fields the first only has to be non-empty, while the second and third
                // must match: "a", "b", "b" passes and reaches the listener as ("a", "b", "b").
                if (showInputCount == 3) {
                    if (StringUtils.isEmpty(inFirst) || StringUtils.isEmpty(inSecond) || StringUtils.isEmpty(inThired)) {
                        ToastUtil.showBottomToast(getContext(), "口令不能为空");
                        return;
                    }
                    if (!inSecond.equals(inThired)) {
                        ToastUtil.showBottomToast(getContext(), "两次输入的口令不一致");
                        return;
                    }
                }
                // A count of 0 or below matches none of the checks above, so the listener receives
                // the fields without validation.
                if (onConfirmListener != null) {
                    onConfirmListener.onConfirm(inFirst, inSecond, inThired);
                }
                dismiss();
            }
        });

        // A title set through BaseDialog.setTitle replaces the tip text shown above the fields.
        if (!StringUtils.isEmpty(getTitleText())) {
            tipTextView.setText(getTitleText());
        }
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    public void setShowInputCount(int count) {
        // Values above 3 become 3; lower values, including 0 and negatives, are stored unchanged.
        if (count > 3) {
            this.showInputCount = 3;
        } else {
            this.showInputCount = count;
        }
    }

    /**
     * 设置每个输入框上面的提示文字
     */
    public void setTipText(String textFirst, String textSecond, String textThired) {
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.textThired = textThired;
    }
}
