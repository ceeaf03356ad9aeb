/*
 * Describes one HTTP call as a plain value object filled by its nested Builder. The builder
 * gathers URL, method, headers, parameters, a body (text, JSON, file or bytes) and upload or
 * download settings, and build() copies each field into a new Request. newBuilder() reverses this,
 * seeding a builder from an existing request so that a variant can be made. Header and parameter
 * objects pass between builder and request by reference, not as copies, so a request and any
 * builder made from it share them.
 */
package cn.com.ixvolio.libcurl.request;

import cn.com.ixvolio.libcurl.model.HttpHeaders;
import cn.com.ixvolio.libcurl.model.HttpParams;
import cn.com.ixvolio.libcurl.model.MediaType;
import cn.com.ixvolio.libcurl.model.MethodType;

import java.io.File;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Request implements Serializable {
    private static final long serialVersionUID = 1L;

    String url;
    MethodType method;
    HttpHeaders httpHeaders;
    HttpParams params;
    String content;
    MediaType mediaType;
    byte[] bytes;
    /**
     * Marked transient, so this field is skipped when a Request is serialized and reads back as
     * null afterwards. The other fields, including the header and parameter objects, are
     * serialized, which needs their types to be serializable.
     */
    transient File signalfile;

    String downloadFilePath;
    boolean download;
    /**
     * Builder() starts this at true; the only other way to set it is setHasRenBody.
     */
    boolean hasRenBody;
    long alreadySize;//已经上传的大小
    long fileSize;//上传文件总大小
    /**
     * Kept with alreadySize and fileSize as upload-related data that the request carries unchanged
     * from the builder.
     */
    String uploadFileName;

    /**
     * Package-private, so requests come from Builder.build(). Every field is assigned directly, so
     * arrays, files and the header and parameter objects are the builder's own instances.
     */
    Request(Builder builder) {
        url = builder.url;
        method=builder.method;
        httpHeaders = builder.httpHeaders;
        params = builder.params;
        content = builder.content;
        mediaType = builder.mediaType;
        bytes=builder.bytes;
        signalfile=builder.signalfile;
        downloadFilePath=builder.downloadFilePath;
        download=builder.download;
        hasRenBody=builder.hasRenBody;
        alreadySize=builder.alreadySize;
        fileSize=builder.fileSize;
        uploadFileName=builder.uploadFileName;
    }

    public String getUrl() {
        return url;
    }

    public MethodType getMethod() {
        return method;
    }

    public HttpHeaders getHttpHeaders() {
        return httpHeaders;
    }

    public HttpParams getParams() {
        return params;
    }

    public String getContent() {
        return content;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    /**
     * Returns null for a request that went through serialization, because the field is transient.
     */
    public File getSignalfile() {
        return signalfile;
    }
    public long getAlreadySize() {
        return alreadySize;
    }

    /**
     * The new builder holds the same header and parameter objects as this request. For example,
     * calling removeAllHeaders() on it also empties this request's headers.
     */
    public Builder newBuilder() {
        return new Builder(this);
    }

    /**
     * Returns the stored array itself, so changes to it also change the request body.
     */
    public byte[] getBytes() {
        return bytes;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getUploadFileName() {
        return uploadFileName;
    }

    public boolean isHasRenBody() {
        return hasRenBody;
    }

    /**
     * Every setter returns this, so calls can be chained and finished with build().
     */
    public static class Builder {
        String url;
        MethodType method;
        HttpHeaders httpHeaders;
        HttpParams params;
        String content;
        MediaType mediaType;
        byte[] bytes;
        transient File signalfile;
        boolean download;
        boolean hasRenBody;
        long alreadySize;
        long fileSize;//上传文件总大小

        String downloadFilePath;
        String uploadFileName;
        String remHeader;


        /**
         * Defaults are GET, empty headers and parameters, no download, hasRenBody true and
         * alreadySize 0. fileSize is left at Java's default of 0, and url stays null until url()
         * is called.
         */
        public Builder() {
            method=MethodType.GET;
            httpHeaders=new HttpHeaders();
            params=new HttpParams();
            download=false;
            hasRenBody=true;
            alreadySize=0;
        }

        Builder(Request request) {
            url = request.url;
            method=request.method;
            httpHeaders = request.httpHeaders;
            params = request.params;
            content = request.content;
            mediaType = request.mediaType;
            bytes=request.bytes;
            signalfile=request.signalfile;
            alreadySize=request.alreadySize;
            fileSize=request.fileSize;
            uploadFileName=request.uploadFileName;
            downloadFilePath=request.downloadFilePath;
            download=request.download;
            hasRenBody=request.hasRenBody;
        }

        /**
         * Rejects null right away, so the error shows at the call site and not later in build().
         */
        public Builder url(String url) {
            if (url == null) throw new NullPointerException("url == null");
            this.url = url;
            return this;
        }

        public Builder setAlreadySize(long alreadySize) {
            this.alreadySize = alreadySize;
            return this;
        }

        public Builder setFileSize(long fileSize) {
            this.fileSize = fileSize;
            return this;
        }

        public Builder setUploadFileName(String uploadFileName) {
            this.uploadFileName = uploadFileName;
            return this;
        }

        /**
         * Passes the given headers to put on the builder's existing header object instead of
         * replacing that object. A builder from newBuilder() therefore changes the original
         * request's headers too.
         */
        public Builder httpHeaders(HttpHeaders httpHeaders) {
            this.httpHeaders.put(httpHeaders);
            return this;
        }

        public Builder httpHeaders(String key, String value) {
            this.httpHeaders.put(key, value);
            return this;
        }
        /**
         * Acts on the shared header object, so the removal is also seen by any request this
         * builder was made from.
         */
        public Builder removeHeader(String key) {
            this.httpHeaders.remove(key);
            return this;

        }

        public Builder removeAllHeaders() {
            this.httpHeaders.clear();
            return this;

        }

        public Builder remove(String key) {
            this.remHeader=key;
            return this;

        }


        /**
         * Like the header methods, this puts into the existing parameter object that is shared
         * with the source request.
         */
        public Builder params(HttpParams params) {
            this.params.put(params);
            return this;
        }

        /**
         * The isReplace varargs are forwarded unchanged and may be left out.
         */
        public Builder params(Map<String, String> params, boolean... isReplace) {
            this.params.put(params, isReplace);
            return this;
        }

        public Builder params(String key, String value, boolean... isReplace) {
            params.put(key, value, isReplace);
            return this;
        }

        public Builder params(String key, int value, boolean... isReplace) {
            params.put(key, value, isReplace);
            return this;
        }

        public Builder params(String key, float value, boolean... isReplace) {
            params.put(key, value, isReplace);
            return this;
        }

        public Builder params(String key, double value, boolean... isReplace) {
            params.put(key, value, isReplace);
            return this;
        }

        public Builder params(String key, long value, boolean... isReplace) {
            params.put(key, value, isReplace);
            return this;
        }

        public Builder params(String key, char value, boolean... isReplace) {
            params.put(key, value, isReplace);
            return this;
        }

        public Builder params(String key, boolean value, boolean... isReplace) {
            params.put(key, value, isReplace);
            return this;
        }

        public Builder addUrlParams(String key, List<String> urlList) {
            params.putUrlParams(key, urlList);
            return this;
        }

        public Builder params(String key, File file, String fileName) {
            params.put(key, file, fileName);
            return this;
        }

        public Builder params(String key, File file) {
            params.put(key, file);
            return this;
        }

        public Builder addFileParams(String key, List<File> fileList) {
            params.putFileParams(key, fileList);
            return this;
        }

        /**
         * The upString and upJson variants overwrite content and mediaType, so the last call wins.
         * They leave any signalfile or bytes that were set earlier in place.
         */
        public Builder upString(String content) {
            this.content = content;
            this.mediaType = MediaType.Plain;
            return this;
        }

        public Builder upJson(String content) {
            this.content = content;
            this.mediaType = MediaType.Json;
            return this;
        }

        /**
         * A null argument throws NullPointerException at toString(). The JSONArray overload
         * behaves the same way.
         */
        public Builder upJson(JSONObject content) {
            this.content = content.toString();
            this.mediaType = MediaType.Json;
            return this;
        }

        public Builder upJson(JSONArray jsonArray) {
            this.content = jsonArray.toString();
            this.mediaType = MediaType.Json;
            return this;
        }


        /**
         * Sets mediaType to OctetStream, overriding Plain or Json from an earlier upString or
         * upJson, but content is kept.
         */
        public Builder upFile(File file) {
            this.signalfile = file;
            this.mediaType = MediaType.OctetStream;
            return this;
        }
        public Builder downloadFile(String downloadFilePath) {
            this.downloadFilePath = downloadFilePath;
            // No builder method sets this back to false; only a fresh Builder() starts at false.
            this.download=true;
            return this;
        }

        public Builder upBytes(byte[] bytes) {
            // Unlike the other up* methods, this leaves mediaType as it was.
            this.bytes = bytes;
            return this;
        }


        public Builder removeParam(String key) {
            this.params.remove(key);
            return this;
        }

        public Builder removeAllParams() {
            this.params.clear();
            return this;
        }
        //method
        public Builder get() {
            // Each of these eight method setters overwrites method, so the last one called decides
            // it.
            method = MethodType.GET;
            return this;
        }

        public Builder head() {
            method = MethodType.HEAD;
            return this;
        }

        public Builder post() {
            method = MethodType.POST;
            return this;
        }

        public Builder put() {
            method = MethodType.PUT;
            return this;
        }

        public Builder delete() {
            method = MethodType.DELETE;
            return this;
        }

        public Builder patch() {
            method = MethodType.PATCH;
            return this;
        }

        public Builder options() {
            method = MethodType.OPTIONS;
            return this;
        }

        public Builder trace() {
            method = MethodType.TRACE;
            return this;
        }
        public Builder setHasRenBody(boolean hasRenBody) {
            this.hasRenBody = hasRenBody;
            return this;
        }


        private boolean isBodyEmpty() {
            return params.urlParamsMap.size() == 0 && params.fileParamsMap.size() == 0 && signalfile == null && content == null&&bytes==null;
        }

        public Request build() {
            // Checked again here for builders whose url() was never called. The exception type
            // differs from the one url(null) throws.
            if (url == null) throw new IllegalStateException("url == null");
            return new Request(this);
        }

    }
}
