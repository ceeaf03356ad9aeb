/*
 * Carries an ECC private key in a 64-byte buffer together with its bit length.
 */
package cn.com.ixvolio.securitycore.entity;

public class EccPrivateKeyBlob {

    private final int ECC_MAX_XCOORDINATE_BITS_LEN = 512;
    private byte[] PrivateKey = new byte[ECC_MAX_XCOORDINATE_BITS_LEN / 8];
    private long BitLen;

    public byte[] getPrivateKey() {
        return PrivateKey;
    }

    public void setPrivateKey(byte[] privateKey) {
        PrivateKey = privateKey;
    }

    public long getBitLen() {
        return BitLen;
    }

    public void setBitLen(long bitLen) {
        BitLen = bitLen;
    }

    /**
     * Installs a new zeroed 64-byte array in place of the current buffer, and sets the bit length
     * to 0.
     */
    public void reset() {
        PrivateKey = new byte[ECC_MAX_XCOORDINATE_BITS_LEN / 8];
        BitLen = 0;
    }
}
