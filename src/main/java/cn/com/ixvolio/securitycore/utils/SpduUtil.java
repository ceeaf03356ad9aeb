/*
 * Builds and parses PKCS#7-style ASN.1 messages with the SM algorithms: signed data, enveloped
 * data, and signed-and-enveloped data. Envelope builders draw a fresh SM4 session key and IV,
 * encrypt the content with SM4-CBC, and wrap the key under the recipient's SM2 public key through
 * createRecipientInfos. Signing paths build one SignerInfo, either over the raw text or over
 * DER-encoded authenticated attributes holding the SM3 digest, using a private key or a
 * SignCallback. Decoders reverse this: they recover the session key from the first RecipientInfo,
 * decrypt, then verify the first SignerInfo against the first embedded certificate. The Bouncy
 * Castle provider is registered once, when the class loads.
 */
package cn.com.ixvolio.securitycore.utils;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.Security;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Hashtable;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.BEROctetString;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.cms.Attribute;
import org.bouncycastle.asn1.cms.AttributeTable;
import org.bouncycastle.asn1.cms.CMSAttributes;
import org.bouncycastle.asn1.cms.EncryptedContentInfo;
import org.bouncycastle.asn1.cms.IssuerAndSerialNumber;
import org.bouncycastle.asn1.cms.KeyTransRecipientInfo;
import org.bouncycastle.asn1.cms.RecipientIdentifier;
import org.bouncycastle.asn1.cms.RecipientInfo;
import org.bouncycastle.asn1.cms.Time;
import org.bouncycastle.asn1.pkcs.ContentInfo;
import org.bouncycastle.asn1.pkcs.SignedData;
import org.bouncycastle.asn1.pkcs.SignerInfo;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.Certificate;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.jcajce.provider.asymmetric.x509.CertificateFactory;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.util.encoders.Base64;

/**
 * 国密规范测试工具类
 *
 */
public class SpduUtil {

    //bouncycastle安全提供者
    static {
        // Runs in a static block, so the provider is installed before any method of this class
        // runs; the JCA ignores a second registration under the same provider name.
        Security.addProvider(new BouncyCastleProvider());
    }

    /**
     * 打包数字数字信封（规范版本）
     *
     * @param recipientCert 加密证书（编码格式）
     * @param signerCert    签名证书 （编码格式）
     * @param priKey        签名私钥
     */
    public static byte[] encodeSignedAndEnvelopedData(byte[] recipientCert, byte[] signerCert, byte[] priKey, byte[] plainText) throws Exception {
        // Certificate.getInstance parses the DER bytes into the ASN.1 certificate structure, so
        // malformed certificate bytes are rejected here, before any key or cipher work starts.
        Certificate recipientCertificateStructure = Certificate.getInstance(recipientCert);
        Certificate signerCertificateStructure = Certificate.getInstance(signerCert);

        // makeDigitalEnvelopes signs with the raw private key and puts the SM3 digest of the
        // plaintext into authenticated attributes.
        return makeDigitalEnvelopes(recipientCertificateStructure, signerCertificateStructure, priKey, plainText);
    }

    /**
     * 打包数字数字信封 (规范版本)
     *
     * @param recipientCert 加密证书
     * @param signerCert    签名证书
     * @param signCallback  签名回调
     */
    public static byte[] encodeSignedAndEnvelopedDataWithCallback(byte[] recipientCert, byte[] signerCert, SignCallback signCallback, byte[] plainText) throws Exception {
        Certificate recipientCertificateStructure = Certificate.getInstance(recipientCert);
        Certificate signerCertificateStructure = Certificate.getInstance(signerCert);

        // Builds the same envelope as encodeSignedAndEnvelopedData, but the signature comes from
        // the callback, which receives the DER attribute bytes rather than a key.
        return makeDigitalEnvelopesWithCallback(recipientCertificateStructure, signerCertificateStructure, signCallback, plainText);
    }


    /**
     * 打包数字数字信封（规范版本）
     *
     * @param recipientCert 加密证书（编码格式）
     * @param plainText     数据原文
     */
    public static byte[] encodeEnvelopedData(byte[] recipientCert, byte[] plainText) throws Exception {
        Certificate recipientCertificateStructure = Certificate.getInstance(recipientCert);

        // Produces an enveloped message with no signer; decEnvelopedData or
        // decEnvelopedDataWithCallback can open it.
        return encodeEnvelopedDATA(recipientCertificateStructure, plainText);
    }


