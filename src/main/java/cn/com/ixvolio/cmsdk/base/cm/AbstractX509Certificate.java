/*
 * Wraps a JDK X509Certificate and, when setX509Certificate is called, derives from it the key
 * algorithm, the key length and a list of key-usage values that the sign, encrypt and usage checks
 * read. setX509Certificate must run before the other methods, since they read x509Certificate
 * directly and that field starts null; only getCertificateName guards against null. CA detection
 * parses the basic-constraints extension with BouncyCastle. Subject, issuer and common-name
 * extraction go to utility classes. Subclasses supply the private-key operations such as
 * pkcs1Digest and the ICertificate methods not implemented here.
 */
package cn.com.ixvolio.cmsdk.base.cm;

import cn.com.ixvolio.cmsdk.base.exception.CmSdkException;
import cn.com.ixvolio.cmsdk.base.utils.CertificateStandardizedUtil;
import cn.com.ixvolio.cmsdk.base.utils.Utils;
import cn.com.ixvolio.securitycore.utils.MessageDigestUtil;
import cn.com.ixvolio.securitycore.utils.StringConverter;

import java.math.BigInteger;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.Enumeration;
import java.util.Map;

import org.bouncycastle.asn1.ASN1Boolean;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.asn1.x509.X509Extension;
import org.bouncycastle.util.encoders.Base64;

/**
 * 证书实现抽象类
 */
public abstract class AbstractX509Certificate implements ICertificate {

    /**
     * 算法
     */
    private String algorithm;

    /**
     * 密钥长度
     */
    private int keyLength;

    /**
     * 证书扩展信息
     */
    private Map<String, Object> extension;

    /**
     * 密钥用法
     */
    private int[] keyUsage;

    /**
     * X509证书
     */
    protected X509Certificate x509Certificate;

    /**
     * 设置x509证书
     *
     * @param x509Certificate X509证书
     */
    public void setX509Certificate(X509Certificate x509Certificate) {
        this.x509Certificate = x509Certificate;
        // Only the exact name "RSA" reads the modulus, so a 2048-bit RSA key gives 2048; any other
        // key type, EC included, is recorded as SM2 with a fixed length of 256.
        algorithm = x509Certificate.getPublicKey().getAlgorithm();
        if (algorithm.equals("RSA")) {
            keyLength = ((RSAPublicKey) (x509Certificate.getPublicKey())).getModulus().bitLength();
        } else {
            algorithm = "SM2";
            keyLength = 256;
        }
        // With no key-usage extension the JDK returns null, and parseKeyUsage then returns without
        // touching this.keyUsage.
        boolean[] keyUsage = this.x509Certificate.getKeyUsage();
        parseKeyUsage(keyUsage);
    }

    /**
     * 获取x509证书
     *
     * @return 证书
     */
    @Override
    public X509Certificate getX509Certificate() {
        return x509Certificate;
    }

    /**
     * 转Base64
     *
     * @return Base64数据
     */
    @Override
    public String toBase64String() {
        try {
            // Standard Base64 of the DER encoding; an encoding failure yields an empty string
            // instead of an exception.
            return Base64.toBase64String(x509Certificate.getEncoded());
        } catch (CertificateEncodingException e) {
            return "";
        }
    }

    /**
     * 是否能签名
     *
     * @return 是否能签名
     */
    @Override
    public boolean isEnableSign() {
        // Needs the digitalSignature bit; a certificate without a key-usage extension reports
        // false.
        return hasKeyUsage(new int[]{KeyUsage.digitalSignature});
    }

    /**
     * 是否能加密
     *
     * @return 是否能加密
     */
    @Override
    public boolean isEnableEnc() {
        // Checks dataEncipherment only; keyEncipherment alone does not make this true.
        return hasKeyUsage(new int[]{KeyUsage.dataEncipherment});
    }

    /**
     * 使用公钥加密
     *
     * @param text 明文字符串
     * @return 加密后的二进制流
     */
    public byte[] publicEncrypt(String text) throws CmSdkException {
        // Converts the text with the platform default charset before encrypting.
        return encryptImpl(text.getBytes());
    }

