/*
 * Reads this app's own package information to show its version name in a view.
 */
package cn.com.ixvolio.doraemon.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.TextView;

public class AppUtils {

    /**
     * Shows the installed versionName, e.g. "V2.1.0".
     */
    public static void showLocalVersionName(Context context, TextView textView) {
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            textView.setText("V" + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails, the trace is printed and the TextView keeps its previous text.
            e.printStackTrace();
        }
    }
}
