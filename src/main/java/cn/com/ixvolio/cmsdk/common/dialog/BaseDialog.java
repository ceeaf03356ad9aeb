/*
 * Base for the dialog fragments here: onCreateView drops the window title, inflates the layout id
 * a subclass returns from setLayout, and hands that view to bindView before returning it. setTitle
 * only stores titleText, which subclasses apply in bindView, so it must be called before the
 * dialog is shown.
 */
package cn.com.ixvolio.cmsdk.common.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

public abstract class BaseDialog extends DialogFragment {

    protected String titleText;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The no-title feature has to be requested before the dialog's content is set, which
        // happens after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(setLayout(), container, false);
        bindView(view);
        return view;
    }

    /**
     * 设置布局
     *
     * @return layout的id
     */
    protected abstract int setLayout();

    /**
     * 逻辑
     *
     * @param view
     */
    protected abstract void bindView(View view);

    public void setTitle(String titleText) {
        this.titleText = titleText;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
    }
}
