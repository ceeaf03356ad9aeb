/*
 * Receives decrypted data and the Base64 form of the certificate used.
 */
package cn.com.ixvolio.cmsdk.common.listener;

public interface DecryptionListener extends BaseListener {

    void onDecryption(String data, String cert);

}
