/*
 * Shows a short toast centred horizontally, lifted 64 dp above the bottom edge.
 */
package cn.com.ixvolio.doraemon.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil {

    public static void showBottomToast(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        // The offset is converted to pixels so the toast sits at the same height on any screen
        // density.
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, DisplayUtil.dip2px(context, 64));
        toast.show();
    }
}
