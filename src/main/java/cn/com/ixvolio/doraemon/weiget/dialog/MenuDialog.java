/*
 * Two-item menu that reports the chosen item to a listener as an index and then closes. The
 * copy_action button reports 0 and delete_action reports 1, so callers switch on these numbers.
 */
package cn.com.ixvolio.doraemon.weiget.dialog;

import android.view.View;

import cn.com.ixvolio.doraemon.R;

public class MenuDialog extends BaseDialog {

    /**
     * Read on each tap, so setOnConfirmListener may be called before or after showing.
     */
    private OnConfirmListener onConfirmListener;

    public interface OnConfirmListener {
        void onClick(int which);
    }

    @Override
    protected int setLayout() {
        return R.layout.view_dialog_menu;
    }

    @Override
    protected void bindView(View v) {
        v.findViewById(R.id.copy_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener registered the tap is ignored and the dialog stays open.
                if (onConfirmListener != null) {
                    onConfirmListener.onClick(0);
                    dismiss();
                }
            }
        });
        v.findViewById(R.id.delete_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onConfirmListener != null) {
                    onConfirmListener.onClick(1);
                    dismiss();
                }
            }
        });
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }
}
