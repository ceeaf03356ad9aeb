/*
 * Sets up the storage root for the token SDK: init registers the Bouncy Castle provider, stores
 * the Android context and picks the user id. setUserId then builds the directory tree
 * files/syan.optd/<userId> used by OtpdContainer. Paths are recomputed from static state on each
 * call, so later setUserId calls redirect storage.
 */
package cn.com.ixvolio.optd;

import android.content.Context;
import android.util.Log;

import cn.com.ixvolio.optd.utils.SpUtil;
import cn.com.ixvolio.securitycore.utils.FileUtil;

import java.io.File;
import java.security.Security;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * 动态令牌sdk
 */
public class OtpdSDK {
    private String deviceName = "syan.optd";
    private static String applicationName;
    private static Context mContext;

    private OtpdSDK() {

    }

    public static OtpdSDK getInstance() {
        return Hodler.instance;
    }

    public OtpdSDK init(Context context) {
        // 将BC实例添加到提供者列表中
        Security.addProvider(new BouncyCastleProvider());
        mContext = context;
        String tempUserId = SpUtil.getInstance().getUserId();
        // A null or blank saved id falls back to "user".
        return setUserId(tempUserId == null || tempUserId.trim().length() <= 0 ? "user" : tempUserId);
    }

    public OtpdSDK setUserId(String userId) {
        try {
            // Set before the directories are created, so even if creation fails, later paths point
            // to this user.
            applicationName = userId;
            if (FileUtil.createDir(getDevicePath()) == null) throw new Exception("初始化 动态令牌设备 失败");

            if (FileUtil.createDir(getApplicationPath()) == null)
            throw new Exception("初始化 动态令牌应用 失败");
            // Reached only when both directories exist, so a failed setup does not save the id.
            SpUtil.getInstance().saveUserId(userId);
        } catch (Exception e) {
            // Failures are only logged, and the instance is still returned to the caller.
            Log.e("init", "init optd: " + e.getMessage());
        }
        return getInstance();
    }

    /**
     * 获得应用存放路径
     */
    public String getApplicationPath() {
        // For example, user id "u1" gives <filesDir>/syan.optd/u1.
        return getDevicePath() + File.separator + applicationName;
    }

    /**
     * 获得设备存放路径
     */
    public String getDevicePath() {
        // mContext is null until init runs, so calling this earlier throws NullPointerException.
        return mContext.getFilesDir().getAbsolutePath() + File.separator + deviceName;
    }

    // 获取上下文
    public Context getContext() {
        return mContext;
    }

    private static class Hodler {
        private static final OtpdSDK instance = new OtpdSDK();

    }

}
