package cn.com.ixvolio.doraemon.utils.http;

/**
 * 网络请求回调接口
 */
public interface HttpRequestCallback {
    /**
     * 请求成功
     * @param result 返回结果
     */
    void onSuccess(String result);

    /**
     * 请求失败
     * @param error 错误信息
     */
    void onError(String error);
}
