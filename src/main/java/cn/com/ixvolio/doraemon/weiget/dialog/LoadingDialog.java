/*
 * Small message dialog that cannot be cancelled. setData supplies the text before showing, and
 * bindView keeps the layout's own text when that message is empty.
 */
package cn.com.ixvolio.doraemon.weiget.dialog;

import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.com.ixvolio.doraemon.R;
import cn.com.ixvolio.doraemon.utils.DisplayUtil;

/**
 * 进度条对话框
 */
public class LoadingDialog extends BaseDialog {

    private String msg;
    private TextView msgTv;

    @Override
    public void onStart() {
        // super.onStart first applies the base width of three quarters of the screen. The call
        // below replaces it with a window as wide as its content and 55 dp tall, and a dimAmount
        // of 0 leaves the screen behind undimmed.
        super.onStart();
        Window window = getDialog().getWindow();  //获得dialog对应的window对象，方便后续操作
        WindowManager.LayoutParams windowParams = window.getAttributes();  //获得dialog的属性
        windowParams.dimAmount = 0.0f;   //去背景遮盖
        window.setAttributes(windowParams);
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                DisplayUtil.dip2px(getActivity(), 55.0f));
    }

    @Override
    public void setData(Object data) {
        this.msg = (String) data;
    }

    @Override
    protected int setLayout() {
        return R.layout.view_dialog_loading;
    }

    @Override
    protected void bindView(View v) {
        msgTv = v.findViewById(R.id.loading_dialog_txt);
        if (!TextUtils.isEmpty(msg)) {
            msgTv.setText(msg);
        }
        setCanCancel(false);
    }
}
