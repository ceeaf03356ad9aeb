/*
 * Sends HTTP requests, uploads and downloads through a native curl handle that is leased for one
 * request at a time. Each request method first calls checkUrl, which takes a handle from
 * ConnectionPool when none is held, applies the SyanCurlContext options and the request headers,
 * and builds the full URL from host, port and the request path. One curl call then runs, and
 * complete closes the headers, returns or drops the handle and clears the curl field. The request
 * methods are synchronized because curl is set and cleared around each call. Builder holds the
 * defaults and the host and port, and build requires both.
 */
package cn.com.ixvolio.libcurl;

import android.app.Application;

import cn.com.ixvolio.libcurl.callback.Callback;
import cn.com.ixvolio.libcurl.exception.CurlHttpException;
import cn.com.ixvolio.libcurl.model.CertType;
import cn.com.ixvolio.libcurl.model.CurlCode;
import cn.com.ixvolio.libcurl.model.CurlOptEnum;
import cn.com.ixvolio.libcurl.model.WriteCallbackControl;
import cn.com.ixvolio.libcurl.request.Request;
import cn.com.ixvolio.libcurl.response.DownloadResponse;
import cn.com.ixvolio.libcurl.response.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CurlHttpClient {
    /**
     * Options used by every request from this client; setCustomOption* and any builder made by
     * newBuilder write into this same object.
     */
    private SyanCurlContext context;
    /**
     * Handle for the request in progress only; complete sets it back to null, so each request
     * leases a handle again.
     */
    private Curl curl;
    private String host;
    private int port;
    /**
     * Pool key for host and port, made anew by checkUrl each time it takes a handle while
     * queueCapacity is above 0.
     */
    private RealConnection realConnection;

    public CurlHttpClient() {
        // Goes straight to the private constructor, so Builder.build's host and port check does
        // not run here.
        this(new CurlHttpClient.Builder());
    }


    public Builder newBuilder() {
        return new Builder(this);
    }

    CurlHttpClient(Builder builder) {
        this.context = builder.context;
        this.curl = builder.curl;
        this.host = builder.host;
        this.port = builder.port;
        this.realConnection = builder.realConnection;
    }

    public static void init(Application application) {
        Curl.init(application);
    }

    public static void init(Application application, int debugLevel) {
        Curl.init(application, debugLevel);
    }

    /**
     * The body is chosen in this order: the raw request bytes if present; else the content string
     * when both content and media type are set; else the params encoded by toCurlParams, where an
     * encoding of length 0 is sent as null rather than an empty body. Strings become bytes in the
     * platform default charset. checkCurlRes handles the result and releases the handle before it
     * throws.
     */
    public synchronized Response excute(Request request, Callback.WriteListener writeListener, WriteCallbackControl saveType) {
        String url = checkUrl(request);
        if (request.getBytes() != null) {
            return checkCurlRes(curl.performBytes(url, request.getMethod().toString(), request.getBytes(), writeListener, saveType, null, WriteCallbackControl.WS_WRITE_TO_STRING_FLAG));
        }
        byte[] body = null;
        if (request.getContent() != null && request.getMediaType() != null) {
            body = request.getContent().getBytes();
        } else {
            body = request.getParams().toCurlParams().getBytes();
            if (body.length == 0) {
                body = null;
            }
        }
        return checkCurlRes(curl.performBytes(url, request.getMethod().toString(), body, writeListener, saveType, null, WriteCallbackControl.WS_WRITE_TO_STRING_FLAG));
    }

    /**
     * Not synchronized itself; the lock is taken in the overload, which gets no listener and
     * WS_WRITE_TO_STRING_FLAG as the save type.
     */
    public Response excute(Request request) {
        return excute(request, null, WriteCallbackControl.WS_WRITE_TO_STRING_FLAG);
    }



    /**
     * Sends the request's single file by absolute path and name, along with the request's file
     * size and already-sent size; a null file throws IllegalArgumentException before curl.upload
     * runs.
     */
    public synchronized Response postBytes(Request request, String filetype, String cookiePath) {
        String url = checkUrl(request);
        File file = request.getSignalfile();
        if (file == null) {
            throw new IllegalArgumentException("The uploaded file does not exist");
        }
        String signalfile = file.getAbsolutePath();
        String fileName = file.getName();
        Response response = curl.upload(url, request.getMethod().toString(), signalfile, fileName, filetype, cookiePath, request.getFileSize(), request.getAlreadySize(), null);
        return checkCurlRes(response);
    }

    /**
     * Passes a null file path, the request's upload file name and the listener to curl.upload;
     * unlike postBytes, no file is checked.
     */
    public synchronized Response postBytesWithCallBack(Request request, String filetype, String cookiePath, Callback.UploadListener callback) {
        String url = checkUrl(request);
        Response response = curl.upload(url, request.getMethod().toString(), null, request.getUploadFileName(), filetype, cookiePath, request.getFileSize(), request.getAlreadySize(), callback);
        return checkCurlRes(response);
    }

    /**
     * With a single file and a media type set, only that file is sent, under form field "file",
     * with no form fields; otherwise the params are sent as form fields together with any files
     * they hold.
     */
    public synchronized Response upload(Request request) {
        String url = checkUrl(request);
        File file = request.getSignalfile();
        HashMap<String, ArrayList<String>> formparam = null;
        HashMap<String, ArrayList<String>> fileparam = null;
        if (file != null && request.getMediaType() != null) {
            fileparam = new HashMap<String, ArrayList<String>>();
            ArrayList<String> arrs = new ArrayList<>();
            arrs.add(request.getSignalfile().getAbsolutePath());
            fileparam.put("file", arrs);
        } else {
            formparam = request.getParams().toCurlFormParams();
            if (formparam.equals("")) {
                formparam = null;
            }
            fileparam = request.getParams().toCurlFiles();
        }
        Response response = curl.formupload(url, request.getMethod().toString(), formparam, fileparam);
        return checkCurlRes(response);
    }


    /**
     * Unlike the other request methods, this raises no exception on a curl error: complete only
     * releases the handle, back to the pool on CURLE_OK and dropped otherwise, so the caller must
     * check the returned codes.
     */
    public synchronized DownloadResponse download(Request request, boolean isResume,  double fileLength, Callback.DownloadListener downloadListener) {
        String url = checkUrl(request);
        DownloadResponse downloadResponse = curl.download(url, isResume, fileLength, downloadListener);
        complete(downloadResponse);
        return downloadResponse;
    }

    /**
     * The handle used for the length query is dropped by complete(double) and never returned to
     * the pool, whatever the result.
     */
    public synchronized double getDowndoadFileLen(Request request) {
        String url = checkUrl(request);
        double fileLength = curl.getFileLength(url);
        complete(fileLength);
        return fileLength;
    }

    /**
     * Acquires and configures a handle only when none is held or its native value is 0. With
     * queueCapacity above 0 the handle is tied to a RealConnection for host and port; otherwise
     * the pool is asked with null. If the pool gives no handle, or setOption fails, the call
     * throws; a handle that fails setOption is dropped and curl is left null, so the next call
     * starts again.
     */
    private String checkUrl(Request request) {
        if (curl == null || curl.getCurl() == 0) {
            if (RealConnection.queueCapacity > 0) {
                realConnection = new RealConnection(host, port);
                curl = ConnectionPool.getInstance().getCurl(realConnection);
            } else {
                curl = ConnectionPool.getInstance().getCurl(null);
            }
            if (curl == null) {
                throw new CurlHttpException("获取curl句柄失败");
            }
            if (!curl.setOption(context)) {
                if (RealConnection.queueCapacity > 0) {
                    ConnectionPool.getInstance().dropCurl(realConnection, curl);
                } else {
                    ConnectionPool.getInstance().dropCurl(null, curl);
                }
                curl = null;
                throw new CurlHttpException("配置项设置错误");
            }
        }
        // Headers are set on every call, even when a handle was already held; complete clears them
        // again with closeHeaders.
        curl.setHeaders(request.getHttpHeaders().toCurlheader());
        String url;
        if (!host.startsWith("http") && !host.startsWith("https")) {
            if (context.authType == 0) {
                url = "http://" + host + ":" + port + request.getUrl();
            } else {
                url = "https://" + host + ":" + port + request.getUrl();
            }
        } else {
            url = host + ":" + port + request.getUrl();

        }
        return url;
    }

    /**
     * Releases the handle first, so neither exception below leaves it leased. A nonzero option
     * code means an option failed to set; CurlUtils.getCurlOptCode maps the stored key to a
     * CurlOptEnum code for the message. Otherwise any curl code other than CURLE_OK throws with
     * the enum name and the response message.
     */
    private Response checkCurlRes(Response response) {
        complete(response);
        if (response.getOptCode() != 0) {
            int curlOptCode = CurlUtils.getCurlOptCode(response);
            throw new CurlHttpException("Configuration item set error, configuration item is" + CurlOptEnum.getCurlEnumByCode(curlOptCode).name() + " Return code " +response.getOptCode());
        }
        if (response.getCurlCode() != CurlCode.CURLE_OK.getValue()) {
            throw new CurlHttpException("The error code of the wrong curl in curl is:  " + CurlCode.getCurlEnumByCode(response.getCurlCode()) + "  Error information is ：" + response.getMessage());
        }
        return response;
    }

    /**
     * On CURLE_OK with pooling on (queueCapacity above 0), the handle goes back to
     * realConnection's pool. A failed handle is dropped, and so is every handle when pooling is
     * off.
     */
    private void complete(Response response) {
        curl.closeHeaders();
        if (response.getCurlCode() == CurlCode.CURLE_OK.getValue()) {
            if (RealConnection.queueCapacity > 0) {
                ConnectionPool.getInstance().putCurl(realConnection, curl);
            } else {
                ConnectionPool.getInstance().dropCurl(null, curl);
            }

        } else {
            if (RealConnection.queueCapacity > 0) {
                ConnectionPool.getInstance().dropCurl(realConnection, curl);
            } else {
                ConnectionPool.getInstance().dropCurl(null, curl);
            }
        }
        curl = null;
    }

    private void complete(double fileLength) {
        curl.closeHeaders();
        if (RealConnection.queueCapacity > 0) {
            ConnectionPool.getInstance().dropCurl(realConnection, curl);
        } else {
            ConnectionPool.getInstance().dropCurl(null, curl);
        }
        curl = null;
    }


    /**
     * The option goes into the shared context, so setOption applies it to the handle of every
     * later request.
     */
    public void setCustomOptionLong(CurlOptEnum coe, long value) {
        if (context.longCustomOpt == null) {
            context.longCustomOpt = new HashMap<>();
        }
        context.longCustomOpt.put(coe, value);
    }


    /**
     * Creates the map lazily, just as the long variant does; a later value for the same option
     * replaces the earlier one.
     */
    public void setCustomOptionString(CurlOptEnum coe, String value) {
        if (context.stringCustomOpt == null) {
            context.stringCustomOpt = new HashMap<>();
        }
        context.stringCustomOpt.put(coe, value);
    }

    public static void closeConnectionPool() {
        ConnectionPool.getInstance().closeConnectionPool();
    }

    /**
     * Every setter except host and port writes straight into the context object; host and port
     * stay on the builder until build copies them into the client.
     */
    public static final class Builder {
        SyanCurlContext context;
        Curl curl;
        String host;
        int port;
        RealConnection realConnection;

        /**
         * Defaults: PEM for all certificate and key types, timeout 120, connect timeout 10, host
         * check 2 and peer check 1, and authType 2, so hosts without a scheme get https. Port
         * stays 0, so build throws until setPort is called.
         */
        public Builder() {
            context = new SyanCurlContext();
            context.cacertType = CertType.PEM.toString();
            context.timeout = 120;
            context.CURLOPT_SSL_VERIFYHOST = 2;
            context.CURLOPT_SSL_VERIFYPEER = 1;
            context.certType = CertType.PEM.toString();
            context.keyType = CertType.PEM.toString();
            context.CURLOPT_PROXY = "";
            context.CURLOPT_NOSIGNAL = 1;
            context.CURLOPT_VERBOSE = 1;
            context.CURLOPT_FOLLOWLOCATION = 1;
            context.CURLOPT_HEADER = 0;
            context.caInfo = null;
            context.caPath = null;
            context.certPath = "sm2";
            context.keyPath = "sm2";
            context.authType = 2;
            context.CURLOPT_SSL_VERIFYSTATUS = 1;
            context.CURLOPT_DNS_USE_GLOBAL_CACHE = 1;
            context.CURLOPT_DNS_CACHE_TIMEOUT = 120;
            context.connectTimeout = 10;
            host = "";
            context.sslVersion = SyanCurlContext.CURL_SSLVERSION_DEFAULT;
            context.encCertPath = null;
            context.encKeyPath = null;
            context.encCertType = CertType.PEM.toString();
            context.encKeyType = CertType.PEM.toString();
        }

        /**
         * Takes the same context reference, not a copy, so changes through this builder also reach
         * the source client; realConnection is left null.
         */
        Builder(CurlHttpClient curlHttpClient) {
            this.context = curlHttpClient.context;
            this.curl = curlHttpClient.curl;
            this.host = curlHttpClient.host;
            this.port = curlHttpClient.port;
        }

        public Builder setCacertType(CertType cacertType) {
            context.cacertType = cacertType.toString();
            return this;
        }

        public Builder setHost(String host) {
            this.host = host;
            return this;
        }

        /**
         * Stores the caller's map itself, so later setCustomOptionLong calls put their entries
         * into that same map.
         */
        public Builder setLongCustomOpt(Map<CurlOptEnum, Long> customAttr) {
            context.longCustomOpt = customAttr;
            return this;
        }

        public Builder setStringCustomOpt(Map<CurlOptEnum, String>  customAttr) {
            context.stringCustomOpt = customAttr;
            return this;
        }

        public Builder setPort(int port) {
            this.port = port;
            return this;
        }

        public Builder setTimeout(long timeout) {
            this.context.timeout = timeout;
            return this;
        }

        public Builder setConnectTimeout(long connectTimeout) {
            this.context.connectTimeout = connectTimeout;
            return this;
        }

        public Builder setCURLOPT_SSL_VERIFYHOST(long CURLOPT_SSL_VERIFYHOST) {
            this.context.CURLOPT_SSL_VERIFYHOST = CURLOPT_SSL_VERIFYHOST;
            return this;
        }

        public Builder setCURLOPT_SSL_VERIFYPEER(long CURLOPT_SSL_VERIFYPEER) {
            this.context.CURLOPT_SSL_VERIFYPEER = CURLOPT_SSL_VERIFYPEER;
            return this;
        }

        public Builder setCertType(CertType certType) {
            this.context.certType = certType.toString();
            return this;
        }

        public Builder setKeyType(CertType keyType) {
            this.context.keyType = keyType.toString();
            return this;
        }

        public Builder setCURLOPT_PROXY(String CURLOPT_PROXY) {
            this.context.CURLOPT_PROXY = CURLOPT_PROXY;
            return this;
        }

        public Builder setCURLOPT_NOSIGNAL(long CURLOPT_NOSIGNAL) {
            this.context.CURLOPT_NOSIGNAL = CURLOPT_NOSIGNAL;
            return this;
        }

        public Builder setCURLOPT_VERBOSE(long CURLOPT_VERBOSE) {
            this.context.CURLOPT_VERBOSE = CURLOPT_VERBOSE;
            return this;
        }

        public Builder setCURLOPT_FOLLOWLOCATION(long CURLOPT_FOLLOWLOCATION) {
            this.context.CURLOPT_FOLLOWLOCATION = CURLOPT_FOLLOWLOCATION;
            return this;
        }

        public Builder setCaPath(String caPath) {
            this.context.caPath = caPath;
            return this;
        }

        public Builder setCaInfo(String caInfo) {
            this.context.caInfo = caInfo;
            return this;
        }

        public Builder setCertPath(String certPath) {
            this.context.certPath = certPath;
            return this;
        }

        public Builder setCURLOPT_HEADER(long CURLOPT_HEADER) {
            this.context.CURLOPT_HEADER = CURLOPT_HEADER;
            return this;
        }

        public Builder setKeypath(String keyPath) {
            this.context.keyPath = keyPath;
            return this;
        }

        public Builder setAuthType(int authType) {
            this.context.authType = authType;
            return this;
        }

        public Builder setCURLOPT_SSL_VERIFYSTATUS(int CURLOPT_SSL_VERIFYSTATUS) {
            this.context.CURLOPT_SSL_VERIFYSTATUS = CURLOPT_SSL_VERIFYSTATUS;
            return this;
        }

        public Builder setSSLVersion(long sslVersion) {
            this.context.sslVersion = sslVersion;
            return this;
        }

        public Builder setEncCertPath(String encCertPath) {
            this.context.encCertPath = encCertPath;
            return this;
        }

        public Builder setEncKeypath(String encKeypath) {
            this.context.encKeyPath = encKeypath;
            return this;
        }

        public Builder setEncCertType(CertType encCertType) {
            this.context.encCertType = encCertType.toString();
            return this;
        }

        public Builder setEncKeyType(CertType encKeyType) {
            this.context.encKeyType = encKeyType.toString();
            return this;
        }



        public CurlHttpClient build() {
            // Host must be non-empty and port non-zero; the defaults "" and 0 throw
            // IllegalStateException, while any other port value, negative included, passes.
            if (host.equals("") || port == 0) {
                throw new IllegalStateException("没有设置主机和端口");
            }
            return new CurlHttpClient(this);
        }


        public Builder setDnsUseClobalCache(long dnsClobalCache) {
            this.context.CURLOPT_DNS_USE_GLOBAL_CACHE = dnsClobalCache;
            return this;
        }

        public Builder setDnsCacheTimeout(long dnsCacheTimeout) {
            this.context.CURLOPT_DNS_CACHE_TIMEOUT = dnsCacheTimeout;
            return this;
        }
    }
}
