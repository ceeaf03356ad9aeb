/*
 * Holds a signature as the integer pair r and s and converts it to and from a DER SEQUENCE of two
 * INTEGERs. Values come from the public constructors or from getInstance, which parses a sequence
 * or its encoding, and toASN1Primitive writes the same layout back.
 */
package cn.com.ixvolio.cmsdk.base.asn1;

import java.math.BigInteger;
import java.util.Arrays;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERSequence;

public class SM2Signature extends ASN1Object {
    private ASN1Integer r;
    private ASN1Integer s;

    public SM2Signature(ASN1Integer r, ASN1Integer s) {
        this.r = r;
        this.s = s;
    }

    /**
     * Each array is read as an unsigned big-endian magnitude, so {0xFF} becomes 255, not -1.
     */
    public SM2Signature(byte[] rBytes, byte[] sBytes) {
        this.r = new ASN1Integer(new BigInteger(1, rBytes));
        this.s = new ASN1Integer(new BigInteger(1, sBytes));
    }

    private SM2Signature(ASN1Sequence seq) {
        // Element 0 is r and element 1 is s; extra elements are ignored and fewer than two make
        // getObjectAt throw. getPositiveValue reads the bytes as unsigned, so the stored values
        // are never negative.
        this.r = new ASN1Integer(ASN1Integer.getInstance(seq.getObjectAt(0)).getPositiveValue());
        this.s = new ASN1Integer(ASN1Integer.getInstance(seq.getObjectAt(1)).getPositiveValue());
    }
    
    /**
     * A byte array is parsed by ASN1Sequence.getInstance before the fields are read; other types
     * are rejected.
     */
    public static SM2Signature getInstance(Object obj) {
        if (obj instanceof SM2Signature) {
            return (SM2Signature) obj;
        } else if (obj instanceof ASN1Sequence) {
            return new SM2Signature(ASN1Sequence.getInstance(obj));
        } else if (obj instanceof byte[]) {
            return new SM2Signature(ASN1Sequence.getInstance(obj));
        } else {
            throw new IllegalArgumentException("Invalid object: " + obj.getClass().getName());
        }
    }

    public ASN1Integer getR() {
        return r;
    }

    public ASN1Integer getS() {
        return s;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        // r goes in before s, the order the sequence constructor reads them back.
        ASN1EncodableVector vector = new ASN1EncodableVector();
        vector.add(r);
        vector.add(s);
        return new DERSequence(vector);
    }

    @Override
    public String toString() {
        return "SM2Signature::{" +
                "\n\tr=" + r +
                "\n\ts=" + s +
                "\n}";
    }

    private byte[] delZeros(byte[] bb) {
        int i = 32 - 1;
        int c = 0;

        for (; i >= 0; --i) {
            if (bb[i] != 0) {
                break;
            }
            c++;
        }
        return Arrays.copyOf(bb, 32 - c);
    }
}
