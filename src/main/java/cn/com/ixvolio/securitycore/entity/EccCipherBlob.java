/*
 * Holds an ECC ciphertext as 64-byte X and Y buffers, a 32-byte hash and the cipher bytes, and
 * converts it to and from a flat byte array. toByteArray and readFromByteArray agree on the layout
 * 0x04, X, Y, hash, cipher. Only the last 32 bytes of each 64-byte coordinate buffer travel in
 * that array. isValid checks the buffer sizes this layout expects.
 */
package cn.com.ixvolio.securitycore.entity;

public class EccCipherBlob {

    /**
     * Buffers are sized from this bit length: 512/8 = 64 bytes per coordinate and 32 bytes for the
     * hash.
     */
    private final int ECC_MAX_XCOORDINATE_BITS_LEN = 512;
    private byte[] mXCoordinate = new byte[ECC_MAX_XCOORDINATE_BITS_LEN / 8];
    private byte[] mYCoordinate = new byte[ECC_MAX_XCOORDINATE_BITS_LEN / 8];
    private byte[] mHASH = new byte[ECC_MAX_XCOORDINATE_BITS_LEN / 8 / 2];
    private byte[] mCipher = new byte[0];
    private long CipherLen;

    static public boolean isValid(EccCipherBlob cipher) {
        return null != cipher && cipher.isValid();
    }

    /**
     * A blob fresh from the constructor fails this check because its cipher starts empty. It
     * passes only after a non-empty cipher is set or read.
     */
    public final boolean isValid() {
        return mXCoordinate != null
                && mYCoordinate != null
                && mHASH != null
                && mCipher != null
                && (ECC_MAX_XCOORDINATE_BITS_LEN / 8) == mXCoordinate.length
                && (ECC_MAX_XCOORDINATE_BITS_LEN / 8) == mYCoordinate.length
                && (ECC_MAX_XCOORDINATE_BITS_LEN / 8 / 2) == mHASH.length
                && mCipher.length > 0;
    }

    public byte[] getmXCoordinate() {
        return mXCoordinate;
    }

    public void setmXCoordinate(byte[] mXCoordinate) {
        this.mXCoordinate = mXCoordinate;
    }

    public byte[] getmYCoordinate() {
        return mYCoordinate;
    }

    public void setmYCoordinate(byte[] mYCoordinate) {
        this.mYCoordinate = mYCoordinate;
    }

    public byte[] getmHASH() {
        return mHASH;
    }

    public void setmHASH(byte[] mHASH) {
        this.mHASH = mHASH;
    }

    public byte[] getmCipher() {
        return mCipher;
    }

    public void setmCipher(byte[] mCipher) {
        this.mCipher = mCipher;
    }

    public long getCipherLen() {
        return CipherLen;
    }

    public void setCipherLen(long cipherLen) {
        CipherLen = cipherLen;
    }

    /**
     * The output length is 1 + 32 + 32 + hash length + cipher length, so a 32-byte hash and a
     * 16-byte cipher give 113 bytes. X and Y are read from offset 32, so their first 32 bytes
     * never reach the array.
     */
    public final byte[] toByteArray() {
        if (null == mXCoordinate
                || null == mYCoordinate
                || null == mHASH
                || null == mCipher) {
            return null;
        }
        // 0x04 prefix followed by the low halves of X and Y, the hash and the cipher
        byte[] bytes = new byte[1 + ECC_MAX_XCOORDINATE_BITS_LEN / 8 / 2 + ECC_MAX_XCOORDINATE_BITS_LEN / 8 / 2 + mHASH.length + mCipher.length];
        bytes[0] = 0x04;
        System.arraycopy(mXCoordinate, ECC_MAX_XCOORDINATE_BITS_LEN / 8 / 2, bytes, 1, ECC_MAX_XCOORDINATE_BITS_LEN / 8 / 2);
        System.arraycopy(mYCoordinate, ECC_MAX_XCOORDINATE_BITS_LEN / 8 / 2, bytes, 1 + ECC_MAX_XCOORDINATE_BITS_LEN / 8 / 2, ECC_MAX_XCOORDINATE_BITS_LEN / 8 / 2);
        System.arraycopy(mHASH, 0, bytes, 1 + ECC_MAX_XCOORDINATE_BITS_LEN / 8 / 2 + ECC_MAX_XCOORDINATE_BITS_LEN / 8 / 2, mHASH.length);
        System.arraycopy(mCipher, 0, bytes, 1 + ECC_MAX_XCOORDINATE_BITS_LEN / 8 / 2 + ECC_MAX_XCOORDINATE_BITS_LEN / 8 / 2 + mHASH.length, mCipher.length);
        return bytes;
    }

    /**
     * The input must hold at least 1 + 64 + 32 = 97 bytes and start with 0x04. Everything after
     * byte 96 becomes the cipher, so a 97-byte input gives an empty cipher that isValid then
     * rejects.
     */
    public final boolean readFromByteArray(byte[] byteArray) {
        if (null == byteArray
                || byteArray.length < 1 + 2 * (ECC_MAX_XCOORDINATE_BITS_LEN / 8 / 2) + ECC_MAX_XCOORDINATE_BITS_LEN / 8 / 2)
            return false;
        if (byteArray[0] != 0x04) return false;

        mXCoordinate = new byte[ECC_MAX_XCOORDINATE_BITS_LEN / 8];
        mYCoordinate = new byte[ECC_MAX_XCOORDINATE_BITS_LEN / 8];
        mHASH = new byte[ECC_MAX_XCOORDINATE_BITS_LEN / 8 / 2];
        mCipher = new byte[byteArray.length - ECC_MAX_XCOORDINATE_BITS_LEN / 8 / 2 - ECC_MAX_XCOORDINATE_BITS_LEN / 8 / 2 - ECC_MAX_XCOORDINATE_BITS_LEN / 8 / 2 - 1];

        byte[] zeros32 = new byte[32];
        for (int i = 0; i < zeros32.length; ++i) {
            zeros32[i] = 0;
        }

        // Each 32-byte coordinate from the input lands in the upper half of its 64-byte buffer,
        // with zeros in front. This restores the shape that toByteArray trims.
        System.arraycopy(zeros32, 0, mXCoordinate, 0, 32);
        System.arraycopy(byteArray, 1, mXCoordinate, 32, 32);
        System.arraycopy(zeros32, 0, mYCoordinate, 0, 32);
        System.arraycopy(byteArray, 32 + 1, mYCoordinate, 32, 32);
        System.arraycopy(byteArray, 32 + 32 + 1, mHASH, 0, 32 / 2 * 2);
        System.arraycopy(byteArray, 32 + 32 + 32 + 1, mCipher, 0, mCipher.length);
        return true;
    }
}
