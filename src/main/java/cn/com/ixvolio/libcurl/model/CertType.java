/*
 * Lists the certificate formats PEM, DER and PKICM. Each renders its stored name through toString
 * and toBytes.
 */
package cn.com.ixvolio.libcurl.model;

public enum CertType {
    PEM("PEM"),
    DER("DER"),
    PKICM("PKICM");

    private final String value;

    CertType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * getBytes() with no argument encodes with the platform default charset.
     */
    public byte[] toBytes() {
        return this.toString().getBytes();
    }

}
