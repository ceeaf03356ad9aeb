/*
 * Groups the fields of an enveloped key blob: a symmetric algorithm id, an encrypted private key,
 * a public key, an ECC cipher blob, a raw cipher byte array and ulBits. The version defaults to 1.
 */
package cn.com.ixvolio.securitycore.entity;

public class SKF_EnvelopedKeyBlob {

  private int mVersion = 1;
  private int mSymmAlgID;
  private byte[] mEncryptedPriKey;
  private EccPublicKeyBlob mPubKey;
  private EccCipherBlob mECCCipherBlob;
  private int ulBits;
  /**
   * cipherBlob is a separate raw byte array kept beside mECCCipherBlob. Nothing here converts
   * between the two, so each must be set on its own.
   */
  private byte[] cipherBlob;


  public void setCipherBlob(byte[] cipherBlob) {
    this.cipherBlob = cipherBlob;
  }

  public byte[] getCipherBlob() {
    return cipherBlob;
  }

  public int getmVersion() {
    return mVersion;
  }

  public void setmVersion(int mVersion) {
    this.mVersion = mVersion;
  }

  public int getmSymmAlgID() {
    return mSymmAlgID;
  }

  public void setmSymmAlgID(int mSymmAlgID) {
    this.mSymmAlgID = mSymmAlgID;
  }

  public byte[] getmEncryptedPriKey() {
    return mEncryptedPriKey;
  }

  public void setmEncryptedPriKey(byte[] mEncryptedPriKey) {
    this.mEncryptedPriKey = mEncryptedPriKey;
  }

  public EccPublicKeyBlob getmPubKey() {
    return mPubKey;
  }

  public void setmPubKey(EccPublicKeyBlob mPubKey) {
    this.mPubKey = mPubKey;
  }

  public EccCipherBlob getmECCCipherBlob() {
    return mECCCipherBlob;
  }

  public void setmECCCipherBlob(EccCipherBlob mECCCipherBlob) {
    this.mECCCipherBlob = mECCCipherBlob;
  }

  public int getUlBits() {
    return ulBits;
  }

  public void setUlBits(int ulBits) {
    this.ulBits = ulBits;
  }
}
