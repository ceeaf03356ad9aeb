package cn.com.ixvolio.jcysec.callback;

/**
 * Callback that signs data with a chosen algorithm and returns the signature bytes.
 */
public interface SignCallback {
    byte[] sign(int signAlg, byte[] data);
}