    /**
     * 使用公钥加密
     *
     * @param data 明文二进制流
     * @return 加密后的二进制流
     */
    @Override
    public byte[] publicEncrypt(byte[] data) throws CmSdkException {
        return encryptImpl(data);
    }

    /**
     * 判断证书是否为CA证书
     *
     * @param strict 是否检查密钥用法
     * @return 是否为CA证书
     */
    @Override
    public boolean isCA(boolean strict) {
        try {
            if (strict) {
                // Index 5 of the JDK key-usage array is keyCertSign; if the extension is absent
                // the array is null, the access throws, and the catch returns false.
                boolean[] keyUsage = x509Certificate.getKeyUsage();
                if (!keyUsage[5]) {
                    return false;
                }
            }

            // getExtensionValue returns the extension wrapped in a DER OCTET STRING, so parsing
            // normally yields a DEROctetString and takes the second branch; bytes that fail to
            // parse end in the catch and give false.
            ASN1Primitive asn1 = ASN1Sequence.fromByteArray(x509Certificate.getExtensionValue(X509Extension.basicConstraints.getId()));
            if (asn1 instanceof ASN1Sequence) {
                Enumeration<?> enu = ((ASN1Sequence) asn1).getObjects();
                while (enu.hasMoreElements()) {
                    Object value = enu.nextElement();
                    if (value instanceof ASN1Boolean) {
                        return value.equals(ASN1Boolean.TRUE);
                    } else if (value instanceof DEROctetString) {
                        return checkDEROctetString((DEROctetString) value);
                    }
                }
                // A sequence with no BOOLEAN or OCTET STRING element falls back to the strict flag
                // as the answer.
                return strict;
            } else if (asn1 instanceof DEROctetString) {
                return checkDEROctetString((DEROctetString) asn1);
            }

            return strict;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 判断证书是否为CA证书（检查密钥用法）
     *
     * @return 是否为CA证书
     */
    public boolean isCA() {
        return isCA(true);
    }

    /**
     * 检查ASN1是否为CA证书
     *
     * @param asn1 ASN1
     * @return 是否为CA证书
     */
    private boolean checkDEROctetString(DEROctetString asn1) {
        // BasicConstraints is SEQUENCE { cA BOOLEAN DEFAULT FALSE, pathLen INTEGER OPTIONAL }. An
        // empty sequence makes getObjectAt(0) throw, which isCA turns into false. A sequence
        // holding only pathLen compares an INTEGER with TRUE and so returns false.
        return ASN1Sequence.getInstance(asn1.getOctets()).getObjectAt(0).equals(ASN1Boolean.TRUE);
    }

    /**
     * 获取密钥用法
     *
     * @return 密钥用法
     */
    public int[] getKeyUsage() {
        return keyUsage;
    }

    /**
     * 检查密钥用法
     *
     * @param keyUsage 密钥用法
     * @return 是否能使用密钥用法
     */
    @Override
    public boolean hasKeyUsage(int[] keyUsage) {
        // Every requested usage must be present; an empty request array returns true as long as a
        // key-usage extension was parsed.
        if (this.keyUsage == null) {
            return false;
        }

        for (int use : keyUsage) {
            if (!hasKeyUsage(use)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取算法
     *
     * @return 算法
     */
    @Override
    public String getAlgorithm() {
        return algorithm;
    }

    /**
     * 获取密钥长度
     *
     * @return 密钥长度
     */
    @Override
    public int getKeyLength() {
        return keyLength;
    }

    /**
     * 判断是否支持某密钥用法
     *
     * @param keyUsage 密钥用法
     * @return 是否支持
     */
    private boolean hasKeyUsage(int keyUsage) {
        if (this.keyUsage == null) {
            return false;
        }
        // Compares against stored BouncyCastle bit-mask values, so callers pass constants such as
        // KeyUsage.keyCertSign, not JDK array indexes.
        for (int use : this.keyUsage) {
            if (use == keyUsage) {
                return true;
            }
        }
        return false;
    }

    /**
     * 解析密钥用法
     *
     * @param keyUsage 密钥用法二进制流
     */
    private void parseKeyUsage(boolean[] keyUsage) {
        if (keyUsage == null) {
            return;
        }
        // Keeps the boolean array's positions: slot i holds the matching KeyUsage mask when bit i
        // is set and 0 otherwise, e.g. {true,false,true,...} becomes {digitalSignature, 0,
        // keyEncipherment, ...}. No KeyUsage constant is zero, so unset slots never match.
        this.keyUsage = new int[keyUsage.length];
        if (keyUsage[0]) {
            this.keyUsage[0] = KeyUsage.digitalSignature;
        }
        if (keyUsage[1]) {
            this.keyUsage[1] = KeyUsage.nonRepudiation;
        }
        if (keyUsage[2]) {
            this.keyUsage[2] = KeyUsage.keyEncipherment;
        }
        if (keyUsage[3]) {
            this.keyUsage[3] = KeyUsage.dataEncipherment;
        }
        if (keyUsage[4]) {
            this.keyUsage[4] = KeyUsage.keyAgreement;
        }
        if (keyUsage[5]) {
            this.keyUsage[5] = KeyUsage.keyCertSign;
        }
        if (keyUsage[6]) {
            this.keyUsage[6] = KeyUsage.cRLSign;
        }
        if (keyUsage[7]) {
            this.keyUsage[7] = KeyUsage.encipherOnly;
        }
        if (keyUsage[8]) {
            this.keyUsage[8] = KeyUsage.decipherOnly;
        }

    }

    /**
     * 获取证书名称
     *
     * @return 证书名称
     */
    @Override
    public String getCertificateName() {
        if (x509Certificate == null) {
            return null;
        }
        try {
            // Re-encodes the certificate to Base64 and passes that to the utility to read the
            // subject, then extracts the common name from it.
            return getCommonName(CertificateStandardizedUtil.getSubject(toBase64String()));
        } catch (CertificateEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取证书主题
     *
     * @return 证书主题
     */
    @Override
    public String getSubjectDN() throws CertificateEncodingException {
        return CertificateStandardizedUtil.getSubject(x509Certificate);
    }

    /**
     * 获取签发者DN
     *
     * @return 签发者DN
     */
    @Override
    public String getIssuerDN() throws CertificateEncodingException {
        return CertificateStandardizedUtil.getIssuer(x509Certificate);
    }

    /**
     * 获取证书指纹（SM3）
     *
     * @return 指纹的十六进制字符串
     */
    public String getFingerprint(String algorithm) throws CmSdkException {
        try {
            // Hashes the DER encoding with SM3 and hex-encodes the digest; any encoding or digest
            // failure is wrapped in CmSdkException.
            return StringConverter.toHexadecimal(MessageDigestUtil.sm3(x509Certificate.getEncoded()));
        } catch (Exception e) {
            throw new CmSdkException(e);
        }
    }

    /**
     * 获取证书序列号
     *
     * @return 证书序列号
     */
    @Override
    public BigInteger getSerialNumber() {
        return x509Certificate.getSerialNumber();
    }

    /**
     * 获取CommonName
     *
     * @param subject 证书主题
     * @return CommonName
     */
    private String getCommonName(String subject) {
        return Utils.getCommonNameFromSubject(subject);
    }

    /**
     * 获取扩展信息
     *
     * @return 扩展信息
     */
    @Override
    public Map<String, Object> getExtension() {
        return extension;
    }

    /**
     * 设置扩展信息
     *
     * @param e 扩展信息
     */
    public void setExtension(Map<String, Object> e) {
        this.extension = e;
    }

    /**
     * 获取证书扩展项中的值
     *
     * @param key 扩展项键
     * @return 扩展项
     */
    public Object getExtensionValue(String key) {
        // With no extension map set, the result is null, the same as for an absent key.
        if (extension == null) {
            return null;
        }
        return extension.get(key);
    }

    /**
     * 证书实现类的公钥加密方法
     *
     * @param data 数据
     * @return 加密后的结果
     */
    private byte[] encryptImpl(byte[] data) throws CmSdkException {
        return null;
    }

    /**
     * 数字签名
     *
     * @param data            待签名数据
     * @param digestAlgorithm 摘要算法
     * @param pin             PIN码
     * @return 签名结果
     * @throws CmSdkException 数字签名异常
     */
    @Override
    public abstract byte[] pkcs1Digest(byte[] data, String digestAlgorithm, String pin) throws CmSdkException;
}
