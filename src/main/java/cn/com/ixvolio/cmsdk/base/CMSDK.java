/*
 * Keeps one shared CMSDK object and a static Context, and forwards setup to CosignSDK. init stores
 * the Context, registers the Bouncy Castle provider and initializes CosignSDK with a user id;
 * enableCosign and disableCosign then switch cosign on or off and return the same instance for
 * chaining.
 */
package cn.com.ixvolio.cmsdk.base;

import android.content.Context;
import android.util.Log;

import cn.com.ixvolio.cmsdk.base.config.Cosign;
import cn.com.ixvolio.securitycore.CosignSDK;
import cn.com.ixvolio.securitycore.entity.ServerInfo;
import cn.com.ixvolio.securitycore.exception.SecurityCoreException;

import java.security.Security;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class CMSDK {
    private static Context mContext;

    /**
     * The JVM initializes this nested class only on the first getInstance call, so the single
     * instance is created lazily and without explicit locking.
     */
    private static class Hodler {
        private static final CMSDK cmsdkInstance = new CMSDK();

        private Hodler() {
        }
    }

    private CMSDK() {
    }

    public static CMSDK getInstance() {
        return Hodler.cmsdkInstance;
    }

    /**
     * Returns null until init has run, since mContext is only set there.
     */
    public Context getContext() {
        return mContext;
    }

    public static void init(Context context) {
        init(context, "user");
    }

    public static void init(Context context, String userId) {
        // Security.addProvider skips a provider whose name is already installed, so calling init
        // twice does not register Bouncy Castle again.
        Security.addProvider(new BouncyCastleProvider());
        mContext = context;
        try {
            CosignSDK.getInstance().init(mContext, userId);
        } catch (SecurityCoreException e) {
            throw new RuntimeException(e);
        }
    }

    public CMSDK enableCosign(Cosign config) {
        try {
            ServerInfo info = new ServerInfo();
            info.setAppID(config.getAppId());
            info.setAppSecret(config.getAppSecret());
            info.setHost(config.getHost());
            info.setPort(config.getPort());
            info.setConnecttimeout(config.getConncetTimeout());
            info.setTimeout(config.getTimeout());
            info.setAuth(config.isAuth());
            info.setCaPath(config.getCaPath());
            CosignSDK.getInstance().enableCosign(info);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("cosign-sdk", "enable cosign error : " + e.getMessage());
            // The settings cannot be used (no host or port, authentication without a CA path):
            // the caller is told, and does not go on as if cosign were on.
            throw new IllegalArgumentException(e.getMessage(), e);
        }
        // Returns the shared singleton, which is this same object because the constructor is
        // private.
        return getInstance();
    }

    public CMSDK disableCosign() {
        CosignSDK.getInstance().disableCosign();
        return getInstance();
    }
}
