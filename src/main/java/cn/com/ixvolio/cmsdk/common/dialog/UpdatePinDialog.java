/*
 * Dialog that collects an old PIN, a new PIN and its confirmation in three fields, with cancel and
 * OK buttons and a checkbox that switches how the fields show their text. OK hands all three
 * trimmed strings to onInput without comparing them or closing the dialog, so matching the new and
 * confirm values and dismissing are left to the listener. Cancel dismisses and calls onCancel, and
 * a system cancel reaches onCancel through the override; show supplies the listener the handlers
 * report to.
 */
package cn.com.ixvolio.cmsdk.common.dialog;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;

import cn.com.ixvolio.cmsdk.base.utils.Utils;
import cn.com.ixvolio.cmsdk.common.R;

public class UpdatePinDialog extends BaseDialog {

    private AppCompatEditText oldPinET;
    private AppCompatEditText newPinET;
    private AppCompatEditText confirmPinET;
    private AppCompatButton cancel;
    private AppCompatButton ok;

    private AppCompatTextView title;

    private OnItemClickListener onItemClickListener;
    private CheckBox checkBox;
    /**
     * Passed to Utils.showPassword on each checkbox click and then inverted, so successive clicks
     * pass true, false, true, and so on.
     */
    private boolean passwordShowing=true;


    @Override
    protected int setLayout() {
        return R.layout.view_dialog_update_pin;
    }

    @Override
    protected void bindView(View view) {

        title = view.findViewById(R.id.dialog_title);
        cancel = view.findViewById(R.id.dialog_cancel);
        ok = view.findViewById(R.id.dialog_ok);
        checkBox=view.findViewById(R.id.checkbox);
        newPinET = view.findViewById(R.id.dialog_certificate_pin_new);
        oldPinET = view.findViewById(R.id.dialog_certificate_pin_old);
        confirmPinET = view.findViewById(R.id.dialog_certificate_pin_confirm);

        if (titleText != null) {
            title.setText(titleText);
        }
        setOnListener();
    }



    private void setOnListener() {

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss skips the onCancel override, so the listener hears this cancel once.
                dismiss();
                if (null != onItemClickListener) {
                    onItemClickListener.onCancel();
                }
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String oldPin = oldPinET.getText().toString().trim();
                String newPin = newPinET.getText().toString().trim();
                String confirmPin = confirmPinET.getText().toString().trim();
                // An empty field is reported as an empty string, never null, so the listener can
                // call string methods on all three values.
                if (TextUtils.isEmpty(oldPin)) {
                    oldPin = "";
                }
                if (TextUtils.isEmpty(newPin)) {
                    newPin = "";
                }
                if (TextUtils.isEmpty(confirmPin)) {
                    confirmPin = "";
                }
                if (null != onItemClickListener) {
                    onItemClickListener.onInput(oldPin,newPin,confirmPin);
                }
            }
        });
        // Only the click is used, not the checked state; the passwordShowing flag decides what
        // each click does.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPassword();
            }
        });
    }
    /**
     * 选择回调
     *
     * @param onItemClickListener
     */
    public void show(FragmentManager fragmentManager, String tag, OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        super.show(fragmentManager, tag);

    }

    /**
     * 显示密码/隐藏密码
     */
    private void showPassword(){
        // All three fields get the same flag value, so they switch together.
        Utils.showPassword(oldPinET,passwordShowing);
        Utils.showPassword(newPinET,passwordShowing);
        Utils.showPassword(confirmPinET,passwordShowing);
        if (passwordShowing){
            passwordShowing=false;
        }else {
            passwordShowing=true;
        }
    }


    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        // Covers cancels that bypass the cancel button, such as a back press or an outside tap.
        super.onCancel(dialog);
        if (null != onItemClickListener) {
            onItemClickListener.onCancel();
        }
    }

    public interface OnItemClickListener {
        void onInput(String oldPin,String newPin,String confirmPin);

        void onCancel();
    }
}