    /**
     * 从数字信封里面取出证书
     *
     * @param encodeData
     */
    public static byte[] getSignedAndEnvelopedCert(byte[] encodeData) throws Exception {
        ASN1Sequence asn1Encode = ASN1Sequence.getInstance(encodeData);
        ContentInfo contentInfo = ContentInfo.getInstance(asn1Encode);
        ASN1Encodable content = contentInfo.getContent();
        SignedAndEnvelopedData signedAndEnvelopedData = SignedAndEnvelopedData.getInstance(content);
        // Returns the DER encoding of only the first element of the certificates set; any further
        // certificates are ignored, and no decryption or signature check happens here.
        return signedAndEnvelopedData.getCertificates().getObjectAt(0).toASN1Primitive().getEncoded();
    }

    /**
     * 解数字信封
     *
     * @param encodeKey
     * @param encodeData
     */
    public static byte[] decodeSignedAndEnvelopedData(byte[] encodeKey, byte[] encodeData) throws Exception {
        ASN1Sequence asn1Encode = ASN1Sequence.getInstance(encodeData);

        ContentInfo contentInfo = ContentInfo.getInstance(asn1Encode);
        ASN1Encodable content = contentInfo.getContent();
        SignedAndEnvelopedData signedAndEnvelopedData = SignedAndEnvelopedData.getInstance(content);

        ASN1Set asn1Set = signedAndEnvelopedData.getRecipientInfos();
        // Only the first recipient is read, so the caller's private key must match the first
        // RecipientInfo in the set.
        RecipientInfo recipientInfo = RecipientInfo.getInstance(asn1Set.getObjectAt(0));
        ASN1Encodable asn1Encodable = recipientInfo.getInfo();
        KeyTransRecipientInfo keyTransRecipientInfo = KeyTransRecipientInfo.getInstance(asn1Encodable);
        byte[] data = keyTransRecipientInfo.getEncryptedKey().getOctets();

        // The wrapped session key is stored as a DER cipher structure by createRecipientInfos;
        // decodeDERSM2Cipher turns it back into the form SM2Util.decrypt takes, together with the
        // PKCS#8 private key.
        byte[] decodeKey = SM2Util.decrypt(BCECUtil.convertPKCS8ToECPrivateKey(encodeKey), SM2Util.decodeDERSM2Cipher(data));

        // The IV is read from the content-encryption algorithm parameters, where
        // createEncryptedContentInfo stores it as a DER octet string; any other parameter type
        // fails this cast with a ClassCastException.
        byte[] iv = ((DEROctetString) (signedAndEnvelopedData.getEncryptedContentInfo().getContentEncryptionAlgorithm().getParameters())).getOctets();
        byte[] encodeText = signedAndEnvelopedData.getEncryptedContentInfo().getEncryptedContent().getOctets();
        // Decryption must come before verification, because the signature covers the plaintext
        // (through its digest), not the ciphertext.
        byte[] plainText = SM4Util.decrypt_CBC_Padding(decodeKey, iv, encodeText);

        //验证签名
        CertificateFactory certificateFactory = new CertificateFactory();
        // The verifying public key comes from the first embedded certificate; the builders in this
        // class put only the signer certificate there.
        X509Certificate certificate = (X509Certificate) certificateFactory.engineGenerateCertificate(new ByteArrayInputStream(signedAndEnvelopedData.getCertificates().getObjectAt(0).toASN1Primitive().getEncoded()));

        SignerInfo signerInfo = SignerInfo.getInstance(signedAndEnvelopedData.getSignerInfos().getObjectAt(0));
        byte[] _userData = plainText; //原文
        // With authenticated attributes, the SM3 digest in them must match the decrypted text and
        // the signature is checked over the DER attribute set; without them, the signature is
        // checked directly over the plaintext.
        if (signerInfo.getAuthenticatedAttributes() != null) {
            checkMessageDigest(signerInfo.getAuthenticatedAttributes(), plainText);
            // Re-encoding as DER must reproduce the bytes the signer signed; the builders sign
            // authenticatedAttributes.getEncoded(DER), so messages from this class round-trip.
            _userData = signerInfo.getAuthenticatedAttributes().getEncoded(ASN1Encoding.DER);
        }

        // The false flag matches the one the signing side passes to SM2SignUtil.sign; both sides
        // must use the same value or verification fails.
        boolean verifyResult = SM2SignUtil.signVerify(certificate.getPublicKey().getEncoded(), _userData, false, signerInfo.getEncryptedDigest().getOctets());
        if (!verifyResult) throw new Exception("签名验证失败");
        return plainText;
    }


