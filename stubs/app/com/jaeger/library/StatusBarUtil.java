/*
 * Stand-in for com.jaeger.statusbarutil:library (StatusBarUtil), which no registry here serves:
 * the two members the app calls, colouring the status bar as they name.
 */
package com.jaeger.library;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.drawerlayout.widget.DrawerLayout;

public class StatusBarUtil {

    /**
     * A fully transparent status bar over the content.
     */
    public static void setTransparent(Activity activity) {
        setStatusBar(activity, Color.TRANSPARENT);
    }

    /**
     * A status bar tinted black at the given alpha (0-255), drawn over the drawer layout.
     */
    public static void setTranslucentForDrawerLayout(Activity activity, DrawerLayout drawerLayout, int statusBarAlpha) {
        setStatusBar(activity, Color.argb(statusBarAlpha, 0, 0, 0));
        drawerLayout.setFitsSystemWindows(false);
    }

    private static void setStatusBar(Activity activity, int color) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(color);
    }
}
