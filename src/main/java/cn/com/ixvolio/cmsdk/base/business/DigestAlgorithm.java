package cn.com.ixvolio.cmsdk.base.business;

/**
 * Digest algorithm of data that is signed or verified as a digest.
 */
public enum DigestAlgorithm {
    SM3("SM3");

    private final String value;

    DigestAlgorithm(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
