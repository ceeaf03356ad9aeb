/*
 * Names the selectable SSL/TLS protocol versions; the constants carry no fields, so only name and
 * declaration order tell them apart.
 */
package cn.com.ixvolio.libcurl.model;

/**
 * @desc ssl版本
 */

public enum SSLVersion {
    CURL_SSLVERSION_DEFAULT,
    CURL_SSLVERSION_TLSv1,
    CURL_SSLVERSION_SSLv2,
    CURL_SSLVERSION_SSLv3,
    CURL_SSLVERSION_TLSv1_0,
    CURL_SSLVERSION_TLSv1_1,
    CURL_SSLVERSION_TLSv1_2,
    CURL_SSLVERSION_TLSv1_3,
    CURL_SSLVERSION_CNCAv1_1,
    CURL_SSLVERSION_LAST
}
