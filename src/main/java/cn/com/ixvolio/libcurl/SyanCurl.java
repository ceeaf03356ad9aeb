/*
 * Lazily created singleton that holds a bounded queue of at most five maps from strings to lists
 * of curl handles; getsInstance uses double-checked locking on the volatile field so that only one
 * instance is built.
 */
package cn.com.ixvolio.libcurl;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;

public class SyanCurl {
    private static volatile SyanCurl sInstance;

    ArrayBlockingQueue<Map<String, ArrayList<Curl>>> queue = new ArrayBlockingQueue<>(5);

    public static SyanCurl getsInstance() {
        if (sInstance == null) {
            synchronized (SyanCurl.class) {
                if (sInstance == null) {
                    sInstance = new SyanCurl();
                }
            }
        }
        return sInstance;
    }


    private void createExecutorService() {
    }
}
