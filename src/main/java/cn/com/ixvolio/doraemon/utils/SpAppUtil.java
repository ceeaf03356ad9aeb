/*
 * Keeps one app-wide flag, whether the user has read the agreement, in a private SharedPreferences
 * file reached through a lazily created singleton.
 */
package cn.com.ixvolio.doraemon.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.ixvolio.doraemon.App;

public class SpAppUtil {

    private volatile static SpAppUtil instance;

    private SharedPreferences sp;
    private static final String SP_NAME = "cn.com.ixvolio.shared.preference.appvo";
    private static final String ARGEMENT_VO = "app_read_argeement";

    private SpAppUtil() {
        this.sp = App.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Double-checked locking on the volatile field builds only one instance, even on concurrent
     * first calls. App.getInstance() must already return a context by then.
     */
    public static final SpAppUtil getInstance() {
        if (instance == null) {
            synchronized (SpAppUtil.class) {
                if (instance == null) {
                    instance = new SpAppUtil();
                }
            }
        }
        return instance;
    }

    public void setUserArgementReaded() {
        // commit writes synchronously, so the flag is stored before this returns.
        sp.edit().putBoolean(ARGEMENT_VO, true).commit();
    }

    public boolean getUserArgementReaded(){
        // Returns false until the flag is set, and again after clear.
        return sp.getBoolean(ARGEMENT_VO,false);
    }

    public void clear() {
        sp.edit().clear().commit();
    }

}