    /**
     * 解数字信封(解密)
     *
     * @param encodeKey  加密私钥（PKCS8格式）
     * @param encodeData 待解密数据
     */
    public static byte[] decEnvelopedData(byte[] encodeKey, byte[] encodeData) throws Exception {
        // Opens an enveloped message with a PKCS#8 SM2 private key, using the same key recovery
        // and SM4-CBC steps as decodeSignedAndEnvelopedData but with no signature to check.
        ASN1Sequence asn1Encode = ASN1Sequence.getInstance(encodeData);
        ContentInfo contentInfo = ContentInfo.getInstance(asn1Encode);
        ASN1Encodable content = contentInfo.getContent();
        // Parsing uses Bouncy Castle's CMS EnvelopedData, while encodeEnvelopedDATA builds with
        // the unqualified EnvelopedData type, so both must share one field layout for a round trip
        // to work.
        org.bouncycastle.asn1.cms.EnvelopedData envelopedData = org.bouncycastle.asn1.cms.EnvelopedData.getInstance(content);
        ASN1Set asn1Set = envelopedData.getRecipientInfos();
        // Only the first recipient is used, as in decodeSignedAndEnvelopedData.
        RecipientInfo recipientInfo = RecipientInfo.getInstance(asn1Set.getObjectAt(0));

        ASN1Encodable asn1Encodable = recipientInfo.getInfo();
        KeyTransRecipientInfo keyTransRecipientInfo = KeyTransRecipientInfo.getInstance(asn1Encodable);
        byte[] data = keyTransRecipientInfo.getEncryptedKey().getOctets();
        byte[] decodeKey = SM2Util.decrypt(BCECUtil.convertPKCS8ToECPrivateKey(encodeKey), SM2Util.decodeDERSM2Cipher(data));
        byte[] iv = ((DEROctetString) (envelopedData.getEncryptedContentInfo().getContentEncryptionAlgorithm().getParameters())).getOctets();
        byte[] encodeText = envelopedData.getEncryptedContentInfo().getEncryptedContent().getOctets();

        return SM4Util.decrypt_CBC_Padding(decodeKey, iv, encodeText);
    }

    /**
     * 解数字信封(解密)
     *
     * @param decryptCallback
     * @param encodeData
     */
    public static byte[] decEnvelopedDataWithCallback(DecryptCallback decryptCallback, byte[] encodeData) throws Exception {
        ASN1Sequence asn1Encode = ASN1Sequence.getInstance(encodeData);
        ContentInfo contentInfo = ContentInfo.getInstance(asn1Encode);
        ASN1Encodable content = contentInfo.getContent();
        org.bouncycastle.asn1.cms.EnvelopedData envelopedData = org.bouncycastle.asn1.cms.EnvelopedData.getInstance(content);
        ASN1Set asn1Set = envelopedData.getRecipientInfos();
        RecipientInfo recipientInfo = RecipientInfo.getInstance(asn1Set.getObjectAt(0));

        ASN1Encodable asn1Encodable = recipientInfo.getInfo();
        KeyTransRecipientInfo keyTransRecipientInfo = KeyTransRecipientInfo.getInstance(asn1Encodable);
        byte[] data = keyTransRecipientInfo.getEncryptedKey().getOctets();
        // The callback receives the parsed SM2 cipher and must return the raw SM4 session key, so
        // the private key itself never enters this method.
        byte[] decodeKey = decryptCallback.decrypt(SM2Util.decodeDERSM2Cipher(data));
        byte[] iv = ((DEROctetString) (envelopedData.getEncryptedContentInfo().getContentEncryptionAlgorithm().getParameters())).getOctets();
        byte[] encodeText = envelopedData.getEncryptedContentInfo().getEncryptedContent().getOctets();

        return SM4Util.decrypt_CBC_Padding(decodeKey, iv, encodeText);
    }


    /**
     * 数字签名
     *
     * @param signCert 签名证书 （编码格式）
     * @param priKey   签名私钥
     * @param plainTxt 数据原文
     */
    public static byte[] encodeSignedData(byte[] signCert, byte[] priKey, byte[] plainTxt) throws Exception {
        Certificate signerCertificateStructure = Certificate.getInstance(signCert);

        // makeSignedData always embeds the plaintext and signs authenticated attributes that carry
        // its SM3 digest.
        return makeSignedData(signerCertificateStructure, priKey, plainTxt);
    }


    /**
     * 数字签名
     *
     * @param signCert      签名证书
     * @param signCallback  签名回调
     * @param plainTxt      数据原文
     * @param isContainText true：带原文，false：不带原文
     */
    public static byte[] encodeSignedDataWithCallback(byte[] signCert, SignCallback signCallback, byte[] plainTxt, boolean isContainText) throws Exception {
        Certificate signerCertificateStructure = Certificate.getInstance(signCert);

        // Unlike encodeSignedData, this path signs the plaintext directly with no authenticated
        // attributes, and leaves the content out when isContainText is false.
        return makeSignedDataWithCallback(signerCertificateStructure, signCallback, plainTxt, isContainText);
    }


