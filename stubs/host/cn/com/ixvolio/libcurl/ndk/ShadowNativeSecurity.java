/*
 * Stand-in for the native libraries cares.syan and jcurl.syan (libcurl) behind
 * cn.com.ixvolio.libcurl.ndk.NativeSecurity, which cannot load under Robolectric: a shadow that
 * skips the loadLibrary and does the natives the cosign client reaches (init, setOpt, setHeaders,
 * ProcessHttpRequest, freeheaders, close) over java.net.HttpURLConnection, and takes the client's
 * long custom options (setCustomOptionLong) without applying them. With authType 1 it
 * speaks standard TLS trusting only <caPath>/crt.cer: no package here speaks the GM TLCP that
 * sslVersion 8 asks for. Timeouts are taken as milliseconds (the cosign client sets 60000 for
 * 60 s). Not done: OCSP stapling checks (CURLOPT_SSL_VERIFYSTATUS), verbose output, proxies.
 */
package cn.com.ixvolio.libcurl.ndk;

import cn.com.ixvolio.libcurl.SyanCurlContext;
import cn.com.ixvolio.libcurl.response.Response;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.TrustManagerFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Each handle from init is a key into a static map holding the options setOpt copies out of the
 * context by reflection; ProcessHttpRequest snapshots them under the handle's lock, sends one
 * HttpURLConnection request and picks the curl code from the Java exception type, so a 4xx or 5xx
 * reply still comes back as CURLE_OK with its status.
 */
@Implements(value = NativeSecurity.class, isInAndroidSdk = false)
public class ShadowNativeSecurity {

    // curl codes (libcurl.model.CurlCode)
    private static final int CURLE_OK = 0;
    private static final int CURLE_UNSUPPORTED_PROTOCOL = 1;
    private static final int CURLE_URL_MALFORMAT = 3;
    private static final int CURLE_COULDNT_RESOLVE_HOST = 6;
    private static final int CURLE_COULDNT_CONNECT = 7;
    private static final int CURLE_OPERATION_TIMEDOUT = 28;
    private static final int CURLE_SSL_CONNECT_ERROR = 35;
    private static final int CURLE_BAD_FUNCTION_ARGUMENT = 43;
    private static final int CURLE_PEER_FAILED_VERIFICATION = 51;
    private static final int CURLE_RECV_ERROR = 56;
    private static final int CURLE_SSL_CACERT = 60;
    private static final int CURLE_SSL_CACERT_BADFILE = 77;

    private static final AtomicLong NEXT_HANDLE = new AtomicLong(0x1000);

    private static final Map<Long, Handle> HANDLES = new ConcurrentHashMap<>();
    private static final Map<Long, List<String>> HEADER_LISTS = new ConcurrentHashMap<>();

    /** What curl_easy_setopt would have stored on one handle. */
    private static class Handle {
        long timeout;
        long connectTimeout;
        int authType;
        String caPath;
        long followLocation = 1;
        List<String> headers = new ArrayList<>();
    }

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected long init() {
        long handle = NEXT_HANDLE.getAndIncrement();
        HANDLES.put(handle, new Handle());
        return handle;
    }

    @Implementation
    protected void close(long handle) {
        HANDLES.remove(handle);
    }

