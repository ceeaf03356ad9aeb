/*
 * ASN.1 object for the AlgorithmIdentifier of a PKCS#8 key whose parameters field is a curve OID,
 * encoded as a DER sequence of the two OIDs; SM2BCPrivateKey takes it as its algorithm element.
 */
package cn.com.ixvolio.securitycore.utils;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DERSequence;

/**
 * PKCS#8 私钥算法标识：SEQUENCE { algorithm OID, curve OID }
 */
public class SM2BCPrivateKeyAlgo extends ASN1Object {

    private final ASN1ObjectIdentifier algorithm;
    private final ASN1ObjectIdentifier curve;

    public SM2BCPrivateKeyAlgo(ASN1ObjectIdentifier algorithm, ASN1ObjectIdentifier curve) {
        this.algorithm = algorithm;
        this.curve = curve;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector v = new ASN1EncodableVector();
        // Order matters: algorithm OID first, curve OID second, as AlgorithmIdentifier defines.
        v.add(algorithm);
        v.add(curve);
        return new DERSequence(v);
    }
}
