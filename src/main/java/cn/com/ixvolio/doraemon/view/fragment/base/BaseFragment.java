/*
 * Base for fragments that inflate a layout chosen by the subclass, keep its root view for id
 * lookups, and wrap a LoadingDialog, toasts and activity launches. onCreate makes the dialog, and
 * onCreateView inflates setLayout() and passes the root to initView before returning it.
 */
package cn.com.ixvolio.doraemon.view.fragment.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.ixvolio.doraemon.weiget.dialog.LoadingDialog;

public abstract class BaseFragment extends LazyloadFragment {
    private View rootView = null;
    private LoadingDialog loadingDialog;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = new LoadingDialog();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(setLayout(), container, false);
        initView(rootView);
        return rootView;
    }

    protected abstract void initView(View rootView);

    protected abstract int setLayout();

    /**
     * Both lookups read rootView, so they work only after onCreateView; before it, rootView is
     * null and the call throws NullPointerException.
     */
    protected <T extends View> T findView(int id) {
        return rootView.findViewById(id);
    }

    protected <T extends View> T findViewById(int id) {
        return rootView.findViewById(id);
    }

    protected void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    public void showLoading() {
        if (loadingDialog != null) {
            loadingDialog.show(getFragmentManager(), "showDialog");
        }
    }

    public void showLoading(String data) {
        // Null or empty text shows nothing at all, rather than a dialog with the old text.
        if (loadingDialog != null && !TextUtils.isEmpty(data)) {
            loadingDialog.setData(data);
            loadingDialog.show(getFragmentManager(), "showDialog");
        }
    }

    public void hideLoading() {
        // Dismisses only a dialog that is currently showing; otherwise the call does nothing.
        if (loadingDialog != null && loadingDialog.getDialog() != null && loadingDialog.getDialog().isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        // The bundle is optional; with null, the activity is launched with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
