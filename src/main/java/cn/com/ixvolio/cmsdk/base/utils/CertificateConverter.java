package cn.com.ixvolio.cmsdk.base.utils;

import cn.com.ixvolio.securitycore.utils.CertificateUtil;

import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import org.bouncycastle.util.encoders.Base64;

/**
 * Parses X.509 certificates given as DER, Base64 of DER or PEM text.
 */
public class CertificateConverter {

    public static X509Certificate fromBinary(byte[] data) throws CertificateException {
        return CertificateUtil.buildX509Certificate(data);
    }

    public static X509Certificate fromBase64(String base64) throws CertificateException {
        byte[] data;
        try {
            data = Base64.decode(base64);
        } catch (RuntimeException e) {
            throw new CertificateException("证书Base64编码错误", e);
        }
        return fromBinary(data);
    }

    public static X509Certificate fromPEMString(String pem) throws CertificateException {
        // The Bouncy Castle factory reads the PEM armour itself.
        return fromBinary(pem.getBytes(StandardCharsets.US_ASCII));
    }
}
