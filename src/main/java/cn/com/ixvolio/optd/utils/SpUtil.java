/*
 * Lazily creates one shared wrapper over a private SharedPreferences file and stores or reads a
 * single user id string in it.
 */
package cn.com.ixvolio.optd.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.ixvolio.optd.OtpdSDK;

/**
 * 通用工具，存储、读取保存的证书Id
 */
public class SpUtil {

    /**
     * SharedPreferences 文件名
     */
    private static final String SP_NAME = "cn.com.ixvolio.shared.preference.otpd.id";
    private static final String CERT_USER_ID = "cert_user_id";
    private static volatile SpUtil instance;

    private SharedPreferences sp;

    private SpUtil() {
        // OtpdSDK must already supply a context when getInstance first runs, because the
        // preferences are opened here.
        sp = OtpdSDK.getInstance().getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static final SpUtil getInstance() {
        // Double-checked locking on the volatile field builds the instance once, even when the
        // first calls arrive concurrently.
        if (instance == null) {
            synchronized (SpUtil.class) {
                if (instance == null) {
                    instance = new SpUtil();
                }
            }
        }
        return instance;
    }

    public void saveUserId(String userId) {
        // Null is ignored, so this method cannot clear a stored id, and apply writes the change
        // asynchronously.
        if (userId != null) {
            sp.edit().putString(CERT_USER_ID, userId).apply();
        }
    }

    public String getUserId() {
        // Returns null until an id has been saved.
        return sp.getString(CERT_USER_ID, null);
    }

}
