/*
 * Receives encrypted output together with the Base64 form of the encrypting certificate.
 */
package cn.com.ixvolio.cmsdk.common.listener;

public interface EncryptionListener extends BaseListener {

    void onEncryption(String data, String cert);

}
