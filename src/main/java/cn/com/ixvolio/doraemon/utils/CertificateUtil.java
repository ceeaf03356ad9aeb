/*
 * Certificate helpers built on Bouncy Castle. buildX509Certificate turns Base64 text into an
 * X509Certificate. isCA decides whether a certificate may issue others: it first checks the key
 * usage bit, then reads the basic constraints extension, which may be a sequence or an octet
 * string wrapper; checkDEROctetString unwraps the latter. isCA catches any Exception and returns
 * false, so bad input does not throw out of it.
 */
package cn.com.ixvolio.doraemon.utils;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

import org.bouncycastle.asn1.ASN1Boolean;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.jcajce.provider.asymmetric.x509.CertificateFactory;
import org.bouncycastle.util.encoders.Base64;

public class CertificateUtil {

    /**
     * 从Base64编码的字符串加载证书
     *
     */
    public static X509Certificate buildX509Certificate(String certificate)
            throws CertificateException {

        // The whole string is Base64-decoded before parsing, so it should hold only the Base64
        // body of the certificate.
        ByteArrayInputStream bais = new ByteArrayInputStream(Base64.decode(certificate));
        // The Bouncy Castle factory class is built directly rather than through
        // CertificateFactory.getInstance, so no provider lookup by name takes place.
        CertificateFactory cf = new CertificateFactory();
        // engineGenerateCertificate returns a general Certificate; the cast assumes the bytes held
        // an X.509 certificate.
        return (X509Certificate)cf.engineGenerateCertificate(bais);

    }

    /**
     * 判断是否是颁发证书 true：颁发证书； false：普通证书
     *
     */
    public static boolean isCA(X509Certificate x509Certificate) {
        try {
            // getKeyUsage returns null when the certificate has no key usage extension; indexing
            // it then throws, and the catch below turns that into false.
            boolean[] keyUsage = x509Certificate.getKeyUsage();
            // In the X.509 KeyUsage bit order, index 5 is keyCertSign. Only certificates with that
            // bit set go on to the basic constraints check.
            if (keyUsage[5]) {
                byte[] certBasicConstrains = x509Certificate.getExtensionValue("2.5.29.19");
                if (certBasicConstrains == null) {
                    return false;
                }
                // Parses the raw extension bytes into whatever ASN.1 object they encode; the two
                // branches below handle a sequence or an octet string.
                ASN1Primitive asn1Primitive = ASN1Sequence.fromByteArray(certBasicConstrains);
                if (asn1Primitive instanceof ASN1Sequence) {
                    ASN1Sequence asn1Sequence = (ASN1Sequence) asn1Primitive;
                    Enumeration enumeration = asn1Sequence.getObjects();
                    // Returns on the first boolean or octet string element it finds and skips
                    // other types. For example, a sequence that holds only a path length integer
                    // falls through to false.
                    while (enumeration.hasMoreElements()) {
                        Object o = enumeration.nextElement();
                        if (o instanceof ASN1Boolean) {
                            ASN1Boolean asn1Boolean = (ASN1Boolean) o;
                            return asn1Boolean.equals(ASN1Boolean.TRUE);
                        } else if (o instanceof DEROctetString) {
                            DEROctetString octetString = (DEROctetString) o;
                            return checkDEROctetString(octetString);
                        }
                    }
                } else if (asn1Primitive instanceof DEROctetString) {
                    DEROctetString derOctetString = (DEROctetString) asn1Primitive;
                    return checkDEROctetString(derOctetString);
                }
            }
        } catch (Exception e) {
        }
        // Reached when bit 5 is clear, the parsed object matches neither branch, no boolean or
        // octet string element turns up, or an exception was caught.
        return false;
    }

    /**
     * Reads the octets as a sequence and reports true only if its first element equals
     * ASN1Boolean.TRUE. An empty sequence makes getObjectAt(0) throw, and non-sequence bytes fail
     * in getInstance; when called from isCA, both end in false.
     */
    private static boolean checkDEROctetString(DEROctetString octetString) {
        byte[] octets = octetString.getOctets();
        ASN1Sequence instance = ASN1Sequence.getInstance(octets);
        ASN1Encodable issuerType = instance.getObjectAt(0);
        if (issuerType.equals(ASN1Boolean.TRUE)) { //颁发者证书
            return true;
        }
        return false;
    }

}
