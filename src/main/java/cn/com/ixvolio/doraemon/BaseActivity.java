/*
 * Base for screens that fixes the setup order in onCreate: layout, data, views, status bar, then
 * an optional title bar. Subclasses must supply setlayout and initViews and may override the other
 * hooks. At most one loading dialog is held at a time; showLoading creates it and hideLoading,
 * also called from onDestroy, clears it.
 */
package cn.com.ixvolio.doraemon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.com.ixvolio.doraemon.weiget.TitleBar;
import cn.com.ixvolio.doraemon.weiget.dialog.LoadingDialog;

/**
 * description ：BaseActivity
 */
public abstract class BaseActivity extends AppCompatActivity {

    /** title */
    protected TitleBar titleBar;

    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setlayout runs before every other hook, so views exist when initViews and the title bar
        // lookup run.
        setContentView(setlayout());
        initLoadingDialog();
        initDatas();
        initViews();
        setStatusBar();
        // setTitleBarViewId is called twice here, so an override should return the same id each
        // time; null skips the title bar entirely.
        if(setTitleBarViewId() != null) {
            titleBar = findViewById(setTitleBarViewId());
            initTitleBar(titleBar);
        }
    }

    private void initLoadingDialog() {
    }

    /**
     * 显示loading框
     */
    public void showLoading() {
        // A dialog that still shows is kept, so hideLoading dismisses the one on screen.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog();
            loadingDialog.show(getSupportFragmentManager(),"showDialog");
        }
    }

    /**
     * 显示loading框
     * @param content loading内容
     */
    public void showLoading(String content) {
        // Reuses the held dialog, which is shown only once, when it is made.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog();
            // The text reaches the dialog only here; if a dialog is already held, the new content
            // is dropped.
            loadingDialog.setData(content);
            loadingDialog.show(getSupportFragmentManager(),"showDialog");
        }
    }

    /**
     * 隐藏loading框
     */
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Clearing the field lets the next showLoading create and show a fresh dialog.
            loadingDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        // Runs after hideLoading so the dialog fragment is dismissed while the activity is still
        // alive.
        super.onDestroy();
    }


    protected abstract int setlayout();

    protected abstract void initViews();

    protected void initDatas() { }

    protected void setStatusBar() { }

    /**
     * Builds an explicit Intent for cls; extras may be null, in which case none are attached.
     */
    public void startActivity(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(this, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    /**
     ** 设置标题栏ViewId
     **/
    protected Integer setTitleBarViewId() {
        return null;
    }

    /**
     ** 初始化标题栏
     **/
    protected void initTitleBar(TitleBar bar) {
        // Default bar: a 22x22 back icon wired to onBackClick, which finishes the activity unless
        // overridden.
        bar.buildImage().setResId(R.mipmap.icon_back_big).setWidth(22).setHeight(22).setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick();
            }
        }).build();
        // A title is added only when setTitleText returns non-empty text; the default null leaves
        // just the back icon.
        if(!TextUtils.isEmpty(setTitleText())) {
            bar.buildTitle().setText(setTitleText()).setTextSize(16).build();
        }
    }

    /**
     ** 设置标题内容
     **/
    protected String setTitleText() {
        return null;
    }

    /**
     ** 返回按钮点击
     **/
    protected void onBackClick() {
        finish();
    }

    /**
     * 显示Toast
     * @param activity 上下文
     * @param text 提示内容
     */
    protected void showToast(Activity activity, String text) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }
}