    /**
     * 验证数字签名
     *
     * @param encodeData
     */
    public static byte[] decodeSignedData(byte[] encodeData, byte[] rawData) throws Exception {
        ASN1Sequence asn1Encode = ASN1Sequence.getInstance(encodeData);
        ContentInfo contentInfo = ContentInfo.getInstance(asn1Encode);
        ASN1Encodable content = contentInfo.getContent();
        SignedData signedData = SignedData.getInstance(content);

        byte[] plainText;

        // When rawData is null, the text is read from the embedded content, as produced by
        // encodeSignedData or with isContainText true; for detached signatures the caller passes
        // the original bytes. A supplied rawData is used even when content is embedded.
        if (rawData == null) {
            plainText = ((DEROctetString) (signedData.getContentInfo().getContent())).getOctets();
        } else {
            plainText = rawData;
        }

        if (plainText == null) throw new Exception("签名结构错误");

        //验证
        CertificateFactory certificateFactory = new CertificateFactory();
        X509Certificate certificate = (X509Certificate) certificateFactory.engineGenerateCertificate(new ByteArrayInputStream(signedData.getCertificates().getObjectAt(0).toASN1Primitive().getEncoded()));

        SignerInfo signerInfo = SignerInfo.getInstance(signedData.getSignerInfos().getObjectAt(0));
        byte[] _userData = plainText; //原文
        if (signerInfo.getAuthenticatedAttributes() != null) {
            // Same rule as in decodeSignedAndEnvelopedData: a digest mismatch throws before any
            // signature check runs.
            checkMessageDigest(signerInfo.getAuthenticatedAttributes(), plainText);
            _userData = signerInfo.getAuthenticatedAttributes().getEncoded(ASN1Encoding.DER);
        }

        boolean verifyResult = SM2SignUtil.signVerify(certificate.getPublicKey().getEncoded(), _userData, false, signerInfo.getEncryptedDigest().getOctets());
        if (!verifyResult) throw new Exception("签名验证失败");
        // Returns the verified content, which is the caller's rawData array itself when one was
        // passed in.
        return plainText;
    }

    /**
     * 数字信封
     *
     * @param recipientCert 接收方证书 (编码格式的公钥证书）
     * @param plainText     数据原文
     */
    public static byte[] encodeEnvelopedDATA(Certificate recipientCert, byte[] plainText) throws Exception {
        // Each call draws a new session key and IV, so enveloping the same text twice gives
        // different bytes.
        ASN1Integer version = new ASN1Integer(1);
        byte[] encKey = SM4Util.generateKey(); // 随机生成会话密钥
        // The IV comes from the same generator as the key and is stored in clear in the algorithm
        // parameters, where the decoders read it back.
        byte[] iv = SM4Util.generateKey(); //初始向量

        // The recipient wrap and the content encryption must use this same encKey, since the
        // recipient unwraps it to decrypt the content.
        ASN1Set recipientInfos = createRecipientInfos(recipientCert, encKey);
        EncryptedContentInfo encryptedContentInfo = createEncryptedContentInfo(plainText, encKey, iv);

        EnvelopedData envelopedData = new EnvelopedData(version, recipientInfos, encryptedContentInfo);
        ContentInfo contentInfo = new ContentInfo(PKCSObjectIdentifiers.PKCS7_EnvelopedDATA, envelopedData);

        return contentInfo.toASN1Primitive().getEncoded(ASN1Encoding.DER);
    }


    /**
     * (规范格式）构建数字信封
     *
     * @param recipientCert 接收方证书 (编码格式的公钥证书）
     * @param signerCert    签名证书 (编码格式的公钥证书）
     * @param signCallback  签名回调
     * @param plainText     数据原文
     */
    private static byte[] makeDigitalEnvelopesWithCallback(Certificate recipientCert, Certificate signerCert, SignCallback signCallback, byte[] plainText) throws Exception {
        // Assembles SignedAndEnvelopedData from the wrapped key, the SM3 digest algorithm set, the
        // encrypted content, the signer certificate and one SignerInfo.
        ASN1Integer version = new ASN1Integer(1);
        byte[] encKey = SM4Util.generateKey(); // 随机生成会话密钥
        byte[] iv = SM4Util.generateKey(); // 初始向量

        ASN1Set recipientInfos = createRecipientInfos(recipientCert, encKey);

        AlgorithmIdentifier digestAlgorithms = new AlgorithmIdentifier(PKCSObjectIdentifiers.SM3, null);
        ASN1Set algorithmIdentifiers = new DERSet(digestAlgorithms);

        EncryptedContentInfo encryptedContentInfo = createEncryptedContentInfo(plainText, encKey, iv);

        ASN1Set setCerts = new DERSet(signerCert);

        // The signature covers the plaintext's SM3 digest inside authenticated attributes, not the
        // ciphertext, so a receiver must decrypt before verifying.
        SignerInfo signerInfo = getSignerInfoWithAttrWithCallback(signerCert, signCallback, plainText);
        ASN1Set signerInfos = new DERSet(signerInfo);

        SignedAndEnvelopedData signedAndEnvelopedData = new SignedAndEnvelopedData(version, recipientInfos, algorithmIdentifiers, encryptedContentInfo, setCerts, null, signerInfos);

        ContentInfo contentInfo = new ContentInfo(PKCSObjectIdentifiers.PKCS7_SIGNEDANDENVELOPEDDATA, signedAndEnvelopedData);

        return contentInfo.toASN1Primitive().getEncoded(ASN1Encoding.DER);
    }


