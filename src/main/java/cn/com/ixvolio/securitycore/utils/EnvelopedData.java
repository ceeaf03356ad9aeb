/*
 * ASN.1 structure of three fields: a version integer, a set of recipient infos and the encrypted
 * content info. It can be built from a parsed SEQUENCE or from its parts, and it encodes back to a
 * DER SEQUENCE in the same order. Setters change fields in place, and toASN1Primitive reflects
 * their current values.
 */
package cn.com.ixvolio.securitycore.utils;

import java.io.Serializable;
import java.util.Enumeration;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.cms.EncryptedContentInfo;

public class EnvelopedData implements ASN1Encodable, Serializable {

    private ASN1Integer version;
    private ASN1Set recipientInfos;
    private EncryptedContentInfo encryptedContentInfo;

    public static EnvelopedData getInstance(ASN1TaggedObject obj, boolean explicit) {
        // The explicit flag tells the library whether the tag wraps the sequence or replaces the
        // sequence's own tag.
        return getInstance(ASN1Sequence.getInstance(obj, explicit));
    }

    public static EnvelopedData getInstance(Object obj) {
        // An existing instance is returned as is, not copied; any other type, including raw bytes,
        // is rejected.
        if (obj instanceof EnvelopedData) {
            return (EnvelopedData) obj;
        } else if (obj instanceof ASN1Sequence) {
            return new EnvelopedData((ASN1Sequence) obj);
        } else {
            throw new IllegalArgumentException("unknown object in factory");
        }
    }

    public EnvelopedData(ASN1Sequence envdataSeq) {
        // Elements are read strictly by position: fewer than three makes nextElement throw,
        // elements beyond the third are ignored, and a wrong type at any position makes the
        // matching getInstance throw.
        Enumeration objects = envdataSeq.getObjects();
        this.version = ASN1Integer.getInstance(objects.nextElement());
        this.recipientInfos = ASN1Set.getInstance(objects.nextElement());
        this.encryptedContentInfo = EncryptedContentInfo.getInstance(objects.nextElement());
    }

    public EnvelopedData(ASN1Integer version, ASN1Set recipientInfos, EncryptedContentInfo encryptedContentInfo) {
        this.version = version;
        this.recipientInfos = recipientInfos;
        this.encryptedContentInfo = encryptedContentInfo;
    }

    public ASN1Integer getVersion() {
        return version;
    }

    public void setVersion(ASN1Integer version) {
        this.version = version;
    }

    public ASN1Set getRecipientInfos() {
        return recipientInfos;
    }

    public void setRecipientInfos(ASN1Set recipientInfos) {
        this.recipientInfos = recipientInfos;
    }

    public EncryptedContentInfo getEncryptedContentInfo() {
        return encryptedContentInfo;
    }

    public void setEncryptedContentInfo(EncryptedContentInfo encryptedContentInfo) {
        this.encryptedContentInfo = encryptedContentInfo;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(this.version);
        v.add(this.recipientInfos);
        v.add(this.encryptedContentInfo);
        // Field order here must match the order the sequence constructor reads, so an encoded
        // instance parses back into the same fields.
        return new DERSequence(v);
    }
}
