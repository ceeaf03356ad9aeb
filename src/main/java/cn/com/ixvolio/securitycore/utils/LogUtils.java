/*
 * Thin wrapper over android.util.Log with one shared tag; init replaces the default tag with one
 * that adds the application's package name, and a null context keeps the current tag.
 */
package cn.com.ixvolio.securitycore.utils;

import android.content.Context;
import android.util.Log;

/**
 * 日志工具。init 之前也可使用，消息为 null 时输出 "null"
 */
public class LogUtils {

    private static String tag = "SecurityCore";

    /** 以应用包名作为日志标签 */
    public static void init(Context context) {
        if (context != null) {
            tag = "SecurityCore-" + context.getPackageName();
        }
    }

    public static void i(String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