    /**
     * (规范格式）构建数字信封
     *
     * @param recipientCert 接收方证书 (编码格式的公钥证书）
     * @param signerCert    签名证书 (编码格式的公钥证书）
     * @param signerKey     签名私钥
     * @param plainText     数据原文
     */
    private static byte[] makeDigitalEnvelopes(Certificate recipientCert, Certificate signerCert, byte[] signerKey, byte[] plainText) throws Exception {
        // Same structure as makeDigitalEnvelopesWithCallback; only the signing step differs, using
        // signerKey directly.
        ASN1Integer version = new ASN1Integer(1);
        byte[] encKey = SM4Util.generateKey(); // 随机生成会话密钥
        byte[] iv = SM4Util.generateKey(); //初始向量

        ASN1Set recipientInfos = createRecipientInfos(recipientCert, encKey);
        AlgorithmIdentifier digestAlgorithms = new AlgorithmIdentifier(PKCSObjectIdentifiers.SM3, null);
        ASN1Set algorithmIdentifiers = new DERSet(digestAlgorithms);

        EncryptedContentInfo encryptedContentInfo = createEncryptedContentInfo(plainText, encKey, iv);

        ASN1Set setCerts = new DERSet(signerCert);
        SignerInfo signerInfo = getSignerInfoWithAttr(signerCert, signerKey, plainText);
        ASN1Set signerInfos = new DERSet(signerInfo);

        SignedAndEnvelopedData signedAndEnvelopedData = new SignedAndEnvelopedData(version, recipientInfos, algorithmIdentifiers, encryptedContentInfo, setCerts, null, signerInfos);
        ContentInfo contentInfo = new ContentInfo(PKCSObjectIdentifiers.PKCS7_SIGNEDANDENVELOPEDDATA, signedAndEnvelopedData);

        return contentInfo.toASN1Primitive().getEncoded(ASN1Encoding.DER);
    }


    /**
     * Embeds the plaintext as a BER octet string in a data ContentInfo, which is where
     * decodeSignedData reads it when rawData is null.
     */
    private static byte[] makeSignedData(Certificate signer, byte[] signerKey, byte[] plainText) throws Exception {
        ASN1Integer version = new ASN1Integer(1);

        AlgorithmIdentifier digestAlgorithms = new AlgorithmIdentifier(PKCSObjectIdentifiers.SM3, null);
        ASN1Set algorithmIdentifiers = new DERSet(digestAlgorithms);

        ContentInfo contentInfo = new ContentInfo(PKCSObjectIdentifiers.PKCS7DATA, new BEROctetString(plainText));

        ASN1Set certs = new DERSet(signer);
        SignerInfo signerInfo = getSignerInfoWithAttr(signer, signerKey, plainText);
        ASN1Set signerInfos = new DERSet(signerInfo);

        SignedData signedData = new SignedData(version, algorithmIdentifiers, contentInfo, certs, null, signerInfos);
        ContentInfo content = new ContentInfo(PKCSObjectIdentifiers.PKCS7_SignedDATA, signedData);

        return content.toASN1Primitive().getEncoded(ASN1Encoding.DER);
    }


