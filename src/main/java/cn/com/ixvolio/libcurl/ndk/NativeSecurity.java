package cn.com.ixvolio.libcurl.ndk;

import android.net.ConnectivityManager;

import cn.com.ixvolio.libcurl.SyanCurlContext;
import cn.com.ixvolio.libcurl.response.DownloadResponse;
import cn.com.ixvolio.libcurl.response.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @desc Native层
 */

public class NativeSecurity {

    // 获取该类的唯一实例
    public static NativeSecurity getInstance() {
        // The holder class is initialised on the first call, so the instance is created lazily and
        // only once. Calling this first initialises NativeSecurity itself, so its static block has
        // already loaded the native libraries.
        return NativeSecurityHolder.holder;
    }

    // 定义一个静态内部类
    private static class NativeSecurityHolder {
        // 在静态内部类中，单例类的实例
        private static NativeSecurity holder = new NativeSecurity();


        /**
         * 析构函数
         *
         * @throws Throwable
         */
        @Override
        protected void finalize() throws Throwable {
            System.out.printf(" 单例析构 ");
            try {
                //清理资源
                cleanup();
            } catch (Throwable t) {
                // Failures from cleanup are rethrown rather than swallowed, and the finally block
                // still runs super.finalize.
                throw t;
            } finally {
                super.finalize();
            }
        }
    }

    // 将构造方法定义为私有方法，防止程序在外部实例化该类
    private NativeSecurity() {
    }

    static {
        //加载c-ares(异步DNS)库和libcurl库
        System.loadLibrary("cares.syan");
        // Loaded after c-ares and before any native method here can run. A missing library throws
        // UnsatisfiedLinkError, which fails class initialisation.
        System.loadLibrary("jcurl.syan");
    }

    /**
     * 通用请求接口
     *
     * @param handle        cURL句柄
     * @param url           本次访问的网址
     * @param method        请求方式
     * @param reqBody       请求的报文
     * @param writeResponse 响应数据写入回调
     * @param writeFlag     响应数据写入标记
     * @param writeHeaders  响应头数据写入回调
     * @param writeHeadFlag 响应头数据写入标记
     * @param callback      证书读取回调
     * @param pkiFlag       证书读取标记
     * @return 响应类
     */
    public native Response ProcessHttpRequest(
            long handle,
            String url,
            String method,
            byte[] reqBody,
            WriteCallback writeResponse,
            int writeFlag,
            WriteCallback writeHeaders,
            int writeHeadFlag,
            ReadCallback callback,
            int pkiFlag);

    /**
     * 循环关闭重连接池
     *
     * @param handle cURL句柄
     */
    public native void close(long handle);

    /**
     * 释放cURL资源
     *
     * @param handle cURL句柄
     */
    public native void reset(long handle);

    /**
     * cmpc证书下载接口
     *
     * @param handle        cURL句柄
     * @param url           本次访问的网址
     * @param resume        是否断点续传
     * @param offset        起始偏移量
     * @param writeResponse 响应数据写入回调
     * @param writeFlag     响应数据写入标记
     * @param writeHeaders  响应头数据写入回调
     * @param writeHeadFlag 响应头数据写入标记
     * @param callback      获取文件大小回调
     * @param callbackFlag  获取文件大小标志
     * @return 响应类
     */
    public native DownloadResponse download(
            long handle,
            String url,
            boolean resume,
            double offset,
            WriteCallback writeResponse,
            int writeFlag,
            WriteCallback writeHeaders,
            int writeHeadFlag,
            ProgressCallback callback,
            int callbackFlag);

    /**
     * cmpc表单上传接口
     *
     * @param url           请求的url地址
     * @param verb          请求的verb方法
     * @param formFields    表单域字段名-字段值对
     * @param formFiles     表单域文件字段名-文件路径对
     * @param handle        cURL句柄
     * @param writeResponse 响应数据写入回调
     * @param writeFlag     响应数据写入标志
     * @param writeHeaders  响应头数据写入回调
     * @param writeHeadFlag 响应头数据写入标志
     * @return 响应类
     */
    public native Response formupload(
            String url,
            String verb,
            HashMap<String, ArrayList<String>> formFields,
            HashMap<String, ArrayList<String>> formFiles,
            long handle,
            WriteCallback writeResponse,
            int writeFlag,
            WriteCallback writeHeaders,
            int writeHeadFlag);

