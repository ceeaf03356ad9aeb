/*
 * Holds a single shared ThreadPoolExecutor, created lazily the first time getInstance is called.
 */
package cn.com.ixvolio.securitycore.utils;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {

    //线程池维护线程的最少数量
    private static final int CORE_POOL_SIZE = 10;
    //线程池维护线程的最大数量
    private static final int MAX_POOL_SIZE = 20;
    //线程池维护线程所允许的空闲时间
    private static final int KEEP_ALIVE_TIME = 60;
    //线程池所使用的缓冲队列大小
    private static final int WORK_QUEUE_SIZE = 999;

    /**
     * Tasks wait in the 999-slot queue once 10 threads are busy; threads up to 20 are added only
     * when the queue is full, and the default policy then rejects further tasks.
     */
    private ThreadPoolExecutor executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_TIME, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(WORK_QUEUE_SIZE));

    private ThreadPoolManager() {
    }

    /**
     * The JVM initializes Hodler only on the first getInstance call, which makes the lazy creation
     * thread-safe.
     */
    private static class Hodler {
        private static final ThreadPoolManager instance = new ThreadPoolManager();
    }

    /**
     * 返回单例
     */
    public static ThreadPoolExecutor getInstance() {
        return Hodler.instance.executor;
    }
}
