/*
 * Shows the release notes for an app update and opens the download dialog when the user accepts.
 * setData must supply an Apk before the dialog is shown, because bindView reads it to decide on a
 * forced update and to fill the content text. On Android 8.0 and later, when the app may not yet
 * install packages, a permission row appears whose button opens the system settings page for this
 * app. Accepting closes this dialog and opens AppUpdattingDialog with the Apk's path.
 */
package cn.com.ixvolio.doraemon.weiget.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.method.ScrollingMovementMethod;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import cn.com.ixvolio.doraemon.R;
import cn.com.ixvolio.doraemon.data.Apk;

public class AppUpdateDialog extends BaseDialog {
    private Apk apk;

    private AppCompatButton cancel, ok, setinstallper;
    private AppCompatTextView title, content;
    private View lineFenge;
    private LinearLayoutCompat per;

    @Override
    public void setData(Object object) {
        apk = (Apk) object;
    }

    @Override
    protected int setLayout() {
        return R.layout.view_dialog_app_update;
    }

    @Override
    protected void bindView(View v) {
        per = v.findViewById(R.id.req_perm);
        setinstallper = v.findViewById(R.id.res_per_done);
        title = v.findViewById(R.id.dialog_title);
        content = v.findViewById(R.id.dialog_content);
        // Lets long release notes scroll inside the text view instead of stretching the dialog.
        content.setMovementMethod(ScrollingMovementMethod.getInstance());
        cancel = v.findViewById(R.id.dialog_cancel);
        lineFenge = v.findViewById(R.id.line_f);
        // A forced update removes the cancel button and its divider and, through setCanCancel,
        // blocks outside taps and the back key, so OK is the only way out.
        if (apk.isFouceUpdate()) {
            cancel.setVisibility(View.GONE);
            lineFenge.setVisibility(View.GONE);
            setCanCancel(false);
        }
        ok = v.findViewById(R.id.dialog_ok);
        // titleText comes from BaseDialog.setTitle; without it the layout's default title stays.
        if (titleText != null) {
            title.setText(titleText);
        }
        content.setText(apk.getContent());
        // The settings button below grants this permission; until then the row stays visible as a
        // hint.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !getActivity().getPackageManager().canRequestPackageInstalls()) {
            per.setVisibility(View.VISIBLE);
        }
        setOnListener();
    }

    private void setOnListener() {
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                AppUpdattingDialog updatingDialog = new AppUpdattingDialog();
                updatingDialog.setData(apk.getPath());
                updatingDialog.show(getFragmentManager(), "downloadDialog");
            }
        });
        setinstallper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + getActivity().getPackageName()));
                startActivityForResult(intent, 100);
            }
        });
    }

}
