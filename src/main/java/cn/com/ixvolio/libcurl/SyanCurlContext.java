/*
 * Holds the options that CurlHttpClient.Builder fills in and that Curl.setOption applies to each
 * leased handle; the package-private fields are read directly. The constants are named values for
 * sslVersion, and the builder defaults it to CURL_SSLVERSION_DEFAULT, which is 0.
 */
package cn.com.ixvolio.libcurl;

import cn.com.ixvolio.libcurl.model.CurlOptEnum;

import java.util.Map;

public class SyanCurlContext  {

    public static final long CURL_SSLVERSION_DEFAULT = 0;
    public static final long CURL_SSLVERSION_TLSv1 = 1;
    public static final long CURL_SSLVERSION_SSLv2 = 2;
    public static final long CURL_SSLVERSION_SSLv3 = 3;
    public static final long CURL_SSLVERSION_TLSv1_0 = 4;
    public static final long CURL_SSLVERSION_TLSv1_1 = 5;
    public static final long CURL_SSLVERSION_TLSv1_2 = 6;
    public static final long CURL_SSLVERSION_TLSv1_3 = 7;
    public static final long CURL_SSLVERSION_CNCAv1_1 = 8;

    long timeout;
    long connectTimeout;
    int authType;
    String caPath;
    long CURLOPT_SSL_VERIFYHOST;
    long CURLOPT_SSL_VERIFYPEER;
    String caInfo;
    String certType;
    String encCertPath;
    String encKeyPath;
    String encCertType;
    String encKeyType;
    String keyType;
    String CURLOPT_PROXY;
    long CURLOPT_NOSIGNAL;
    long CURLOPT_VERBOSE;
    long CURLOPT_FOLLOWLOCATION;
    long CURLOPT_HEADER;
    String certPath;
    String keyPath;
    String cacertType;
    long CURLOPT_SSL_VERIFYSTATUS;
    long CURLOPT_DNS_USE_GLOBAL_CACHE;
    long CURLOPT_DNS_CACHE_TIMEOUT;
    long sslVersion;
    /**
     * Null until set through the builder or until CurlHttpClient creates the map on its first
     * custom option.
     */
    Map<CurlOptEnum, Long> longCustomOpt;
    Map<CurlOptEnum, String> stringCustomOpt;
}
