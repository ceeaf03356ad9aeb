package cn.com.ixvolio.libcurl;

import cn.com.ixvolio.libcurl.exception.CurlHttpException;
import cn.com.ixvolio.libcurl.ndk.NativeSecurity;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Process-wide pool of native curl handles with one RealConnection entry per host key. Entries are
 * matched by case-insensitive toString(), and at most MaxHost hosts are tracked.
 */
class ConnectionPool {

    /**
     * Guards getCurl, putCurl, dropCurl and closeConnectionPool. getSize does not take this lock.
     * A getCurl call that waits for a returned handle releases it while waiting.
     */
    private static Object lock = new Object();

    /** 设置最大主机 */
    private static int MaxHost = 10;

    /** 设置http keep alive 时间 */
    private static int keepAlive = 270;

    private ConnectionPool(){
        connections = new ArrayList<>();
    }

    /**
     * Holder idiom: the pool is built on the first getInstance call, and class initialisation
     * makes that creation happen once.
     */
    static ConnectionPool getInstance(){
        return ConnectionPoolHolder.holder;
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            // Handles are cached in queues only when queueCapacity is positive.
            if (RealConnection.queueCapacity > 0){
                for (int i = 0; i < connections.size(); i++) {
                    LinkedBlockingQueue<Curl> queue = connections.get(i).getQueue();
                    while (!queue.isEmpty()){
                        queue.poll().closeCurl();
                    }
                }
            }
        }catch (Throwable e){
            throw e;
        }finally {
            super.finalize();
        }
    }

    public void closeConnectionPool(){
        synchronized (lock){
            try {
                for (int i = 0; i < connections.size(); i++) {
                    LinkedBlockingQueue<Curl> queue = connections.get(i).getQueue();
                    while (!queue.isEmpty()){
                        queue.poll().closeCurl();
                    }
                }
                // Every cached handle has been closed, so the host list is replaced and later
                // getCurl calls start new entries. Handles still out are closed when they come
                // back, and calls waiting for a handle end.
                connections = new ArrayList<>();
                lock.notifyAll();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * 归还连接
     */
    public  void putCurl(RealConnection key,Curl curl){
        synchronized (lock){
            for (int i = 0; i < connections.size(); i++) {
                if (key.toString().equalsIgnoreCase(connections.get(i).toString())){
                    RealConnection conn = connections.get(i);
                    try {
                        // A pending interrupt flag is cleared before put, because a blocking put
                        // would otherwise throw InterruptedException at once.
                        if (Thread.currentThread().isInterrupted()){
                            Thread.interrupted();
                        }
                        conn.getQueue().put(curl);
                        lock.notifyAll();
                        return;
                    } catch (InterruptedException e) {
                        // If put is still interrupted, the handle cannot go back to the pool, so it
                        // is closed.
                        curl.closeCurl();
                        e.printStackTrace();
                    }
                }
            }
            // No entry for the host: the pool was closed while the handle was out.
            curl.closeCurl();
        }
    }

    /**
     * 丢弃连接
     * @param key
     */
    public  void dropCurl(RealConnection key,Curl curl){
        if (RealConnection.queueCapacity>0){
            synchronized (lock){
                for (int i = 0; i < connections.size(); i++) {
                    if (key.toString().equalsIgnoreCase(connections.get(i).toString())){
                        RealConnection conn = connections.get(i);
                        // The handle is closed and still put back, so the host's slot count is
                        // unchanged. getCurl replaces a handle whose address is 0.
                        curl.closeCurl();
                        try {
                            if (Thread.currentThread().isInterrupted()){
                                Thread.interrupted();
                            }
                            conn.getQueue().put(curl);
                            lock.notifyAll();
                            return;
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // No entry for the host: the pool was closed while the handle was out.
                curl.closeCurl();
            }
        }else {
            // Without pooling the handle is simply closed.
            curl.closeCurl();
        }
    }

    /**
     * 获取连接池数量
     */
    public  int getSize(RealConnection key){
        for (int i = 0; i < connections.size(); i++) {
            if (key.toString().equalsIgnoreCase(connections.get(i).toString())){
                return connections.get(i).getConnSize();
            }
        }
        // An unknown host key has no handles counted.
        return 0;
    }

    /**
     * 获取一个连接
     */
    public  Curl getCurl(RealConnection key){
        Curl curl = null;
        synchronized (lock){
            if (RealConnection.queueCapacity>0){
                for (int i = 0; i < connections.size(); i++) {
                    if (key.toString().equalsIgnoreCase(connections.get(i).toString())){
                        RealConnection conn = connections.get(i);
                        // Until the host has reached capacity once, handles are created on demand.
                        // After that, callers wait until a handle is returned.
                        if (!conn.isFirstFull()){
                            //  注意 使用poll方法会size会递减
                            curl = conn.getQueue().poll();
                            if (curl == null){
                                // With queueCapacity 4, a connSize of 4 or more with an empty
                                // queue marks the host full, and the call then waits for a
                                // returned handle.
                                if (conn.getConnSize() > RealConnection.queueCapacity-1){
                                    conn.setConnSize(RealConnection.queueCapacity);
                                    conn.setFirstFull(true);
                                    try {
                                        if (Thread.currentThread().isInterrupted()){
                                            Thread.interrupted();
                                        }
                                        curl = takeCurl(conn);
                                        curl.setTake(true);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                        Thread.currentThread().interrupt();
                                    }
                                }else {
                                    // The count is raised before init and lowered again if init
                                    // returns 0, so a failed native init does not use up a slot.
                                    conn.setConnSize(conn.getConnSize() + 1);
                                    //  池未满时新建一个curl句柄
                                    long handle = NativeSecurity.getInstance().init();
                                    if (handle == 0){
                                        conn.setConnSize(conn.getConnSize() - 1);
                                    }else {
                                        curl = new Curl(handle);
                                    }
                                }
                            }else {
                                curl.setTake(true);
                            }
                        }else {
                            try {
                                if (Thread.currentThread().isInterrupted()){
                                    Thread.interrupted();
                                }
                                curl = takeCurl(conn);
                                curl.setTake(true);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                                Thread.currentThread().interrupt();
                            }
                        }
                        // A handle closed by dropCurl comes back with address 0 and is replaced by
                        // a new native handle here. No handle (init returned 0, or the wait was
                        // interrupted) gives null.
                        if (curl != null && curl.getCurl() == 0){
                            curl = new Curl(NativeSecurity.getInstance().init());
                        }
                        return curl;
                    }
                }
                // With MaxHost 10, an eleventh distinct host key throws.
                if (connections.size() > MaxHost-1){
                    throw new CurlHttpException("已经达到最大主机上限");
                }
                // The host is registered even if init then fails. In that case its count is 0 and
                // null is returned.
                connections.add(key);
                long handle = NativeSecurity.getInstance().init();
                if (handle == 0){
                    key.setConnSize(0);
                    return curl;
                }
                key.setConnSize(1);
                curl = new Curl(handle);
            }else {
                // If queueCapacity is 0 or less there is no pooling, and every call gets a new
                // native handle.
                curl = new Curl(NativeSecurity.getInstance().init());
            }
            return curl;
        }
    }

    /**
     * Waits, holding the lock, for a handle returned to the host's queue. lock.wait releases the
     * lock meanwhile, so other hosts and closing the pool go on; putCurl, dropCurl and
     * closeConnectionPool wake the waiters. Throws when the pool is closed during the wait.
     */
    private Curl takeCurl(RealConnection conn) throws InterruptedException {
        Curl curl;
        while ((curl = conn.getQueue().poll()) == null){
            if (!connections.contains(conn)){
                throw new CurlHttpException("连接池已关闭");
            }
            lock.wait();
        }
        return curl;
    }

    private ArrayList<RealConnection> connections;

    public ArrayList<RealConnection> getConnections() {
        return connections;
    }

    private static class ConnectionPoolHolder{
        private static ConnectionPool holder = new ConnectionPool();
    }
}
