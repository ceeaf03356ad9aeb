package cn.com.ixvolio.libcurl.model;

/**
 * @desc 请求方式; the constant name is the HTTP verb handed to the native layer.
 */
public enum MethodType {
    GET,
    HEAD,
    POST,
    PUT,
    DELETE,
    PATCH,
    OPTIONS,
    TRACE
}
