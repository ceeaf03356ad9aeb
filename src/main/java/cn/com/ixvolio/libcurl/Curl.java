/*
 * Holds the address of one native libcurl handle and of its native header list, and forwards every
 * request to NativeSecurity with that address. The static init methods set up the native layer
 * with the Android ConnectivityManager, one of them after setting a debug level. A request sets
 * options with setOption and headers with setHeaders, then runs performBytes, upload, formupload
 * or download, each of which wraps Java listeners in NativeSecurity callbacks. ConnectionPool
 * hands these objects out and takes them back, marks taken ones with setTake, and treats an
 * address of 0 as a closed handle to replace.
 */
package cn.com.ixvolio.libcurl;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import cn.com.ixvolio.libcurl.callback.Callback;
import cn.com.ixvolio.libcurl.model.CurlOptEnum;
import cn.com.ixvolio.libcurl.model.WriteCallbackControl;
import cn.com.ixvolio.libcurl.ndk.NativeSecurity;
import cn.com.ixvolio.libcurl.response.DownloadResponse;
import cn.com.ixvolio.libcurl.response.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Curl {

    private static int debugLevel = 0;

    /** 是否从连接池队列中取出 */
    private boolean isTake = false;

    /** curl指向内存地址 */
    private long curl;

    /** native层headers指向的内存地址 */
    private long headers;

    private Curl(){}

    protected Curl(long curl){
        // The address comes from NativeSecurity.init in ConnectionPool; 0 stands for no live
        // native handle.
        this.curl = curl;
    }

    /**
     * libcurl全局初始化
     * @param context
     */
    protected static void init(Application context){
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NativeSecurity.getInstance().init(connectivityManager);
    }

    /**
     * libcurl全局初始化
     * @param context
     * @param debug
     */
    protected static void init(Application context,int debug){
        debugLevel = debug;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NativeSecurity.getInstance().setDebugLevel(debug);
        NativeSecurity.getInstance().init(connectivityManager);
    }

    /**
     * 重新初始化DNS解析
     * @param context
     */
    protected static void resetDnsServer(Application context){
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the DNS resolver is set up again, from the current ConnectivityManager; existing
        // curl handles are not touched here.
        NativeSecurity.getInstance().initAres(connectivityManager);
    }

    long getCurl() {
        return curl;
    }

    protected Curl setCurl(long curl) {
        this.curl = curl;
        return this;
    }

    protected Curl setTake(boolean take) {
        isTake = take;
        return this;
    }

    protected boolean isTake(){
        return isTake;
    }

    /**
     * native层自定义传递
     * @param curlOpt
     */
    protected boolean setOption(SyanCurlContext curlOpt){
        // Options are applied in three stages: the context's fields through setOpt, then every
        // long custom option, then every string one. The first false stops the rest and is
        // returned.
        boolean opt = NativeSecurity.getInstance().setOpt(curlOpt,curl);
        if (!opt){
            return false;
        }
        if (curlOpt.longCustomOpt != null && curlOpt.longCustomOpt.size() > 0){
            for (Map.Entry<CurlOptEnum, Long> entry : curlOpt.longCustomOpt.entrySet()) {
                // An entry whose enum type is not 1 passes without a native call, so a
                // string-typed option placed in the long map is accepted silently.
                opt = setCustomOptionLong(entry.getKey(),entry.getValue());
                if (!opt){
                    return false;
                }
            }
        }
        if (curlOpt.stringCustomOpt != null && curlOpt.stringCustomOpt.size() > 0){
            for (Map.Entry<CurlOptEnum, String> entry : curlOpt.stringCustomOpt.entrySet()) {
                opt = setCustomOptionString(entry.getKey(),entry.getValue());
                if (!opt){
                    return false;
                }
            }
        }
        // Every stage succeeded by this point, so this is always true.
        return opt;
    }

    /**
     * 在native层设置请求头
     * @param headerList
     */
    protected void setHeaders(ArrayList<String> headerList){
        // The native list address is kept so that closeHeaders can free it later.
        headers = NativeSecurity.getInstance().setHeaders(headerList,curl);
    }

    protected void reset(){
        NativeSecurity.getInstance().reset(curl);
    }

    /**
     * 如果调用过尝试关闭headers内存
     */
    protected void closeHeaders(){
        // A value of 0 means no list is held: none was stored, or it was freed already.
        if (headers != 0){
            NativeSecurity.getInstance().freeheaders(headers);
            headers = 0;
        }
    }

    protected boolean setCustomOptionString(CurlOptEnum curlOpt,String value){
        // Type 2 marks string options; other types return true without touching the handle.
        if (curlOpt.getType() != 2){
            return true;
        }
        return NativeSecurity.getInstance().setCustomOptionString(curl, curlOpt.getCurlOption(), value);
    }

    protected boolean setCustomOptionLong(CurlOptEnum curlOpt,long value){
        // Type 1 marks long options; other types are skipped the same way.
        if (curlOpt.getType() != 1){
            return true;
        }
        return NativeSecurity.getInstance().setCustomOptionLong(curl,curlOpt.getCurlOption(), value);
    }

    /**
     * perform
     * @param url
     * @param method
     * @param postfield
     * @param writeListener
     * @param writeFlag 第一次myrealWriteData控制
     * @param progressCallback
     * @param writeHeadFlag 第二次myrealWriteData控制
     */
    protected Response performBytes(String url, String method, byte[] postfield,final Callback.WriteListener writeListener,WriteCallbackControl writeFlag,NativeSecurity.WriteCallback progressCallback,WriteCallbackControl writeHeadFlag){
        // The body and header callbacks both forward to the same writeListener. writeFlag and
        // writeHeadFlag are passed as enum ordinals, so reordering the WriteCallbackControl
        // constants changes what the native layer receives.
        return NativeSecurity.getInstance().ProcessHttpRequest(curl,url,method,postfield,new NativeSecurity.WriteCallback() {
            @Override
            public void writeData(byte[] data) {
                writeListener.writeData(data);
            }
        }, writeFlag.ordinal(), new NativeSecurity.WriteCallback() {
            @Override
            public void writeData(byte[] data) {
                writeListener.writeData(data);
            }
        }, writeHeadFlag.ordinal(), null, 0);
    }


    protected Response upload(String url, String uploadMethod, String localFilePath,String fileName, String fileType, String cookiePath,long fileSize, long alreadySize,final Callback.UploadListener uploadListener){
        Response ret;
        // Without a listener, both the read callback and the progress callback are null.
        if (uploadListener == null) {
            ret = NativeSecurity.getInstance().upload(this.curl, url,uploadMethod ,fileType, cookiePath, localFilePath,fileName, fileSize, alreadySize,null, WriteCallbackControl.WS_WRITE_TO_STRING_FLAG.ordinal(),null,null);
        } else {

            ret = NativeSecurity.getInstance().upload(this.curl, url,uploadMethod, fileType, cookiePath, localFilePath,fileName, fileSize, alreadySize,null, WriteCallbackControl.WS_WRITE_TO_STRING_FLAG.ordinal(),
                    new NativeSecurity.ReadCallback() {
                        @Override
                        public byte[] readData(long size, long offset) {
                            // The native layer asks for a chunk by size and offset and receives
                            // whatever bytes the listener returns.
                            return uploadListener.readData(size,offset);
                        }
                    },
                    new NativeSecurity.ProgressCallback() {
                        @Override
                        public int progressData(double dltotal, double dlnow,double ultotal,double ulnow) {
                            // Only the upload totals reach the listener and the download figures
                            // are dropped; the listener's int is returned to the native layer.
                            return uploadListener.processData(ultotal,ulnow);
                        }
                    }
            );
        }
        return ret;
    }

    protected Response formupload(String url, String method, HashMap<String, ArrayList<String>> formFields, HashMap<String, ArrayList<String>> formFiles){
        // Unlike the other calls, the maps go first and the handle after them; both write flags
        // are WS_WRITE_TO_STRING_FLAG.
        return NativeSecurity.getInstance().formupload(url, method, formFields, formFiles,curl,null, WriteCallbackControl.WS_WRITE_TO_STRING_FLAG.ordinal(),null, WriteCallbackControl.WS_WRITE_TO_STRING_FLAG.ordinal());
    }

    protected void closeCurl(){
        if (this.curl != 0){
            // Zeroing the address makes a second close do nothing and lets ConnectionPool.getCurl
            // spot a dropped handle and create a new one.
            NativeSecurity.getInstance().close(this.curl);
            this.curl = 0;
        }
    }

    protected double getFileLength(String url){
        // The length comes back as a double, the same type that download takes as fileLength.
        return NativeSecurity.getInstance().getDownloadFileLenth(this.curl, url);
    }

    /**
     * download
     * @param url
     * @param isResume
     * @param fileLength
     * @param downloadListener
     */
    protected DownloadResponse download(String url, boolean isResume, double fileLength, final Callback.DownloadListener downloadListener){

        // Body bytes go to downloadListener with the file flag, no header callback is set, and
        // progress passes on only the download totals.
        return NativeSecurity.getInstance().download(this.curl, url, isResume,fileLength,
                new NativeSecurity.WriteCallback() {
                            @Override
                            public void writeData(byte[] data) {
                                downloadListener.writeData(data);
                            }
                        } , WriteCallbackControl.WS_WRITE_TO_FILE_FLAG.ordinal(), null,WriteCallbackControl.WS_WRITE_TO_STRING_FLAG.ordinal(),
                                new NativeSecurity.ProgressCallback() {
                                    @Override
                                    public int progressData(double dltotal, double dlnow, double ultotal, double ulnow) {
                                        return downloadListener.processData(dltotal,dlnow);
                                    }
                                },1);
    }

}
