/*
 * Application subclass that keeps a static reference to itself and starts the OtpdSDK singleton
 * with it.
 */
package cn.com.ixvolio.doraemon;

import android.app.Application;

import cn.com.ixvolio.optd.OtpdSDK;

/**
 * description ：BaseApp
 */
public class App extends Application {

    private static App INSTANCE;

    @Override
    public void onCreate() {
        super.onCreate();
        INSTANCE = this;
        OtpdSDK.getInstance().init(INSTANCE);
    }

    public static App getInstance() {
        // Null until onCreate has run.
        return INSTANCE;
    }
}
