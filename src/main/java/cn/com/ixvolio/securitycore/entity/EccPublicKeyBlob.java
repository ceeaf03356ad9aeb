/*
 * Holds the X and Y coordinates of an ECC public key and converts them to an uncompressed byte
 * array or to a java.security.PublicKey. The getters and toPublickey go through getRealCoordinate.
 * toByteArray uses the stored arrays as they are.
 */
package cn.com.ixvolio.securitycore.entity;

import cn.com.ixvolio.securitycore.utils.KeyUtil;

import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;

public class EccPublicKeyBlob {

    private byte[] mXCoordinate;
    private byte[] mYCoordinate;

    public EccPublicKeyBlob(byte[] mXCoordinate, byte[] mYCoordinate) {
        this.mXCoordinate = mXCoordinate;
        this.mYCoordinate = mYCoordinate;
    }

    public EccPublicKeyBlob() {
    }

    public byte[] getmXCoordinate() {
        return getRealCoordinate(mXCoordinate);
    }

    public void setmXCoordinate(byte[] mXCoordinate) {
        this.mXCoordinate = mXCoordinate;
    }

    public byte[] getmYCoordinate() {
        return getRealCoordinate(mYCoordinate);
    }

    public void setmYCoordinate(byte[] mYCoordinate) {
        this.mYCoordinate = mYCoordinate;
    }

    /**
     * An array of 64 bytes or more yields a new array holding its bytes 32–63. A shorter array,
     * such as a plain 32-byte coordinate, is returned as the same object.
     */
    private byte[] getRealCoordinate(byte[] Coordinate){
        if (Coordinate.length >= 64) {
            byte[] realCoordinate = new byte[32];
            System.arraycopy(Coordinate, 32, realCoordinate, 0, 32);
            return realCoordinate;
        }
        return Coordinate;
    }

    public final byte[] toByteArray() {
        if (null == this.mXCoordinate || null == this.mYCoordinate) {
            return null;
        }
        // The length follows the stored arrays: 1 + 32 + 32 = 65 bytes for 32-byte coordinates,
        // and 1 + 64 + 64 = 129 for 64-byte ones.
        byte[] byt = new byte[mXCoordinate.length + 1 + mYCoordinate.length];
        byt[0] = 0x04;
        System.arraycopy(mXCoordinate, 0, byt, 1, mXCoordinate.length);
        System.arraycopy(mYCoordinate, 0, byt, mXCoordinate.length + 1, mYCoordinate.length);
        return byt;
    }

    public PublicKey toPublickey() throws NoSuchAlgorithmException, InvalidKeySpecException, NoSuchProviderException{
        return KeyUtil.wrapECPubKey(getmXCoordinate(),getmYCoordinate());
    }


}
