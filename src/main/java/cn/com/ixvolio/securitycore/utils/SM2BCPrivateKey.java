/*
 * Minimal ASN.1 object that writes a PKCS#8 PrivateKeyInfo with a fixed version 0 from a prebuilt
 * algorithm identifier and octet string. The octet string is inserted as given, so its content
 * must already be the encoded inner private key; no attributes are written and nothing parses the
 * structure back.
 */
package cn.com.ixvolio.securitycore.utils;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;

/**
 * PKCS#8 PrivateKeyInfo：SEQUENCE { version 0, algorithm, privateKey OCTET STRING }
 */
public class SM2BCPrivateKey extends ASN1Object {

    private final SM2BCPrivateKeyAlgo algorithm;
    private final DEROctetString privateKey;

    public SM2BCPrivateKey(SM2BCPrivateKeyAlgo algorithm, DEROctetString privateKey) {
        this.algorithm = algorithm;
        this.privateKey = privateKey;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(new ASN1Integer(0));
        v.add(algorithm);
        v.add(privateKey);
        return new DERSequence(v);
    }
}
