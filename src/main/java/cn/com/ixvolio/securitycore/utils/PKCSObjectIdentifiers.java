/*
 * Constant object identifiers for the PKCS#7 content types and the SM2, SM3 and SM4 algorithms,
 * used when building or matching ASN.1 structures.
 */
package cn.com.ixvolio.securitycore.utils;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

/**
 * 国密 PKCS#7 及算法对象标识符（GM/T 0006、GM/T 0010）
 */
public interface PKCSObjectIdentifiers {

    ASN1ObjectIdentifier PKCS7 = new ASN1ObjectIdentifier("1.2.156.10197.6.1.4.2");
    /**
     * branch appends one arc, so this is 1.2.156.10197.6.1.4.2.1 and the three constants after it
     * end in .2, .3 and .4.
     */
    ASN1ObjectIdentifier PKCS7DATA = PKCS7.branch("1");
    ASN1ObjectIdentifier PKCS7_SignedDATA = PKCS7.branch("2");
    ASN1ObjectIdentifier PKCS7_EnvelopedDATA = PKCS7.branch("3");
    ASN1ObjectIdentifier PKCS7_SIGNEDANDENVELOPEDDATA = PKCS7.branch("4");

    // SM2-3 公钥加密
    ASN1ObjectIdentifier SM2_3PublicKeyEncryption = new ASN1ObjectIdentifier("1.2.156.10197.1.301.3");
    ASN1ObjectIdentifier SM3 = new ASN1ObjectIdentifier("1.2.156.10197.1.401");
    ASN1ObjectIdentifier SM3WithSM2SIGN = new ASN1ObjectIdentifier("1.2.156.10197.1.501");
    ASN1ObjectIdentifier SM4_CBC = new ASN1ObjectIdentifier("1.2.156.10197.1.104.2");
}
