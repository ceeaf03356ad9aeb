package cn.com.ixvolio.jcysec.callback;

/**
 * Callback for delivered events and for notice of an interruption.
 */
public interface ReceiveCallback {
    void onReceive(String event);

    void onInterrupted();
}
