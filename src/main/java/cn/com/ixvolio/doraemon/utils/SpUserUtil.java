/*
 * Stores the user config, user profile and cosign config as JSON strings under separate keys in a
 * private SharedPreferences file, reached through a lazily created singleton. Each save skips
 * null, serializes with Gson and commits synchronously. Each getter reads the string back and
 * deserializes it.
 */
package cn.com.ixvolio.doraemon.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.ixvolio.cmsdk.base.config.Cosign;
import cn.com.ixvolio.doraemon.App;
import cn.com.ixvolio.doraemon.data.UserConfing;
import cn.com.ixvolio.doraemon.data.UserVo;
import cn.com.ixvolio.securitycore.utils.GsonUtils;

import com.google.gson.Gson;

public class SpUserUtil {

    private volatile static SpUserUtil instance;

    private SharedPreferences sp;
    private static final String SP_NAME = "cn.com.ixvolio.shared.preference.uservo";
    private static final String USERCONFIG = "user_config";
    private static final String USERVO = "user_vo";
    private static final String COSIGN_CONFIG = "cosign_config";


    private SpUserUtil() {
        this.sp = App.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Double-checked locking on the volatile field creates at most one instance.
     */
    public static final SpUserUtil getInstance() {
        if (instance == null) {
            synchronized (SpUserUtil.class) {
                if (instance == null) {
                    instance = new SpUserUtil();
                }
            }
        }
        return instance;
    }

    public void saveUserConfig(UserConfing userConfing) {
        if(userConfing!=null){
            sp.edit().putString(USERCONFIG, GsonUtils.toJson(userConfing)).commit();
        }
    }

    public UserConfing getUserConfig() {
        String string = sp.getString(USERCONFIG, null);
        // A missing config yields a fresh default UserConfing, never null, unlike getUser.
        if (string == null) return new UserConfing();
        return GsonUtils.fromJson(string, UserConfing.class);
    }

    public void saveUser(UserVo userVo) {
        if(userVo!=null){
            sp.edit().putString(USERVO, GsonUtils.toJson(userVo)).commit();
        }
    }

    public UserVo getUser() {
        String string = sp.getString(USERVO, null);
        // Null means no user has been saved yet.
        if (string == null) return null;
        return GsonUtils.fromJson(string, UserVo.class);
    }

    public void saveConsignConfig(Cosign config){
        if (config != null) {
            sp.edit().putString(COSIGN_CONFIG, new Gson().toJson(config)).commit();
        }
    }

    public Cosign getConsignConfig(){
        // The default is "", so an absent key reaches the length check and returns null.
        String config = sp.getString(COSIGN_CONFIG, "");
        if (config == null || config.length() <= 0) return null;
        return new Gson().fromJson(config, Cosign.class);
    }

    public void clearConsignConfig() {
        // Removes only the cosign entry and keeps the user config and user.
        sp.edit().remove(COSIGN_CONFIG).commit();
    }

    public void clear() {
        // apply writes to disk asynchronously, unlike the commits elsewhere. Reads right after
        // still see the cleared in-memory values.
        sp.edit().clear().apply();
    }

}
