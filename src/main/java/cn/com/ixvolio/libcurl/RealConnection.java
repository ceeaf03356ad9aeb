/*
 * Holds pooled curl handles for one host and port in a bounded blocking queue, along with a
 * connection count and a first-full flag that this class only stores. The capacity is read from
 * the static queueCapacity when each instance is built, and CurlHttpClient reads queueCapacity on
 * every call to decide whether handles are pooled at all.
 */
package cn.com.ixvolio.libcurl;

import java.util.concurrent.LinkedBlockingQueue;

public class RealConnection {

    /**
     * CurlHttpClient only builds instances while this is above 0, which LinkedBlockingQueue
     * requires of its capacity.
     */
    public static int queueCapacity = 20;
    private LinkedBlockingQueue<Curl> queue = new LinkedBlockingQueue<>(queueCapacity);

    private String host;
    private int port;
    private int connSize;
    private boolean isFirstFull;

    private RealConnection() {

    }

    RealConnection(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public int getConnSize() {
        return connSize;
    }

    public RealConnection setConnSize(int connSize) {
        this.connSize = connSize;
        return this;
    }

    LinkedBlockingQueue<Curl> getQueue() {
        return queue;
    }

    RealConnection setQueue(LinkedBlockingQueue<Curl> queue) {
        this.queue = queue;
        return this;
    }

    String getHost() {
        return host;
    }

    RealConnection setHost(String host) {
        this.host = host;
        return this;
    }

    int getPort() {
        return port;
    }

    RealConnection setPort(int port) {
        this.port = port;
        return this;
    }

    @Override
    public String toString() {
        // Joins host and port with no separator, so "example.com" and 443 give "example.com443".
        return host + port;
    }

    boolean isFirstFull() {
        return isFirstFull;
    }

    RealConnection setFirstFull(boolean firstFull) {
        isFirstFull = firstFull;
        return this;
    }

    /**
     * Blocks while the queue is full; if the thread is interrupted, the handle is not queued and
     * only the stack trace is printed.
     */
    void putCurlToQueue(Curl curl) {
        try {
            queue.put(curl);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
