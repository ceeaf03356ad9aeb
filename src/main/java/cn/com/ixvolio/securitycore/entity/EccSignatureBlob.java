/*
 * Holds an ECC signature as R and S buffers, and converts it to and from their concatenation, R
 * followed by S.
 */
package cn.com.ixvolio.securitycore.entity;

import java.util.Arrays;

public class EccSignatureBlob {

    private final int ECC_MAX_XCOORDINATE_BITS_LEN = 512;
    private byte[] mR = new byte[ECC_MAX_XCOORDINATE_BITS_LEN / 8];
    private byte[] mS = new byte[ECC_MAX_XCOORDINATE_BITS_LEN / 8];

    static public boolean isValid(EccSignatureBlob signature) {
        return null != signature && signature.isValid();
    }

    /**
     * The blob is valid only when both parts are exactly 64 bytes, the size the fields start with.
     */
    private boolean isValid() {
        return mR != null
                && mS != null
                && (ECC_MAX_XCOORDINATE_BITS_LEN / 8) == mR.length
                && (ECC_MAX_XCOORDINATE_BITS_LEN / 8) == mS.length;
    }

    public byte[] getmR() {
        return mR;
    }

    public void setmR(byte[] mR) {
        this.mR = mR;
    }

    public byte[] getmS() {
        return mS;
    }

    public void setmS(byte[] mS) {
        this.mS = mS;
    }

    public final byte[] toByteArray() {
        if (mR == null || mS == null) return null;
        byte[] byteArray = new byte[mR.length + mS.length];
        System.arraycopy(mR, 0, byteArray, 0, mR.length);
        System.arraycopy(mS, 0, byteArray, mR.length, mS.length);
        return byteArray;
    }

    /**
     * Splits any even-length input in half: 128 bytes give a 64-byte R and S, while 64 bytes give
     * 32-byte halves that isValid rejects. An odd length returns false and leaves R and S
     * unchanged.
     */
    public final boolean readFromByteArray(byte[] bytes) {
        if (null == bytes) return false;
        if ((bytes.length & 0x1) != 0) return false;
        mR = Arrays.copyOfRange(bytes, 0, bytes.length / 2);
        mS = Arrays.copyOfRange(bytes, bytes.length / 2, bytes.length);
        return true;
    }
}
