/*
 * Progress dialog for an app update that receives the package path through setData and cannot be
 * dismissed by the user once it is on screen. installApp hands a finished file to the system
 * installer. On Android 8.0 and later it first checks whether the app may install packages, and if
 * not it opens the settings page and returns without installing.
 */
package cn.com.ixvolio.doraemon.weiget.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.FileProvider;

import cn.com.ixvolio.doraemon.R;

import java.io.File;

public class AppUpdattingDialog extends BaseDialog {

    private String apkPath, version;
    private AppCompatTextView title, content, tvSpeed, tvSize;
    private ProgressBar mProgressBar;


    @Override
    protected void setData(Object object) {
        apkPath = (String) object;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    protected int setLayout() {
        return R.layout.view_dialog_app_updatting;
    }

    @Override
    protected void bindView(View v) {
        mProgressBar = v.findViewById(R.id.progress_bar_s);
        title = v.findViewById(R.id.dialog_title);
        content = v.findViewById(R.id.dialog_content);
        tvSpeed = v.findViewById(R.id.speed);
        tvSize = v.findViewById(R.id.size);
        // Called from bindView because BaseDialog only holds the dialog once onCreateView has
        // begun; an earlier call would have no effect.
        setCanCancel(false);
        download(apkPath);
    }

    private void download(String path) {
        getActivity().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
    }

    public void installApp(File app) {
        //兼容8.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !getActivity().getPackageManager().canRequestPackageInstalls()) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + getActivity().getPackageName()));
            startActivityForResult(intent, 100);
            return;
        }
        Context act = getActivity();
        act.startActivity(getInstallAppIntent(act, app, true));
    }

    /**
     * setFlags replaces any existing flags with the read grant first, so FLAG_ACTIVITY_NEW_TASK
     * has to be added afterwards rather than set, or the grant would be lost.
     */
    private Intent getInstallAppIntent(Context activity, File file, boolean isNewTask) {
        Intent install = new Intent(Intent.ACTION_VIEW);
        // The authority is the package name plus ".fileprovider", which must match a provider
        // declared for this app, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        install.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.grantUriPermission(activity.getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        install.setDataAndType(uri, "application/vnd.android.package-archive");
        return isNewTask ? install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) : install;
    }
}
