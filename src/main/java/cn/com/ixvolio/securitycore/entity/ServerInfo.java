/*
 * Mutable configuration bean holding the service credentials, endpoint, timeouts, an
 * authentication flag and a CA path. Values are stored exactly as given with no validation, so
 * unset int fields read as 0, the flag as false and the strings as null.
 */
package cn.com.ixvolio.securitycore.entity;

/**
 * 协同签名服务配置
 */
public class ServerInfo {

    private String appID;
    private String appSecret;
    private String host;
    /**
     * Any int is accepted; no check against the 0 to 65535 port range is made here.
     */
    private int port;
    private int connecttimeout;
    private int timeout;
    /**
     * Independent of caPath; nothing in this class ties the flag to the path being set.
     */
    private boolean auth;
    private String caPath;

    public String getAppID() {
        return appID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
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

    public void setConnecttimeout(int connecttimeout) {
        this.connecttimeout = connecttimeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public boolean isAuth() {
        return auth;
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
    }

    public String getCaPath() {
        return caPath;
    }

    public void setCaPath(String caPath) {
        this.caPath = caPath;
    }
}