    /**
     * With isContainText false, the inner ContentInfo carries only the data type, so a verifier
     * must obtain the text elsewhere and pass it as rawData.
     */
    private static byte[] makeSignedDataWithCallback(Certificate signer, SignCallback signCallback, byte[] plainText, boolean isContainText) throws Exception {
        ASN1Integer version = new ASN1Integer(1);

        AlgorithmIdentifier digestAlgorithms = new AlgorithmIdentifier(PKCSObjectIdentifiers.SM3, null);
        ASN1Set algorithmIdentifiers = new DERSet(digestAlgorithms);

        ContentInfo contentInfo;
        if (isContainText) {
            contentInfo = new ContentInfo(PKCSObjectIdentifiers.PKCS7DATA, new BEROctetString(plainText));
        } else {
            contentInfo = new ContentInfo(PKCSObjectIdentifiers.PKCS7DATA, null);
        }

        ASN1Set certs = new DERSet(signer);
        // getSignerInfoWithCallback signs the plaintext itself and adds no authenticated
        // attributes, so verification takes the direct-plaintext branch.
        SignerInfo signerInfo = getSignerInfoWithCallback(signer, signCallback, plainText);
        ASN1Set signerInfos = new DERSet(signerInfo);

        SignedData signedData = new SignedData(version, algorithmIdentifiers, contentInfo, certs, null, signerInfos);
        ContentInfo content = new ContentInfo(PKCSObjectIdentifiers.PKCS7_SignedDATA, signedData);

        return content.toASN1Primitive().getEncoded(ASN1Encoding.DER);
    }


    /**
     * @param recipientCert 接收方证书
     * @param encodeKey     会话密钥
     */
    private static ASN1Set createRecipientInfos(Certificate recipientCert, byte[] encodeKey) throws Exception {
        // The recipient is identified by the issuer name and serial number from its certificate,
        // which lets a receiver match the RecipientInfo to its key pair.
        IssuerAndSerialNumber issuerAndSerialNumber = new IssuerAndSerialNumber(recipientCert.getIssuer(), recipientCert.getSerialNumber().getValue());
        AlgorithmIdentifier keyEncryptionAlgorithm = new AlgorithmIdentifier(PKCSObjectIdentifiers.SM2_3PublicKeyEncryption, null);

        // Re-encodes the certificate and parses it with Bouncy Castle's factory to obtain a
        // PublicKey whose encoded form is passed to SM2Util.encrypt.
        X509Certificate certificate = (X509Certificate) new org.bouncycastle.jcajce.provider.asymmetric.x509.CertificateFactory().engineGenerateCertificate(new ByteArrayInputStream(recipientCert.getEncoded()));
        byte[] encryptedKey = SM2Util.encodeSM2CipherToDER(SM2Util.encrypt(certificate.getPublicKey().getEncoded(), encodeKey)); //会话密钥
        KeyTransRecipientInfo keyTransRecipientInfo = new KeyTransRecipientInfo(new RecipientIdentifier(issuerAndSerialNumber), keyEncryptionAlgorithm, new DEROctetString(encryptedKey));
        // The set holds exactly one RecipientInfo, which matches the decoders reading index 0.
        return new DERSet(new RecipientInfo(keyTransRecipientInfo));
    }

    /**
     * @param plainText 待加密数据
     * @param encodeKey 加密的对称密钥
     * @param iv        初使向量
     */
    private static EncryptedContentInfo createEncryptedContentInfo(byte[] plainText, byte[] encodeKey, byte[] iv) throws Exception {
        // Encrypts with SM4 in CBC mode with padding and records the IV as the algorithm
        // parameter, so the message carries everything needed for decryption except the session
        // key.
        try {
            AlgorithmIdentifier contentEncryptionAlgorithm = new AlgorithmIdentifier(PKCSObjectIdentifiers.SM4_CBC, new DEROctetString(iv));
            byte[] encryptText = SM4Util.encrypt_CBC_Padding(plainText, encodeKey, iv); //原文密文
            return new EncryptedContentInfo(PKCSObjectIdentifiers.PKCS7DATA, contentEncryptionAlgorithm, new DEROctetString(encryptText));
        } catch (SecurityException e) {
            // Only SecurityException is rewrapped here; other exceptions from SM4Util propagate
            // unchanged.
            throw new Exception("Create RecipientInfos error!", e);
        }
    }

    /**
     * Signs the raw plaintext with the private key and builds a SignerInfo with no authenticated
     * attributes.
     */
    private static SignerInfo getSignerInfo(Certificate signerCert, byte[] signerPrivKey, byte[] plainText) throws Exception {
        SignerInfo result = null;
        try {
            ASN1Integer version = new ASN1Integer(1);
            org.bouncycastle.asn1.pkcs.IssuerAndSerialNumber issuerAndSerialNumber = new org.bouncycastle.asn1.pkcs.IssuerAndSerialNumber(signerCert.getIssuer(), signerCert.getSerialNumber().getValue());
            AlgorithmIdentifier digestAlgorithms = new AlgorithmIdentifier(PKCSObjectIdentifiers.SM3, null);
            AlgorithmIdentifier digestEncryptionAlgorithm = new AlgorithmIdentifier(PKCSObjectIdentifiers.SM3WithSM2SIGN);

            byte[] encryptedDigest = SM2SignUtil.sign(signerPrivKey, plainText, false);
            DEROctetString derEncryptedDigest = new DEROctetString(encryptedDigest);

            result = new SignerInfo(version, issuerAndSerialNumber, digestAlgorithms, null, digestEncryptionAlgorithm, derEncryptedDigest, null);
        } catch (SecurityException e) {
            throw new Exception("Create SignerInfo error!", e);
        } catch (Exception ee) {
            throw ee;
        }

        return result;
    }


