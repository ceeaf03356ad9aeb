/*
 * Receives data recovered from an envelope and the Base64 certificate that opened it.
 */
package cn.com.ixvolio.cmsdk.common.listener;

public interface EnvelopeOpenListener extends BaseListener {

    void onEnvelopeOpen(String data, String cert);

}
