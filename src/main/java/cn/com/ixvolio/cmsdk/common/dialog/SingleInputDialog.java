/*
 * Dialog with a title, one text field, and cancel and OK buttons; show stores the
 * OnItemClickListener that the handlers set in bindView report to. OK passes the trimmed text to
 * onInput and leaves the dialog open, so the listener decides whether to dismiss it, for instance
 * after checking the input. Cancel dismisses and calls onCancel, and a system cancel reaches
 * onCancel through the override.
 */
package cn.com.ixvolio.cmsdk.common.dialog;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;

import cn.com.ixvolio.cmsdk.common.R;

public class SingleInputDialog extends BaseDialog {

    private AppCompatEditText inputET;
    private AppCompatButton cancel;
    private AppCompatButton ok;

    private AppCompatTextView title;

    private OnItemClickListener onItemClickListener;



    @Override
    protected int setLayout() {
        return R.layout.view_dialog_single_input;
    }

    @Override
    protected void bindView(View view) {

        title = view.findViewById(R.id.dialog_title);
        inputET = view.findViewById(R.id.dialog_input);
        cancel = view.findViewById(R.id.dialog_cancel);
        ok = view.findViewById(R.id.dialog_ok);

        if (titleText != null) {
            title.setText(titleText);
        }
        setOnListener();
    }



    private void setOnListener() {

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing does not go through the onCancel override, so the listener is called
                // only once for this button.
                dismiss();
                if (null != onItemClickListener) {
                    onItemClickListener.onCancel();
                }
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leading and trailing whitespace is removed, so "  abc " is reported as "abc" and
                // a blank field as an empty string.
                String inputText = inputET.getText().toString().trim();
                if (TextUtils.isEmpty(inputText)) {
                    inputText = "";
                }
                if (null != onItemClickListener) {
                    onItemClickListener.onInput(inputText);
                }
            }
        });
    }
    /**
     * 选择回调
     *
     * @param onItemClickListener
     */
    public void show(FragmentManager fragmentManager, String tag, OnItemClickListener onItemClickListener) {
        // Stored before showing, so the handlers, which read this field on each tap, have it from
        // the first interaction.
        this.onItemClickListener = onItemClickListener;
        super.show(fragmentManager, tag);

    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if (null != onItemClickListener) {
            onItemClickListener.onCancel();
        }
    }

    public interface OnItemClickListener {
        void onInput(String input);

        void onCancel();
    }
}