    /**
     * Builds the same SignerInfo as getSignerInfo, but the signature is produced by the callback
     * instead of a private key.
     */
    private static SignerInfo getSignerInfoWithCallback(Certificate signerCert, SignCallback signCallback, byte[] plainText) throws Exception {
        SignerInfo result = null;
        try {
            ASN1Integer version = new ASN1Integer(1);
            org.bouncycastle.asn1.pkcs.IssuerAndSerialNumber issuerAndSerialNumber = new org.bouncycastle.asn1.pkcs.IssuerAndSerialNumber(signerCert.getIssuer(), signerCert.getSerialNumber().getValue());
            AlgorithmIdentifier digestAlgorithms = new AlgorithmIdentifier(PKCSObjectIdentifiers.SM3, null);
            AlgorithmIdentifier digestEncryptionAlgorithm = new AlgorithmIdentifier(PKCSObjectIdentifiers.SM3WithSM2SIGN);

            // The callback receives the plaintext plus the Base64 of the signer certificate's DER
            // encoding to identify the signer; its return value is stored unchanged as the
            // signature.
            byte[] encryptedDigest = signCallback.getSignature(plainText, Base64.toBase64String(signerCert.getEncoded()));
            DEROctetString derEncryptedDigest = new DEROctetString(encryptedDigest);

            result = new SignerInfo(version, issuerAndSerialNumber, digestAlgorithms, null, digestEncryptionAlgorithm, derEncryptedDigest, null);
        } catch (SecurityException e) {
            throw new Exception("Create SignerInfo error!", e);
        } catch (Exception ee) {
            throw ee;
        }

        return result;
    }

    /**
     * Hashes the whole array in one pass; the output length comes from getDigestSize, which is 32
     * bytes for SM3, and a null array throws NullPointerException at srcByte.length.
     */
    private static byte[] SM3Digest(byte[] srcByte) {
        SM3Digest sm3 = new SM3Digest();
        sm3.update(srcByte, 0, srcByte.length);
        byte[] md = new byte[sm3.getDigestSize()];
        sm3.doFinal(md, 0);
        return md;
    }

    /**
     * The messageDigest attribute must be present with exactly one value, so zero or two values
     * fail. MessageDigest.isEqual returns false on any length or byte difference, and both
     * failures throw the same message.
     */
    private static void checkMessageDigest(ASN1Set authenticatedAttributes, byte[] content) throws Exception {
        Attribute digestAttr = new AttributeTable(authenticatedAttributes).get(CMSAttributes.messageDigest);
        if (digestAttr == null || digestAttr.getAttrValues().size() != 1) throw new Exception("签名验证失败");
        byte[] expected = ASN1OctetString.getInstance(digestAttr.getAttrValues().getObjectAt(0)).getOctets();
        if (!MessageDigest.isEqual(expected, SM3Digest(content))) throw new Exception("签名验证失败");
    }


