/*
 * Receives sealed envelope output and the Base64 certificate used to seal it.
 */
package cn.com.ixvolio.cmsdk.common.listener;

public interface EnvelopeSealListener extends BaseListener {

    void onEnvelopeSeal(String data, String cert);

}