    /**
     * 断点续传 文件上传接口
     *
     * @param handle           cURL句柄
     * @param url              请求的url地址
     * @param verb             请求的verb方法
     * @param filePath         文件路径
     * @param catalog          更新目录
     * @param signKey          签名密钥
     * @param mimeType         HTTP请求 MIME格式
     * @param offset           起始偏移量
     * @param parts            分包数量
     * @param writeResponse    响应数据写入回调
     * @param writeFlag        响应数据写入标志
     * @param callback         读取数据回调
     * @param progressCallback 进度回调
     * @return 响应类
     */
    public native Response upload(
            long handle,
            String url,
            String verb,
            String filePath,
            String catalog,
            String signKey,
            String mimeType,
            long offset,
            long parts,
            WriteCallback writeResponse,
            int writeFlag,
            ReadCallback callback,
            ProgressCallback progressCallback);


    /**
     * native 上传下载回调
     */
    public interface Callback {
    }

    /**
     * Instances are handed to native methods. Keep the method names and signatures unchanged,
     * since native code finds Java methods by name and signature.
     */
    public interface WriteCallback extends Callback {
        void writeData(byte[] response);
    }

    public interface ProgressCallback extends Callback {
        /**
         * Totals and current amounts are doubles, matching the double offset and file length used
         * by download.
         */
        int progressData(double dltotal, double dlnow, double ultotal, double ulnow);
    }

    public interface ReadCallback extends Callback {
        /**
         * Returns the bytes for the given size and offset.
         */
        byte[] readData(long size, long offset);
    }

    /**
     * 初始化cURL句柄及资源
     *
     * @return cURL句柄
     */
    public native long init();

    /**
     * Level is passed to native code as-is; there is no range check here.
     */
    public native void setDebugLevel(int level);

    /**
     * 释放cURL资源
     */
    public native static void cleanup();

    /**
     * 初始化全局配置信息
     *
     * @param manager
     */
    public native void curl_global_init(ConnectivityManager manager);

    /**
     * 初始化全局配置信息
     *
     * @param manager
     */
    public void init(ConnectivityManager manager) {
        // Thin wrapper with no checks; manager goes straight to native code. The long handle taken
        // by the other methods comes from init().
        curl_global_init(manager);
    }

    /**
     * c-ares（异步dns )初始化
     */
    public native void initAres(ConnectivityManager manager);

    /**
     * 对于HTTP(S) GET, POST, PUT, DELETE请求支持：CMPC服务，CMPC下载
     * 于Android平台上使用extra-cacerts CA证书链(CMPC服务商使用)
     *
     * @param syanCurlContext 配置信息
     * @param handle          cURL句柄
     * @return 连接状态
     */
    public native boolean setOpt(SyanCurlContext syanCurlContext, long handle);

    /**
     * 暂停传输
     *
     * @param handle cURL句柄
     */
    public native void pause(long handle);

    /**
     * 获取目标远程文件长度接口
     *
     * @param handle cURL句柄
     * @param url    地址
     * @return 文件大小
     */
    public native double getDownloadFileLenth(long handle, String url);

    /**
     * 设置自定义配置项
     *
     * @param handle cURL句柄
     * @param option 可选配置项
     * @param param  配置信息
     * @return 连接状态
     */
    public native boolean setCustomOptionString(long handle, int option, String param);

    /**
     * Same as setCustomOptionString, but for options whose value is a long.
     */
    public native boolean setCustomOptionLong(long handle, int option, long param);


    /**
     * 释放headers链表
     *
     * @param handle cURL句柄
     */
    public native void freeheaders(long handle);

    /**
     * 设置请求头（字段）
     *
     * @param headers header信息
     * @param handle  cURL句柄
     * @return Headers_t链表头指针
     */
    public native long setHeaders(ArrayList<String> headers, long handle);

}
