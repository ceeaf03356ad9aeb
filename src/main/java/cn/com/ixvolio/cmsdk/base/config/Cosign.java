/*
 * Holds the connection and credential settings for a cosign service: host and port, app id and
 * secret, a root certificate path, connect and read/write timeouts, a PIN and an auth flag. Values
 * come from the full constructor, from setters, or from the deprecated url-based constructors,
 * which derive host and port through setUrl. Both timeouts default to 60 and the flag to false
 * unless a constructor or setter changes them. The class only stores values; nothing here checks
 * or uses them.
 */
package cn.com.ixvolio.cmsdk.base.config;

import java.io.Serializable;
import java.net.URL;

public class Cosign implements Serializable {
    /**
     * 应用ID
     */
    private String appId = "YOUR_APP_ID";
    /**
     * 应用密钥
     */
    private String appSecret = "YOUR_APP_SECRET";
    /**
     * 根证书
     */
    private String caPath;
    /**
     * 连接超时(second)
     */
    private int conncetTimeout = 60;
    /**
     * 读写超时(second)
     */
    private int timeout = 60;
    /**
     * pin码
     */
    private String pin;

    /**
     * Set only by the two deprecated constructors that take it and by setAuth; every other
     * constructor leaves it false.
     */
    private boolean isAuth;

    private String host;
    private int port;

    public Cosign() {
    }

    /**
     * Sets host and port directly and never touches url, so getUrl returns null for objects built
     * this way.
     */
    public Cosign(String host, int port, String appId, String appSecret, String caPath, int conncetTimeout, int timeout, String pin) {
        this.host = host;
        this.port = port;
        this.appId = appId;
        this.appSecret = appSecret;
        this.caPath = caPath;
        this.conncetTimeout = conncetTimeout;
        this.timeout = timeout;
        this.pin = pin;
    }

    @Deprecated
    public Cosign(String url, String caPath, String appId, String appSecret) {
        // setUrl runs first; if the url cannot be parsed, the exception is swallowed, so host
        // stays null and port stays 0.
        setUrl(url);
        this.caPath = caPath;
        this.appId = appId;
        this.appSecret = appSecret;
    }

    /**
     * @deprecated
     */
    @Deprecated
    public Cosign(String url, String caPath, String appId, String appSecret, boolean isAuth) {
        setUrl(url);
        this.caPath = caPath;
        this.appId = appId;
        this.appSecret = appSecret;
        this.isAuth = isAuth;
    }

    /**
     * @deprecated
     */
    @Deprecated
    public Cosign(String url, String caPath, String appId, String appSecret, boolean isAuth, String pin) {
        setUrl(url);
        this.caPath = caPath;
        this.appId = appId;
        this.appSecret = appSecret;
        this.isAuth = isAuth;
        this.pin = pin;
    }

    /**
     * @deprecated
     */
    @Deprecated
    private String url;

    /**
     * @deprecated
     */
    @Deprecated
    public String getUrl() {
        return url;
    }

    /**
     * Sets the url and derives host and port from it; an invalid url is ignored.
     *
     * @deprecated
     */
    @Deprecated
    public void setUrl(String url) {
        try {
            URL u = new URL(url);
            this.host = u.getHost();
            this.port = u.getPort();
            // A url with no explicit port reports -1, so the scheme's default is used instead, for
            // example 443 for https or 80 for http.
            if (this.port == -1) {
                this.port = u.getDefaultPort();
            }


            // Stored only after parsing succeeds, so a rejected url leaves url, host and port as
            // they were.
            this.url = url;
        } catch (Exception e) {
        }
    }

    /**
     * @return the appId
     */
    public String getAppId() {
        return appId;
    }

    /**
     * @param appId the appId to set
     */
    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * @return the appSecret
     */
    public String getAppSecret() {
        return appSecret;
    }

    /**
     * @param appSecret the appSecret to set
     */
    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    /**
     * @return the caPath
     */
    public String getCaPath() {
        return caPath;
    }

    /**
     * @param caPath the caPath to set
     */
    public void setCaPath(String caPath) {
        this.caPath = caPath;
    }

    /**
     * @return the conncetTimeout
     */
    public int getConncetTimeout() {
        return conncetTimeout;
    }

    /**
     * @param conncetTimeout the conncetTimeout to set
     */
    public void setConncetTimeout(int conncetTimeout) {
        this.conncetTimeout = conncetTimeout;
    }

    /**
     * @return the timeout
     */
    public int getTimeout() {
        return timeout;
    }

    /**
     * @param timeout the timeout to set
     */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public boolean isAuth() {
        return isAuth;
    }

    public void setAuth(boolean auth) {
        isAuth = auth;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }
}