    @Implementation
    protected boolean setOpt(SyanCurlContext syanCurlContext, long handle) {
        Handle h = HANDLES.get(handle);
        if (h == null || syanCurlContext == null) {
            return false;
        }
        try {
            synchronized (h) {
                h.timeout = (Long) field(syanCurlContext, "timeout");
                h.connectTimeout = (Long) field(syanCurlContext, "connectTimeout");
                h.authType = (Integer) field(syanCurlContext, "authType");
                h.caPath = (String) field(syanCurlContext, "caPath");
                h.followLocation = (Long) field(syanCurlContext, "CURLOPT_FOLLOWLOCATION");
            }
            return true;
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }

    @Implementation
    protected boolean setCustomOptionLong(long handle, int option, long param) {
        return HANDLES.containsKey(handle);
    }

    /**
     * Sets the handle's request headers; returns the list's id for freeheaders, 0 for an empty
     * list (curl's NULL slist).
     */
    @Implementation
    protected long setHeaders(ArrayList<String> headers, long handle) {
        Handle h = HANDLES.get(handle);
        if (h == null) {
            return 0;
        }
        List<String> list = headers == null ? new ArrayList<String>() : new ArrayList<>(headers);
        synchronized (h) {
            h.headers = list;
        }
        if (list.isEmpty()) {
            return 0;
        }
        long id = NEXT_HANDLE.getAndIncrement();
        HEADER_LISTS.put(id, list);
        return id;
    }

    @Implementation
    protected void freeheaders(long handle) {
        HEADER_LISTS.remove(handle);
    }

    /**
     * The response goes to the returned Response only; the write callbacks are not called.
     */
    @Implementation
    protected Response ProcessHttpRequest(long handle, String url, String method, byte[] reqBody,
            NativeSecurity.WriteCallback writeResponse, int writeFlag,
            NativeSecurity.WriteCallback writeHeaders, int writeHeadFlag,
            NativeSecurity.ReadCallback callback, int pkiFlag) {
        Handle h = HANDLES.get(handle);
        if (h == null || url == null || method == null) {
            return response(CURLE_BAD_FUNCTION_ARGUMENT, "Bad handle or argument", 0, null, null);
        }
        long timeout;
        long connectTimeout;
        int authType;
        String caPath;
        boolean follow;
        List<String> headers;
        synchronized (h) {
            timeout = h.timeout;
            connectTimeout = h.connectTimeout;
            authType = h.authType;
            caPath = h.caPath;
            follow = h.followLocation != 0;
            headers = h.headers;
        }

        URL u;
        try {
            u = new URL(url);
        } catch (MalformedURLException e) {
            return response(CURLE_URL_MALFORMAT, e.getMessage(), 0, null, null);
        }
        if (!"http".equalsIgnoreCase(u.getProtocol()) && !"https".equalsIgnoreCase(u.getProtocol())) {
            return response(CURLE_UNSUPPORTED_PROTOCOL, "Protocol " + u.getProtocol() + " not supported", 0, null, null);
        }

        try {
            HttpURLConnection conn = (HttpURLConnection) u.openConnection(Proxy.NO_PROXY);
            if (conn instanceof HttpsURLConnection && authType != 0 && caPath != null) {
                SSLContext ssl;
                try {
                    ssl = trusting(new File(caPath, "crt.cer"));
                } catch (IOException | GeneralSecurityException e) {
                    return response(CURLE_SSL_CACERT_BADFILE, "error setting certificate verify locations: " + e.getMessage(), 0, null, null);
                }
                ((HttpsURLConnection) conn).setSSLSocketFactory(ssl.getSocketFactory());
            }
            conn.setConnectTimeout(millis(connectTimeout));
            // A read timeout bounds each wait for data, not the whole transfer as curl's overall
            // timeout does, so a slow response that keeps sending never times out here.
            conn.setReadTimeout(millis(timeout));
            // HttpURLConnection does not follow a redirect that switches between http and https,
            // which curl with FOLLOWLOCATION does.
            conn.setInstanceFollowRedirects(follow);
            conn.setUseCaches(false);
            // Methods HttpURLConnection rejects, such as PATCH, throw a ProtocolException here and
            // come back as code 56, while curl sends any method string.
            conn.setRequestMethod(method);
            for (String header : headers) {
                int colon = header.indexOf(':');
                // Lines without a colon, or starting with one, are dropped, and "Name:" with
                // nothing after it is sent with an empty value, where curl would leave that header
                // out.
                if (colon > 0) {
                    conn.addRequestProperty(header.substring(0, colon).trim(), header.substring(colon + 1).trim());
                }
            }
            if (reqBody != null) {
                conn.setDoOutput(true);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(reqBody);
                }
            }

            int code = conn.getResponseCode();
            StringBuilder raw = new StringBuilder();
            for (int i = 0; conn.getHeaderField(i) != null; i++) {
                String key = conn.getHeaderFieldKey(i);
                raw.append(key == null ? conn.getHeaderField(i) : key + ": " + conn.getHeaderField(i)).append("\r\n");
            }
            raw.append("\r\n");
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            byte[] body = in == null ? new byte[0] : readAll(in);
            return response(CURLE_OK, "No error", code, body, raw.toString());
        } catch (UnknownHostException e) {
            return response(CURLE_COULDNT_RESOLVE_HOST, "Could not resolve host: " + u.getHost(), 0, null, null);
        } catch (ConnectException | NoRouteToHostException e) {
            return response(CURLE_COULDNT_CONNECT, "Failed to connect to " + u.getHost() + " port " + port(u) + ": " + e.getMessage(), 0, null, null);
        } catch (SocketTimeoutException e) {
            return response(CURLE_OPERATION_TIMEDOUT, "Timeout was reached: " + e.getMessage(), 0, null, null);
        } catch (SSLPeerUnverifiedException e) {
            return response(CURLE_PEER_FAILED_VERIFICATION, "SSL peer certificate or SSH remote key was not OK: " + e.getMessage(), 0, null, null);
        } catch (SSLHandshakeException e) {
            return response(CURLE_SSL_CACERT, "Peer certificate cannot be authenticated with given CA certificates: " + e.getMessage(), 0, null, null);
        } catch (SSLException e) {
            return response(CURLE_SSL_CONNECT_ERROR, "SSL connect error: " + e.getMessage(), 0, null, null);
        } catch (IOException e) {
            return response(CURLE_RECV_ERROR, "Failure when receiving data from the peer: " + e.getMessage(), 0, null, null);
        }
    }

    /** An SSL context whose only trust anchor is the certificate in the file (DER or PEM). */
    private static SSLContext trusting(File certFile) throws IOException, GeneralSecurityException {
        Certificate cert;
        try (InputStream in = new FileInputStream(certFile)) {
            cert = CertificateFactory.getInstance("X.509").generateCertificate(in);
        }
        KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
        store.load(null, null);
        store.setCertificateEntry("ca", cert);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(store);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(null, tmf.getTrustManagers(), null);
        return ssl;
    }

    private static int millis(long value) {
        // curl's 0 means no timeout, as HttpURLConnection's does.
        return (int) Math.max(0, Math.min(Integer.MAX_VALUE, value));
    }

    private static int port(URL u) {
        return u.getPort() != -1 ? u.getPort() : u.getDefaultPort();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream is = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = is.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    private static Object field(Object target, String name) throws ReflectiveOperationException {
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }

    /** Response has private fields and no setters: the native side fills them, as done here. */
    private static Response response(int curlCode, String message, int code, byte[] body, String header) {
        Response response = new Response();
        try {
            set(response, "curlCode", curlCode);
            set(response, "message", message);
            set(response, "code", code);
            set(response, "body", body);
            set(response, "header", header);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return response;
    }

    private static void set(Response response, String name, Object value) throws ReflectiveOperationException {
        Field f = Response.class.getDeclaredField(name);
        f.setAccessible(true);
        f.set(response, value);
    }
}
