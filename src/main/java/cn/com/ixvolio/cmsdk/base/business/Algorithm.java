package cn.com.ixvolio.cmsdk.base.business;

/**
 * Key algorithm of a certificate, compared with ICertificate.getAlgorithm().
 */
public enum Algorithm {
    SM2("SM2"),
    RSA("RSA");

    private final String value;

    Algorithm(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
