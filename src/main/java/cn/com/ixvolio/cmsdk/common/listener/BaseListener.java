/*
 * Callbacks shared by every listener here: failure with a message, and user cancellation.
 */
package cn.com.ixvolio.cmsdk.common.listener;

public interface BaseListener {

    void onError(String message);

    void onCancel();

}
