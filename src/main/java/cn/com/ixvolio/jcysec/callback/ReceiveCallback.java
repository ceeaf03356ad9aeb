package cn.com.ixvolio.jcysec.callback;

/**
 * Takes a certificate as raw bytes. The code that invokes this callback decides what the returned
 * int means.
 */
public interface ReceiveCallback {
    void onReceive(String event);

    /**
     * Called in place of onReceive when receiving stops before it completes.
     */
    void onInterrupted();
}
