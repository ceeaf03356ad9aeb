package cn.com.ixvolio.libcurl.model;

/**
 * @desc 响应数据写入方式枚举类
 */

public enum WriteCallbackControl {
    /**
     * Declaration order gives ordinals 0 to 3, so reordering shifts them.
     */
    WS_WRITE_NO_FLAG,//不输出
    WS_WRITE_TO_FILE_FLAG,//仅写入文件
    WS_WRITE_TO_STRING_FLAG,//仅写入byte[]中
    WS_WRITE_BOTH_FLAG//同时写入二者
}
