/*
 * Collects algorithm OIDs as dotted strings, ready-made BouncyCastle AlgorithmIdentifier values
 * built from some of them, and JCA signature-algorithm names. A private static map, filled once by
 * the static block when the class loads, maps OIDs to short names and uppercased JCA names to
 * their canonical spelling. hasAlgorithm and getAlgorithmName only read that map, and nothing
 * outside the static block writes to it.
 */
package cn.com.ixvolio.cmsdk.base.cm;

import java.util.HashMap;
import java.util.Map;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

/**
 * 密码算法标识
 */
public class CMAlgorithmIdentifier {

    public static final String SHA1_ALGORITHM_OID = "1.3.14.3.2.26";

    public static final String MD5_ALGORITHM_OID = "1.2.840.113549.2.5";

    public static final String SHA256_ALGORITHM_OID = "2.16.840.1.101.3.4.2.1";

    public static final String SHA384_ALGORITHM_OID = "2.16.840.1.101.3.4.2.2";

    public static final String SHA512_ALGORITHM_OID = "2.16.840.1.101.3.4.2.3";

    public static final String EC_PUBLIC_KEY_OID = "1.2.840.10045.2.1";

    public static final String RSA_ALGORITHM_OID = "1.2.840.113549.1.1.1";

    public static final String DSA_ALGORITHM_OID = "1.2.840.10040.4.1";

    public static final String SM2_ALGORITHM_OID = "1.2.156.10197.1.301";

    public static final String SM3_ALGORITHM_OID = "1.2.156.10197.1.401";

    public static final String SM4_ALGORITHM_OID = "1.2.156.10197.1.104";

    public static final String SM4_ALGORITHM_OID_CBC = "1.2.156.10197.1.104.1.4";

    public static final String SM4_ALGORITHM_OID_ECB = "1.2.156.10197.1.104.1.3";

    public static final String MD5_WITH_RSA_ENCRYPTION_ALGORITHM_OID = "1.2.840.113549.1.1.4";

    public static final String SHA1_WITH_RSA_ENCRYPTION_ALGORITHM_OID = "1.2.840.113549.1.1.5";

    public static final String SHA256_WITH_RSA_ENCRYPTION_ALGORITHM_OID = "1.2.840.113549.1.1.11";

    public static final String SHA1_WITH_DSA_ENCRYPTION_ALGORITHM_OID = "1.2.840.10040.4.3";

    public static final String SM2_1_DIGITAL_SIGNATURE_ALGORITHM_OID = "1.2.156.10197.1.301.1";

    public static final String SM2_2_KEY_EXCHANGE_PROTOCOL_ALGORITHM_OID = "1.2.156.10197.1.301.2";

    public static final String SM2_3_PUBLIC_KEY_ENCRYPT_ALGORITHM_OID = "1.2.156.10197.1.301.3";

    public static final String SM3_WITH_SM2_ENCRYPTION_ALGORITHM_OID = "1.2.156.10197.1.501";

    public static final String PKCS7_SM2_SIGNED_DATA_OID = "1.2.156.10197.6.1.4.2.2";

    public static final String PKCS7_SM2_DATA_OID = "1.2.156.10197.6.1.4.2.1";

    public static final String PKCS7_SM2_ENVELOPED_DATA_OID = "1.2.156.10197.6.1.4.2.3";

    public static final String SM1_ALGORITHM_OID = "1.2.156.10197.1.102";

    /**
     * Carries an explicit DER NULL as its parameters, as the RSA identifiers below do;
     * SM1_SYM_ALGORITHM and SM3_HASH_ALGORITHM leave the parameters field out, which encodes
     * differently.
     */
    public static final AlgorithmIdentifier SM3_WITH_SM2_ENCRYPTION_ALGORITHM = new AlgorithmIdentifier(new ASN1ObjectIdentifier(SM3_WITH_SM2_ENCRYPTION_ALGORITHM_OID), DERNull.INSTANCE);

    /**
     * Holds the same string as SM2_1_DIGITAL_SIGNATURE_ALGORITHM_OID, so comparisons against
     * either constant behave the same way.
     */
    public static final String SM2_ALGORITHM_IN_PKCS7_OID = "1.2.156.10197.1.301.1";

    /**
     * The algorithm is the generic EC public key OID, and the SM2 OID sits in the parameters slot
     * as the curve identifier.
     */
    public static final AlgorithmIdentifier SM2_PUBLIC_KEY_ALGORITHM = new AlgorithmIdentifier(new ASN1ObjectIdentifier(EC_PUBLIC_KEY_OID),
            new ASN1ObjectIdentifier(SM2_ALGORITHM_OID));

    public static final AlgorithmIdentifier SM1_SYM_ALGORITHM = new AlgorithmIdentifier(new ASN1ObjectIdentifier(SM1_ALGORITHM_OID));

    public static final AlgorithmIdentifier SM3_HASH_ALGORITHM = new AlgorithmIdentifier(new ASN1ObjectIdentifier(SM3_ALGORITHM_OID));

    public static final AlgorithmIdentifier SHA1_WITH_RSA_ENCRYPTION_ALGORITHM = new AlgorithmIdentifier(new ASN1ObjectIdentifier(SHA1_WITH_RSA_ENCRYPTION_ALGORITHM_OID), DERNull.INSTANCE);

    public static final AlgorithmIdentifier SHA256_WITH_RSA_ENCRYPTION_ALGORITHM = new AlgorithmIdentifier(new ASN1ObjectIdentifier(SHA256_WITH_RSA_ENCRYPTION_ALGORITHM_OID), DERNull.INSTANCE);

