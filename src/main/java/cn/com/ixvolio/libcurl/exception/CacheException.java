/*
 * A checked exception for cache lookups. Its two factory methods build messages that embed the
 * given cache key: one for a missing or expired entry, and one for a 304 response whose cache
 * entry is null or expired. Callers must catch it or declare it.
 */
package cn.com.ixvolio.libcurl.exception;

/**
 * 缓存异常
 */
public class CacheException extends Exception {
    private static final long serialVersionUID = 1L;

    /**
     * 没有缓存或缓存已过期
     */
    public static CacheException NON_OR_EXPIRE(String cacheKey) {
        // A null cacheKey does not throw here, because string concatenation renders it as "null".
        return new CacheException("cacheKey = " + cacheKey
                + " ,can't find cache by cacheKey, or cache has expired!");
    }
    /**
     * 服务器返回304状态码，但是缓存不存在或过期
     */
    public static CacheException NON_AND_304(String cacheKey) {
        return new CacheException("the http response code is 304, but the cache "
                + "with cacheKey = " + cacheKey + " is null or expired!");
    }

    public CacheException(String detailMessage) {
        super(detailMessage);
    }
}
