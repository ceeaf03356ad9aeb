/*
 * Declares one method that returns a PIN as a String.
 */
package cn.com.ixvolio.libcurl.callback;

public interface PinCallback {
    String getPin();
}