    public static final AlgorithmIdentifier MD5_WITH_RSA_ENCRYPTION_ALGORITHM = new AlgorithmIdentifier(new ASN1ObjectIdentifier(MD5_WITH_RSA_ENCRYPTION_ALGORITHM_OID), DERNull.INSTANCE);

    public static final AlgorithmIdentifier RSA_PUBLIC_KEY_ALGORITHM = new AlgorithmIdentifier(new ASN1ObjectIdentifier(RSA_ALGORITHM_OID), DERNull.INSTANCE);


    public static final String SHA1_WITH_DSA = "SHA1withDSA";

    public static final String SHA1_WITH_RSA = "SHA1withRSA";

    public static final String SHA256_WITH_RSA = "SHA256withRSA";

    public static final String SHA384_WITH_RSA = "SHA384withRSA";

    public static final String SHA512_WITH_RSA = "SHA512withRSA";

    public static final String MD5_WITH_RSA = "MD5withRSA";

    /**
     * Same OID string as SM3_WITH_SM2_ENCRYPTION_ALGORITHM_OID.
     */
    public static final String SM2_SIGNATURE_ALGORITHM_OID = "1.2.156.10197.1.501";

    public static final String ECDSA_SM2_WITH_SM3 = "ECDSASM2withSM3";

    public static final String PKCS7_CHAIN_CERT_PRIVILEGEINFO_USAGE_OID = "1.2.156.112620.2.1.9.30.4";

    public static final String PKCS7_CHAIN_CERT_PRIVILEGE_ID_OID = "1.2.156.112620.2.1.9.30.7";

    public static final String PKCS7_CHAIN_CERT_PRIVILEGE_VALIDITY_OID = "1.2.156.112620.2.1.9.30.1";

    /**
     * Holds two kinds of keys: OID strings mapped to lowercase short names, and uppercased JCA
     * names mapped to their mixed-case form.
     */
    private static Map<String, String> algorithmMap = new HashMap<>();

    static {
        algorithmMap.put(SHA1_ALGORITHM_OID, "sha1");
        algorithmMap.put(MD5_ALGORITHM_OID, "md5");
        algorithmMap.put(SHA256_ALGORITHM_OID, "sha256");
        algorithmMap.put(SHA384_ALGORITHM_OID, "sha384");
        algorithmMap.put(SHA512_ALGORITHM_OID, "sha512");
        algorithmMap.put(RSA_ALGORITHM_OID, "rsa");
        algorithmMap.put(SM2_ALGORITHM_OID, "sm2");
        algorithmMap.put(SM3_ALGORITHM_OID, "sm3");
        algorithmMap.put(MD5_WITH_RSA_ENCRYPTION_ALGORITHM_OID, "md5WithRSA");
        algorithmMap.put(SHA1_WITH_RSA_ENCRYPTION_ALGORITHM_OID, "sha1WithRSA");
        algorithmMap.put(SHA256_WITH_RSA_ENCRYPTION_ALGORITHM_OID, "sha256WithRSA");
        // Name entries are keyed by the uppercased name, e.g. "SHA1WITHDSA" maps to "SHA1withDSA",
        // so a name lookup has to be uppercased first.
        algorithmMap.put(SHA1_WITH_DSA.toUpperCase(), SHA1_WITH_DSA);
        // Alias entry: the "...WITHRSAENCRYPTION" spelling resolves to the plain SHA1withRSA name.
        algorithmMap.put("SHA1WITHRSAENCRYPTION", SHA1_WITH_RSA);
        algorithmMap.put(SHA1_WITH_RSA.toUpperCase(), SHA1_WITH_RSA);
        algorithmMap.put(SHA256_WITH_RSA.toUpperCase(), SHA256_WITH_RSA);
        algorithmMap.put(SHA384_WITH_RSA.toUpperCase(), SHA384_WITH_RSA);
        algorithmMap.put(SHA512_WITH_RSA.toUpperCase(), SHA512_WITH_RSA);
        algorithmMap.put(MD5_WITH_RSA.toUpperCase(), MD5_WITH_RSA);
        algorithmMap.put(ECDSA_SM2_WITH_SM3.toUpperCase(), ECDSA_SM2_WITH_SM3);
        // The SM2 signature OID maps to itself instead of to a short name.
        algorithmMap.put(SM2_SIGNATURE_ALGORITHM_OID, SM2_SIGNATURE_ALGORITHM_OID);
    }

    /**
     * 判断是否有算法
     *
     * @param algorithm 算法名称或者算法OID
     * @return 是否有这个算法
     */
    public static boolean hasAlgorithm(String algorithm) {
        // Uppercasing leaves OIDs unchanged because they hold only digits and dots, and turns
        // "sha256withrsa" into "SHA256WITHRSA", which is a key; a null argument throws
        // NullPointerException.
        return algorithmMap.containsKey(algorithm.toUpperCase());
    }

    /**
     * 获取密钥算法名
     *
     * @param algorithm 算法名或者OID
     * @return 名称
     */
    public static String getAlgorithmName(String algorithm) {
        // Looks up the argument exactly as given: "1.2.840.113549.2.5" gives "md5" and
        // "SHA256WITHRSA" gives "SHA256withRSA", but a mixed-case name such as "sha256WithRSA"
        // returns null unless the caller uppercases it first.
        return algorithmMap.get(algorithm);
    }
}
