/*
 * Utility that parses X.509 certificates with the Bouncy Castle certificate factory and decides
 * whether a certificate acts as a CA by combining its key-usage flags with its basic-constraints
 * extension. It also turns key-usage booleans into Bouncy Castle KeyUsage masks, which hasKeyUsage
 * can then check against a required set. All methods are static and keep no state.
 */
package cn.com.ixvolio.securitycore.utils;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

import org.bouncycastle.asn1.ASN1Boolean;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.jcajce.provider.asymmetric.x509.CertificateFactory;

public class CertificateUtil {

    /**
     * 从字节数组构建X509证书
     *
     * @param certAsByteArray 证书二进制编码
     * @return X509Certificate实例
     * @throws CertificateException
     */
    public static X509Certificate buildX509Certificate(byte[] certAsByteArray) throws CertificateException {
        // The stream wraps the given bytes in memory, and a new factory reads one certificate from
        // it on each call; a malformed encoding surfaces as CertificateException.
        ByteArrayInputStream inputStream = new ByteArrayInputStream(certAsByteArray);
        return (X509Certificate) new CertificateFactory()
                .engineGenerateCertificate(inputStream);
    }

    /**
     * 判断X509证书是否CA证书
     *
     * @param x509Certificate X509证书
     * @return 判断结果，true-CA证书，false-非CA证书
     */
    public static boolean isCA(X509Certificate x509Certificate) {
        try {
            // 证书密钥用法中包含证书签名标识，且证书扩展项的基本约束中包含CA标识，则认为该证书是CA证书
            if (!x509Certificate.getKeyUsage()[5]) { // 证书签名
                return false;
            }
            byte[] basicConstraints = x509Certificate.getExtensionValue(Extension.basicConstraints.getId());
            if (basicConstraints == null)
                return false;
            // getExtensionValue returns the extension wrapped in an outer OCTET STRING, so the
            // parsed primitive is usually a DEROctetString and goes to the branch at the end; the
            // sequence branch covers input that is already unwrapped.
            ASN1Primitive primitive = ASN1Sequence.fromByteArray(basicConstraints);
            if (primitive instanceof ASN1Sequence) {
                Enumeration enumeration = ((ASN1Sequence) primitive).getObjects();
                while (enumeration.hasMoreElements()) {
                    Object element = enumeration.nextElement();
                    if (element instanceof ASN1Boolean) { // x509证书以BasicConstraint作为CA标识
                        // Only the first boolean or octet string found decides the result; for
                        // example a sequence holding TRUE then a path length returns true at its
                        // first element.
                        return element.equals(ASN1Boolean.TRUE);
                    } else if (element instanceof DEROctetString) {
                        return checkDEROctetString((DEROctetString) element);
                    }
                }
            } else if (primitive instanceof DEROctetString) {
                return checkDEROctetString((DEROctetString) primitive);
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    private static boolean checkDEROctetString(DEROctetString derOctetString) {
        // Parses the octets as a SEQUENCE and compares its first element with TRUE; an empty
        // sequence, as when the CA flag is omitted, makes getObjectAt throw, and isCA turns that
        // into false.
        return ASN1Sequence.getInstance(derOctetString.getOctets()).getObjectAt(0).equals(ASN1Boolean.TRUE);
    }

    /**
     * Expects at least nine entries, as getKeyUsage returns; positions whose flag is false stay 0,
     * as do entries past index 8. For example, true at indexes 0 and 5 gives digitalSignature at
     * 0, keyCertSign at 5 and zeros elsewhere.
     */
    public static int[] parseKeyUsage(final boolean[] value) {
        final int[] flags = new int[value.length];
        if (value[0]) flags[0] = KeyUsage.digitalSignature;
        if (value[1]) flags[1] = KeyUsage.nonRepudiation;
        if (value[2]) flags[2] = KeyUsage.keyEncipherment;
        if (value[3]) flags[3] = KeyUsage.dataEncipherment;
        if (value[4]) flags[4] = KeyUsage.keyAgreement;
        if (value[5]) flags[5] = KeyUsage.keyCertSign;
        if (value[6]) flags[6] = KeyUsage.cRLSign;
        if (value[7]) flags[7] = KeyUsage.encipherOnly;
        if (value[8]) flags[8] = KeyUsage.decipherOnly;
        return flags;
    }

    /**
     * Returns true only when every requested value appears somewhere in certUsage; an empty
     * request returns true, and a requested 0 matches any unset slot left by parseKeyUsage.
     */
    public static boolean hasKeyUsage(int[] certUsage, int[] usage) {
        for (int l : usage) {
            if (!hasKeyUsage(certUsage, l)) {
                return false;
            }
        }
        return true;
    }

    private static boolean hasKeyUsage(int[] certUsage, int usage) {
        for (int l : certUsage) {
            if (l == usage) return true;
        }
        return false;
    }

}
