/*
 * Holds and encodes the PKCS#7 signed-and-enveloped structure, either parsed from an ASN1Sequence
 * through getInstance or assembled with the public constructor. Parsing reads the four mandatory
 * elements by position, then sorts the rest by tag: [0] becomes certificates, [1] crls, and an
 * untagged element signerInfos. Encoding writes the same order back and emits the two tagged sets
 * only when present, so a parsed object re-encodes with the same field order.
 */
package cn.com.ixvolio.securitycore.utils;

import java.util.Enumeration;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.cms.EncryptedContentInfo;

/**
 * ASN.1 holder for PKCS#7 signed-and-enveloped data:
 * SEQUENCE { version, recipientInfos, digestAlgorithms, encryptedContentInfo,
 * certificates [0] IMPLICIT OPTIONAL, crls [1] IMPLICIT OPTIONAL, signerInfos }.
 */
public class SignedAndEnvelopedData implements ASN1Encodable {

    private ASN1Integer version;
    private ASN1Set recipientInfos;
    private ASN1Set digestAlgorithms;
    private EncryptedContentInfo encryptedContentInfo;
    private ASN1Set certificates;
    private ASN1Set crls;
    private ASN1Set signerInfos;

    /**
     * Null and any type other than these two throw IllegalArgumentException.
     */
    public static SignedAndEnvelopedData getInstance(Object obj) {
        if (obj instanceof SignedAndEnvelopedData) {
            return (SignedAndEnvelopedData) obj;
        } else if (obj instanceof ASN1Sequence) {
            return new SignedAndEnvelopedData((ASN1Sequence) obj);
        } else {
            throw new IllegalArgumentException("unknown object in factory");
        }
    }

    private SignedAndEnvelopedData(ASN1Sequence seq) {
        // Elements are consumed strictly in sequence order from this enumeration.
        Enumeration objects = seq.getObjects();
        // A sequence with fewer than four elements makes nextElement throw NoSuchElementException.
        this.version = ASN1Integer.getInstance(objects.nextElement());
        this.recipientInfos = ASN1Set.getInstance(objects.nextElement());
        this.digestAlgorithms = ASN1Set.getInstance(objects.nextElement());
        this.encryptedContentInfo = EncryptedContentInfo.getInstance(objects.nextElement());
        // After the content info, elements are recognised by kind rather than position; a later
        // element of the same kind replaces an earlier one.
        while (objects.hasMoreElements()) {
            Object o = objects.nextElement();
            if (o instanceof ASN1TaggedObject) {
                ASN1TaggedObject tagged = (ASN1TaggedObject) o;
                if (tagged.getTagNo() == 0) {
                    // false means IMPLICIT tagging: the tag replaces the SET tag, so the set
                    // contents are read straight from the tagged object.
                    this.certificates = ASN1Set.getInstance(tagged, false);
                } else if (tagged.getTagNo() == 1) {
                    this.crls = ASN1Set.getInstance(tagged, false);
                } else {
                    throw new IllegalArgumentException("unknown tag value " + tagged.getTagNo());
                }
            } else {
                // An untagged element is parsed as a SET; anything that is not a set throws
                // IllegalArgumentException.
                this.signerInfos = ASN1Set.getInstance(o);
            }
        }
    }

    /**
     * Fields are stored as given; certificates and crls may be null to leave them out of the
     * encoding.
     */
    public SignedAndEnvelopedData(ASN1Integer version, ASN1Set recipientInfos, ASN1Set digestAlgorithms,
                                  EncryptedContentInfo encryptedContentInfo, ASN1Set certificates,
                                  ASN1Set crls, ASN1Set signerInfos) {
        this.version = version;
        this.recipientInfos = recipientInfos;
        this.digestAlgorithms = digestAlgorithms;
        this.encryptedContentInfo = encryptedContentInfo;
        this.certificates = certificates;
        this.crls = crls;
        this.signerInfos = signerInfos;
    }

    public ASN1Set getRecipientInfos() {
        return recipientInfos;
    }

    public EncryptedContentInfo getEncryptedContentInfo() {
        return encryptedContentInfo;
    }

    public ASN1Set getCertificates() {
        return certificates;
    }

    public ASN1Set getSignerInfos() {
        return signerInfos;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(version);
        v.add(recipientInfos);
        v.add(digestAlgorithms);
        v.add(encryptedContentInfo);
        if (certificates != null) {
            // false matches the IMPLICIT tagging used when parsing, so encoding and parsing
            // round-trip.
            v.add(new DERTaggedObject(false, 0, certificates));
        }
        if (crls != null) {
            v.add(new DERTaggedObject(false, 1, crls));
        }
        // signerInfos goes last, after the optional sets, in the position parsing expects.
        v.add(signerInfos);
        return new DERSequence(v);
    }
}
