/*
 * Holds the SDK's process-wide settings: the Android context, the storage layout, the cosign
 * switch with its server parameters, and the HTTP client used for server requests. init must run
 * first, because getDevicePath reads the stored context and getApplicationPath needs
 * applicationName. Containers live under filesDir/deviceName/applicationName, and CosignContainer
 * lists and creates them there. enableCosign builds the client and turns cosign on;
 * CosignContainer reads isCosign when it generates a key.
 */
package cn.com.ixvolio.securitycore;

import android.content.Context;
import android.util.Log;

import cn.com.ixvolio.libcurl.CurlHttpClient;
import cn.com.ixvolio.libcurl.SyanCurlContext;
import cn.com.ixvolio.securitycore.entity.ServerInfo;
import cn.com.ixvolio.securitycore.exception.SecurityCoreException;
import cn.com.ixvolio.securitycore.utils.FileUtil;
import cn.com.ixvolio.securitycore.utils.LogUtils;

import java.io.File;
import java.security.Security;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class CosignSDK {
    private Context context;//上下文

    private String deviceName = "syan.securitycore";//存放cosign相关信息的文件夹名称
    private String applicationName;//应用名称

    private boolean isCosign = false;//是否使用协同签名
    private ServerInfo serverInfo;//协同签名服务入参

    public static CosignSDK getInstance() {
        return Hodler.instance;
    }

    /**
     * When the holder class is first loaded, the Bouncy Castle provider is registered, before
     * getInstance returns.
     */
    private static class Hodler {
        private static final CosignSDK instance = new CosignSDK();

        static {
            Security.addProvider(new BouncyCastleProvider());
        }
    }

    /**
     * 初始化
     * @param context 上下文对象
     * @param applicationName 应用名称
     * @return CosignSDK example
     */
    public CosignSDK init(Context context, String applicationName) throws SecurityCoreException {
        // A null or blank name is rejected, because it would make the application directory the
        // same as the device directory.
        if (applicationName == null) {
            throw new SecurityCoreException("初始化失败：userId 不能为空");
        }
        if(applicationName.trim().length() == 0){
            throw new SecurityCoreException("初始化失败：userId 不能为空");
        }
        // The context must be set before getDevicePath, which reads it.
        this.context = context;
        String localDevicePath = getDevicePath();
        // A null result from createDir is treated as failure.
        if (FileUtil.createDir(localDevicePath) == null) {
            throw new SecurityCoreException("初始化 设备 失败");
        }
        // The name is set only after the device directory exists, and before getApplicationPath,
        // which joins it onto the device path.
        this.applicationName = applicationName;
        String applicationPath = getApplicationPath();
        Log.e("SecCore", "init: " + applicationPath);
        if (FileUtil.createDir(applicationPath) == null) {
            throw new SecurityCoreException("初始化 应用 失败");
        }
        return getInstance();
    }

    public String getApplicationPath(){
        return getDevicePath() + File.separator + applicationName;
    }

    public String getDeviceName(){
        return deviceName;
    }

    public String getApplicationName(){
        return applicationName;
    }
    public String getDevicePath() {
        return context.getFilesDir().getAbsolutePath() + File.separator + getDeviceName();
    }


    public void disableCosign() {
        isCosign = false;
    }

    /**
     * A null serverInfo is ignored and leaves the cosign state as it was; if building the client
     * throws, isCosign is not changed.
     */
    public void enableCosign(ServerInfo serverInfo) throws SecurityCoreException {
        if (serverInfo != null) {
            this.initCurlHttpClient(serverInfo);
            this.serverInfo = serverInfo;
            isCosign = true;
            LogUtils.init(context);
        }
    }

    public boolean isCosign() {
        return isCosign;
    }

    /**
     * Returns null while cosign is disabled, even if server parameters were set earlier.
     */
    public ServerInfo getCosignServerInfo() {
        if (isCosign) {
            return serverInfo;
        }
        return null;
    }


    /**
     * Both timeouts are 60000 ms; with authentication on, a CA path is required, and the client
     * uses auth type 1 with the given SSL version; otherwise it uses auth type 0.
     */
    private void initCurlHttpClient(ServerInfo serverInfo) throws SecurityCoreException {
        CurlHttpClient.Builder builder = new CurlHttpClient.Builder()
                .setConnectTimeout(60000L)
                .setTimeout(60000L)
                .setHost(serverInfo.getHost())
                .setPort(serverInfo.getPort());
        if (serverInfo.isAuth()) {
            if (serverInfo.getCaPath() == null) {
                throw new  SecurityCoreException("单项认证开启时，需要设置CA证书信息");
            }
            builder.setAuthType(1);
            builder.setCaPath(serverInfo.getCaPath());
            builder.setSSLVersion(SyanCurlContext.CURL_SSLVERSION_CNCAv1_1);
        } else {
            builder.setAuthType(0);
        }
        curlHttpClient = builder.build();
    }

    /**
     * Stays null until enableCosign has built a client successfully.
     */
    private CurlHttpClient curlHttpClient;

    public CurlHttpClient getCurlHttpClient() {
        return curlHttpClient;
    }

}
