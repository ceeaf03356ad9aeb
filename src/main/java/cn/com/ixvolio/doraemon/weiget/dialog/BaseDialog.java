/*
 * Base class for the app's dialog fragments. onCreateView captures the dialog and its window,
 * strips the title bar and background, inflates the layout from setLayout and lets bindView find
 * its views. onStart then sizes the window to three quarters of the screen width. Subclasses call
 * setCanCancel from bindView, which works because the dialog field is already set by then.
 */
package cn.com.ixvolio.doraemon.weiget.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * @描述: dialog的基类
 */
public abstract class BaseDialog extends DialogFragment {
    /**
     * Set through setTitle before showing; subclasses read it in bindView.
     */
    protected String titleText;
    private Dialog dialog;
    private Window window;

    @Override
    public void onStart() {
        super.onStart();
        if (dialog != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // For example, a display 1080 pixels wide gives a window 810 pixels wide, with the
            // height following the content.
            int width = (int) (metrics.widthPixels * 0.75);
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setLayout(width, height);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        dialog = getDialog();
        window = dialog.getWindow();
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A fully transparent background lets the layout's own shape show without the default
        // dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        View view = inflater.inflate(setLayout(), container, false);
        bindView(view);
        return view;
    }

    protected void setData(Object object) {
    }

    protected abstract int setLayout();

    protected abstract void bindView(View v);

    /**
     * 是否可以取消Dialog
     */
    public void setCanCancel(boolean isCanCancel) {
        // Before onCreateView runs, the dialog field is still null, so calling this too early has
        // no effect.
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(isCanCancel);
            dialog.setCancelable(isCanCancel);
            onKeyListener(dialog, isCanCancel);
        }
    }

    public void setTitle(String title) {
        this.titleText = title;
    }

    public String getTitleText() {
        return titleText;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    /**
     * 实现Dialog监听方法
     */
    private void onKeyListener(Dialog dialog, final boolean isCanCancel) {
        if (dialog != null) {
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Returning true consumes the back key, so back only closes the dialog when
                    // cancelling is allowed.
                    return keyCode == KeyEvent.KEYCODE_BACK && !isCanCancel;
                }
            });
        }
    }
}
