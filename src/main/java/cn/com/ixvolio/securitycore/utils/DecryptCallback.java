/*
 * Callback contract that maps input bytes to their decrypted bytes.
 */
package cn.com.ixvolio.securitycore.utils;

public interface DecryptCallback {

    byte[] decrypt(byte[] in);

}
