/*
 * Maps three request media types to their Content-Type header strings, kept in the private value
 * field.
 */
package cn.com.ixvolio.libcurl.model;

/**
 * @desc 媒体类型
 */
public enum MediaType {
    Plain("text/plain;charset=utf-8"),
    Json("application/json;charset=utf-8"),
    OctetStream("application/octet-stream");

    private final String value;

    MediaType(String value) {
        this.value = value;
    }

}
