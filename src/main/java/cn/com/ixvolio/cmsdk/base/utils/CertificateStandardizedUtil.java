package cn.com.ixvolio.cmsdk.base.utils;

import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.Certificate;
import org.bouncycastle.util.encoders.Base64;

/**
 * Gives subject and issuer DNs in one form: the RDNs in encoded order, joined by commas without
 * spaces, for example "C=CN,CN=test".
 */
public class CertificateStandardizedUtil {

    public static String getSubject(String certBase64) throws CertificateEncodingException {
        try {
            return Certificate.getInstance(Base64.decode(certBase64)).getSubject().toString();
        } catch (RuntimeException e) {
            throw new CertificateEncodingException(e);
        }
    }

    public static String getSubject(X509Certificate certificate) {
        return X500Name.getInstance(certificate.getSubjectX500Principal().getEncoded()).toString();
    }

    public static String getIssuer(X509Certificate certificate) {
        return X500Name.getInstance(certificate.getIssuerX500Principal().getEncoded()).toString();
    }
}