    /**
     * Hashes the plaintext with SM3 and adds the digest as a messageDigest attribute, with
     * contentType and the current signingTime, then signs the DER encoding of that attribute set
     * instead of the plaintext.
     */
    private static SignerInfo getSignerInfoWithAttr(Certificate signerCert, byte[] signerPrivKey, byte[] plainText) throws Exception {
        SignerInfo result = null;
        try {
            ASN1Integer version = new ASN1Integer(1);
            org.bouncycastle.asn1.pkcs.IssuerAndSerialNumber issuerAndSerialNumber = new org.bouncycastle.asn1.pkcs.IssuerAndSerialNumber(signerCert.getIssuer(), signerCert.getSerialNumber().getValue());
            AlgorithmIdentifier digestAlgorithms = new AlgorithmIdentifier(PKCSObjectIdentifiers.SM3, null);
            AlgorithmIdentifier digestEncryptionAlgorithm = new AlgorithmIdentifier(PKCSObjectIdentifiers.SM3WithSM2SIGN);

            byte[] sm3Digest = SM3Digest(plainText);  //此数据杂凑值摘要

            // The Hashtable is keyed by attribute type, so each type appears once; insertion order
            // does not matter because the DER set encoding orders the elements.
            Hashtable attrs = new Hashtable();
            // signingTime comes from the current clock, so two signatures over the same text
            // differ.
            Attribute attr = new Attribute(CMSAttributes.signingTime, new DERSet(new Time(new Date())));
            Attribute attrContentType = new Attribute(CMSAttributes.contentType, new DERSet(PKCSObjectIdentifiers.PKCS7));
            Attribute attrMessageDigest = new Attribute(CMSAttributes.messageDigest, new DERSet(new DEROctetString(sm3Digest)));

            attrs.put(attrContentType.getAttrType(), attrContentType);
            attrs.put(attr.getAttrType(), attr);
            attrs.put(attrMessageDigest.getAttrType(), attrMessageDigest);

            AttributeTable signedAttr = new AttributeTable(attrs);

            ASN1Set authenticatedAttributes = new DERSet(signedAttr.toASN1EncodableVector());

            // The verifier re-creates these exact bytes with getEncoded(DER) on the received set,
            // so the signed bytes and the stored set must come from this same DERSet.
            byte[] originBytes = authenticatedAttributes.getEncoded(ASN1Encoding.DER);

            byte[] encryptedDigest = SM2SignUtil.sign(signerPrivKey, originBytes, false);
            DEROctetString derEncryptedDigest = new DEROctetString(encryptedDigest);
            result = new SignerInfo(version, issuerAndSerialNumber, digestAlgorithms, authenticatedAttributes, digestEncryptionAlgorithm, derEncryptedDigest, null);
        } catch (SecurityException e) {
            throw new Exception("Create SignerInfo error!", e);
        } catch (Exception ee) {
            throw ee;
        }

        return result;
    }


    /**
     * Same attribute construction as getSignerInfoWithAttr, with the signature delegated to the
     * callback.
     */
    private static SignerInfo getSignerInfoWithAttrWithCallback(Certificate signerCert, SignCallback signerPrivCallback, byte[] plainText) throws Exception {
        SignerInfo result = null;
        try {
            ASN1Integer version = new ASN1Integer(1);
            org.bouncycastle.asn1.pkcs.IssuerAndSerialNumber issuerAndSerialNumber = new org.bouncycastle.asn1.pkcs.IssuerAndSerialNumber(signerCert.getIssuer(), signerCert.getSerialNumber().getValue());
            AlgorithmIdentifier digestAlgorithms = new AlgorithmIdentifier(PKCSObjectIdentifiers.SM3, null);
            AlgorithmIdentifier digestEncryptionAlgorithm = new AlgorithmIdentifier(PKCSObjectIdentifiers.SM3WithSM2SIGN);

            byte[] sm3Digest = SM3Digest(plainText);  //此数据杂凑值摘要

            Hashtable attrs = new Hashtable();
            Attribute attr = new Attribute(CMSAttributes.signingTime, new DERSet(new Time(new Date())));
            Attribute attrContentType = new Attribute(CMSAttributes.contentType, new DERSet(PKCSObjectIdentifiers.PKCS7));
            Attribute attrMessageDigest = new Attribute(CMSAttributes.messageDigest, new DERSet(new DEROctetString(sm3Digest)));

            attrs.put(attrContentType.getAttrType(), attrContentType);
            attrs.put(attr.getAttrType(), attr);
            attrs.put(attrMessageDigest.getAttrType(), attrMessageDigest);

            AttributeTable signedAttr = new AttributeTable(attrs);
            ASN1Set authenticatedAttributes = new DERSet(signedAttr.toASN1EncodableVector());
            byte[] originBytes = authenticatedAttributes.getEncoded(ASN1Encoding.DER);

            // The callback is handed the DER attribute bytes here, while getSignerInfoWithCallback
            // hands it the raw plaintext, so a callback used by both must sign whatever bytes it
            // receives.
            byte[] encryptedDigest = signerPrivCallback.getSignature(originBytes, Base64.toBase64String(signerCert.getEncoded()));
            DEROctetString derEncryptedDigest = new DEROctetString(encryptedDigest);
            result = new SignerInfo(version, issuerAndSerialNumber, digestAlgorithms, authenticatedAttributes, digestEncryptionAlgorithm, derEncryptedDigest, null);

        } catch (SecurityException e) {
            throw new Exception("Create SignerInfo error!", e);
        } catch (Exception ee) {
            throw ee;
        }

        return result;
    }


    public static void main(String[] args) throws Exception {
        // The narrowing cast turns 0xA0 (160) into the signed byte -96, and that is the value
        // printed.
        System.out.println(((byte) (0xA0)));
    }

}
