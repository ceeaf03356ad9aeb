/*
 * Implements the ICStore key and certificate store on top of the CosignContainer singleton and
 * ContainerUtil, where each key lives in a container whose id is derived from its public key's X
 * coordinate. Keys are created and used for signing inside containers under a caller's pin, and
 * CSRs and self-signed certificates are built with Bouncy Castle. issueSelf is the shared last
 * step that turns a request plus a ContentSigner into a Base64 certificate. CA-issued certificates
 * come from CosignRequestUtil and only for cosign containers. Import, listing, lookup, PIN change
 * and deletion also go through the containers, and most failures are rethrown as CmSdkException.
 */
package cn.com.ixvolio.cmsdk.base.business.pbkdf;

import cn.com.ixvolio.cmsdk.base.asn1.SM2Signature;
import cn.com.ixvolio.cmsdk.base.business.pbkdf.helper.CosSignOutputStream;
import cn.com.ixvolio.cmsdk.base.business.pbkdf.helper.SignOutputStream;
import cn.com.ixvolio.cmsdk.base.cm.CMAlgorithmIdentifier;
import cn.com.ixvolio.cmsdk.base.cm.ICStore;
import cn.com.ixvolio.cmsdk.base.cm.ICertificate;
import cn.com.ixvolio.cmsdk.base.data.entity.Certificate;
import cn.com.ixvolio.cmsdk.base.data.entity.IssueCertificate;
import cn.com.ixvolio.cmsdk.base.exception.CmSdkException;
import cn.com.ixvolio.cmsdk.base.utils.CertificateConverter;
import cn.com.ixvolio.cmsdk.base.utils.Utils;
import cn.com.ixvolio.securitycore.CosignContainer;
import cn.com.ixvolio.securitycore.entity.Container;
import cn.com.ixvolio.securitycore.entity.ContainerType;
import cn.com.ixvolio.securitycore.entity.EccCipherBlob;
import cn.com.ixvolio.securitycore.entity.EccPublicKeyBlob;
import cn.com.ixvolio.securitycore.entity.SKF_EnvelopedKeyBlob;
import cn.com.ixvolio.securitycore.entity.ca.IssueRequest;
import cn.com.ixvolio.securitycore.http.CosignRequestUtil;
import cn.com.ixvolio.securitycore.utils.BCECUtil;
import cn.com.ixvolio.securitycore.utils.ContainerUtil;
import cn.com.ixvolio.securitycore.utils.FileUtil;
import cn.com.ixvolio.securitycore.utils.KeyUtil;
import cn.com.ixvolio.optd.utils.PKCS5PBES2;
import cn.com.ixvolio.securitycore.utils.SM2SignUtil;
import cn.com.ixvolio.securitycore.utils.StringConverter;

import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.pkcs.CertificationRequest;
import org.bouncycastle.asn1.pkcs.CertificationRequestInfo;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509ExtensionUtils;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.bouncycastle.util.encoders.Base64;

public class PbkCertificateStore implements ICStore {

    private static final String TAG = "cosign-sdk";

    /**
     * Generates a new key pair under the given pin and returns the id of the container that holds
     * it. The alias is passed in as the key pair's name, and the id is derived from the public
     * key's X coordinate.
     */
    @Override
    public String createKey(String pin, String alias, String propertyJson) throws CmSdkException {
        try {
            EccPublicKeyBlob publicKeyBlob = CosignContainer.getInstance().SKF_GenECCKeyPair(pin, alias);
            // The X coordinate is the only input to the id, and createSM2PKCS10 and
            // createSM2SelfCert derive ids from public keys the same way, so the ids they compute
            // name this container.
            return ContainerUtil.getContainerId(publicKeyBlob.getmXCoordinate());
        } catch (Exception e) {
            throw new CmSdkException(e);
        }
    }

    /**
     * Builds and signs a PKCS#10 request inside a container: an existing one when containerId is
     * non-empty, otherwise a new key pair named by the subject's CN. The request info carries no
     * attributes. Its DER encoding is signed by the container under pin, and that result becomes
     * the signature bit string, labelled with the SM3-with-SM2 OID.
     */
    @Override
    public PKCS10CertificationRequest createSM2PKCS10(String containerId, String subject, String pin) throws CmSdkException {
        try {
            PublicKey publicKey;
            // Null and empty ids both take the generate path, where containerId is reassigned so
            // that the signing call below addresses the newly created container.
            if (containerId != null && containerId.length() != 0) {
                Container container = ContainerUtil.getContainer(containerId, false);
                publicKey = container.getPublicKey(true).toPublickey();
            } else {
                String commonName = Utils.getCommonNameFromSubject(subject);
                EccPublicKeyBlob publicKeyBlob = CosignContainer.getInstance().SKF_GenECCKeyPair(pin, commonName);
                publicKey = publicKeyBlob.toPublickey();
                containerId = ContainerUtil.getContainerId(publicKeyBlob.getmXCoordinate());
            }

            SubjectPublicKeyInfo publicKeyInfo = SubjectPublicKeyInfo.getInstance(publicKey.getEncoded());
            CertificationRequestInfo info = new CertificationRequestInfo(new X500Name(subject), publicKeyInfo, null);
            byte[] signValue = CosignContainer.getInstance().SKF_ECCSignData(containerId, pin, info.getEncoded());
            CertificationRequest certificationRequest = new CertificationRequest(info, new AlgorithmIdentifier(new ASN1ObjectIdentifier(CMAlgorithmIdentifier.SM3_WITH_SM2_ENCRYPTION_ALGORITHM_OID)), new DERBitString(signValue));
            return new PKCS10CertificationRequest(certificationRequest);
        } catch (Exception e) {
            throw new CmSdkException(e);
        }
    }

    /**
     * The signing certificate is signed through the container named by containerId, or without
     * one by the container of the request's key. When csr is given, its public key and subject
     * become the certificate's, so the key being certified can differ from the key that signs it.
     */
    @Override
    public IssueCertificate createSM2SelfCert(String containerId, String subject, String csr, String pin, boolean isKeyEncipherment) throws CmSdkException {
        try {

            // A supplied csr is Base64 DER, and issueSelf reads only its subject and public key
            // from it.
            PKCS10CertificationRequest certificationRequest = csr == null ?
                    createSM2PKCS10(containerId, subject, pin): new PKCS10CertificationRequest(Base64.decode(csr));
            // Without a containerId the request's key (new when csr is null) names the signing
            // container.
            final String signerId = containerId != null && containerId.length() != 0 ? containerId
                    : ContainerUtil.getContainerId(BCECUtil.convertX509ToECPublicKey(certificationRequest.getSubjectPublicKeyInfo().getEncoded()));
            IssueCertificate issueCertificate = new IssueCertificate();
            // Passing true when an encryption certificate will follow, and null otherwise, lets
            // the signing certificate also cover data encipherment when it is the only certificate
            // issued.
            String signCert = issueSelf(subject, certificationRequest, new ContentSigner() {

                        // The anonymous signer captures signerId and pin, so both must stay
                        // effectively final in this method.
                        private final CosSignOutputStream outputStream = new CosSignOutputStream(signerId,pin);

                        @Override
                        public AlgorithmIdentifier getAlgorithmIdentifier() {
                            return outputStream.getAlgorithmIdentifier();
                        }

                        // Bouncy Castle writes the TBSCertificate bytes into the stream returned
                        // here and then calls getSignature, so the container signs exactly what
                        // the builder encoded.
                        @Override
                        public OutputStream getOutputStream() {
                            return outputStream;
                        }

                        @Override
                        public byte[] getSignature() {
                            return outputStream.getSignature();
                        }
                    },
                    isKeyEncipherment ? true : null);
            issueCertificate.setSigncert(signCert);
            if(isKeyEncipherment){
                // The encryption key pair is generated in software rather than in a container. Its
                // private key is therefore returned to the caller Base64-encoded and flagged as
                // unprotected.
                KeyPair encKeyPair = KeyUtil.createSM2KeyPair();
                // The encryption certificate is signed by its own key, with subject as issuer, and
                // false limits its key usage to dataEncipherment.
                issueCertificate.setEncCert(createSM2SelfCert(subject,encKeyPair,false));
                issueCertificate.setEncKey(Base64.toBase64String(encKeyPair.getPrivate().getEncoded()));
                issueCertificate.setEncKeyProtected(false);
            }
            return issueCertificate;
        } catch (Exception e) {
            throw new CmSdkException(e);
        }
    }

    /**
     * Self-issues a certificate for a software key pair. A PKCS#10 request is built and signed
     * with the private key, and issueSelf reads only its subject and public key before signing the
     * certificate with the same key. The boolean is boxed and never null, so it selects
     * digitalSignature (true) or dataEncipherment (false), never the combined usage.
     */
    public String createSM2SelfCert(String subject, KeyPair keyPair, boolean isKeyEncipherment) throws CmSdkException {
        try {
            SubjectPublicKeyInfo publicKeyInfo = SubjectPublicKeyInfo.getInstance(keyPair.getPublic().getEncoded());
            CertificationRequestInfo info = new CertificationRequestInfo(new X500Name(subject), publicKeyInfo, null);
            // signRS yields r and s separately, and SM2Signature encodes them together so the bit
            // string holds a single encoded signature value.
            BigInteger[] rs = SM2SignUtil.signRS(keyPair.getPrivate().getEncoded(), info.getEncoded(), false);
            SM2Signature signature = new SM2Signature(rs[0].toByteArray(), rs[1].toByteArray());
            CertificationRequest certificationRequest = new CertificationRequest(info, new AlgorithmIdentifier(new ASN1ObjectIdentifier(CMAlgorithmIdentifier.SM3_WITH_SM2_ENCRYPTION_ALGORITHM_OID)), new DERBitString(signature.getEncoded()));
            return issueSelf(subject, new PKCS10CertificationRequest(certificationRequest), new ContentSigner() {

                private final SignOutputStream outputStream = new SignOutputStream(keyPair.getPrivate().getEncoded());

                @Override
                public AlgorithmIdentifier getAlgorithmIdentifier() {
                    return outputStream.getAlgorithmIdentifier();
                }

                @Override
                public OutputStream getOutputStream() {
                    return outputStream;
                }

                @Override
                public byte[] getSignature() {
                    return outputStream.getSignature();
                }
            },isKeyEncipherment);
        } catch (Exception e) {
            throw new CmSdkException(e);
        }
    }


    /**
     * Asks the cosign service to issue certificates for csr. Containers whose type is not
     * SM2CosignKey are rejected before any request is sent. The container's kid bytes, turned into
     * a String with the platform default charset, are sent along with the request.
     */
    @Override
    public IssueCertificate createSM2Cert(String containerId, String subject, String csr, String pin, boolean isKeyEncipherment) throws CmSdkException {
        try {
            Map<String, String> subjectMap = Utils.parseSubject(subject);
            Container container = ContainerUtil.getContainer(containerId, false);
            if (container.getType() != ContainerType.SM2CosignKey) {
                throw new CmSdkException("非协同密钥");
            }
            byte[] data = container.getKid(true);
            IssueRequest request = new IssueRequest();
            request.setCertReq(csr);
            request.setCertType(isKeyEncipherment ? "1" : "2");
            // Only these six subject attributes are forwarded, and keys absent from the parsed
            // subject leave the matching request field unset.
            if (subjectMap.containsKey("CN")) request.setCertCn(subjectMap.get("CN"));
            if (subjectMap.containsKey("O")) request.setCertO(subjectMap.get("O"));
            if (subjectMap.containsKey("OU")) request.setCertOU(subjectMap.get("OU"));
            if (subjectMap.containsKey("L")) request.setCertL(subjectMap.get("L"));
            if (subjectMap.containsKey("S")) request.setCertS(subjectMap.get("S"));
            if (subjectMap.containsKey("E")) request.setCertE(subjectMap.get("E"));

            Map<String, Object> map = CosignRequestUtil.issueCert(request, new String(data));
            // A response without signatureCert counts as failure and ends in the wrapped exception
            // below. The encryption certificate and key are optional, and a returned key is
            // flagged as protected, unlike the software key from createSM2SelfCert.
            if (map.containsKey("signatureCert")) {
                IssueCertificate issueCertificate = new IssueCertificate();
                issueCertificate.setSigncert((String) map.get("signatureCert"));
                if (map.containsKey("encryptionCert"))
                    issueCertificate.setEncCert((String) map.get("encryptionCert"));
                if (map.containsKey("encryptionKey")) {
                    issueCertificate.setEncKey((String) map.get("encryptionKey"));
                    issueCertificate.setEncKeyProtected(true);
                }
                return issueCertificate;
            } else {
                throw new Exception("证书签发失败");
            }
        } catch (Exception e) {
            throw new CmSdkException(e);
        }
    }

    /**
     * Returns l + (h << 32) for two absolute random longs, so the result is never negative and
     * stays below 2^96. For example, h = 1 and l = 2 give 4294967296 + 2 = 4294967298. Because the
     * shifted h overlaps the upper bits of l, the value is a sum rather than a concatenation.
     */
    public BigInteger genSerialNumber() throws Exception {
        SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
        random.setSeed(System.currentTimeMillis());
        BigInteger h = BigInteger.valueOf(random.nextLong());
        h = h.abs();
        BigInteger l = BigInteger.valueOf(random.nextLong());
        l = l.abs();
        return l.add(h.shiftLeft(32));
    }

    /**
     * Verifies in software against the public key of a Base64 certificate, after parsing the
     * Base64 signature as an SM2Signature and re-encoding it. Certificate parsing happens outside
     * the try, so its CertificateException reaches the caller unwrapped, while errors from
     * signVerify are wrapped.
     */
    public boolean p1Verify(String signValue, byte[] original, String cert, boolean isDigest) throws CertificateException,CmSdkException {
        X509Certificate certificate = CertificateConverter.fromBase64(cert);
        PublicKey publicKey = certificate.getPublicKey();
        SM2Signature signature = SM2Signature.getInstance(Base64.decode(signValue.getBytes()));
        try {
            return SM2SignUtil.signVerify(publicKey.getEncoded(), original, isDigest, signature.getEncoded());
        } catch (Exception e) {
            throw new CmSdkException(e);
        }
    }

    /**
     * Verifies through the container named by cert's id, choosing the digest or raw-data call by
     * isDigest. The result is reported only through exceptions: the method returns true whenever
     * the container call does not throw, and it never returns false.
     */
    public boolean p1Verify(String signValue, byte[] original, Certificate cert, boolean isDigest) throws CmSdkException {
        try {
            if (isDigest) {
                CosignContainer.getInstance().SKF_ExtECC_DigestVerify(cert.getId(), original, Base64.decode(signValue));
            } else {
                CosignContainer.getInstance().SKF_ECCVerify(cert.getId(), original, Base64.decode(signValue));
            }
            return true;
        } catch (Exception e) {
            throw new CmSdkException(e);
        }
    }

    @Override
    public void importCertificate(X509Certificate certificate) throws CmSdkException {
        try {
            CosignContainer.getInstance().SKF_ImportCertificate(certificate);
        } catch (Exception e) {
            throw new CmSdkException(e);
        }
    }

    /**
     * envelopedPrivateKey is a little-endian key blob. Layout: version at 0, symmetric algorithm at
     * 4, bit length at 8. The encrypted private key field is 64 bytes at 12, public key blob 132
     * bytes at 76, and the cipher blob from 208 to the end.
     */
    @Override
    public void importCertificateAndEnvelopedPrivateKey(X509Certificate signCert, X509Certificate encCert, byte[] envelopedPrivateKey, String pin) throws CmSdkException {
        try {
            // Parse the enveloped key blob (little-endian fields)
            SKF_EnvelopedKeyBlob keyBlob = new SKF_EnvelopedKeyBlob();
            byte[] fieldBytes = new byte[4];
            System.arraycopy(envelopedPrivateKey, 0, fieldBytes, 0, fieldBytes.length);
            int version = ByteBuffer.wrap(fieldBytes).order(ByteOrder.LITTLE_ENDIAN).getInt();
            keyBlob.setmVersion(version);

            fieldBytes = new byte[4];
            // fieldBytes.length is 4 here, so this field is read at offset 4 and the next one at
            // 8.
            System.arraycopy(envelopedPrivateKey, fieldBytes.length, fieldBytes, 0, fieldBytes.length);
            int symmetricAlgorithm = ByteBuffer.wrap(fieldBytes).order(ByteOrder.LITTLE_ENDIAN).getInt();
            keyBlob.setmSymmAlgID(symmetricAlgorithm);

            fieldBytes = new byte[4];
            System.arraycopy(envelopedPrivateKey, fieldBytes.length * 2, fieldBytes, 0, fieldBytes.length);
            int keyBits = ByteBuffer.wrap(fieldBytes).order(ByteOrder.LITTLE_ENDIAN).getInt();
            keyBlob.setUlBits(keyBits);

            // Only the 32 bytes at 44 to 75, which are the second half of the 64-byte field
            // starting at 12, are kept as the encrypted private key.
            fieldBytes = new byte[32];
            System.arraycopy(envelopedPrivateKey, 44, fieldBytes, 0, fieldBytes.length);
            byte[] encryptedPrivateKey = fieldBytes;
            keyBlob.setmEncryptedPriKey(encryptedPrivateKey);

            fieldBytes = new byte[132];
            System.arraycopy(envelopedPrivateKey, 76, fieldBytes, 0, fieldBytes.length);
            byte[] publicKeyBlob = fieldBytes;

            fieldBytes = new byte[4];
            System.arraycopy(publicKeyBlob, 0, fieldBytes, 0, fieldBytes.length);
            // The public key blob starts with its bit length; for example, 256 bits gives a
            // coordinate size of 32 bytes.
            int coordinateSize = ByteBuffer.wrap(fieldBytes).order(ByteOrder.LITTLE_ENDIAN).getInt() / 8;
            // Extract public key x and y coordinates
            byte[] xCoordinate = new byte[coordinateSize];
            byte[] yCoordinate = new byte[coordinateSize];
            // Each coordinate sits right-aligned in a 64-byte field after the 4-byte length. For
            // 32-byte coordinates, X is read from offset 36 of the public key blob and Y from
            // offset 100.
            System.arraycopy(publicKeyBlob, (64 - coordinateSize) + 4, xCoordinate, 0, xCoordinate.length);
            System.arraycopy(publicKeyBlob, (64 - coordinateSize) + 4 + 64, yCoordinate, 0, yCoordinate.length);

            EccPublicKeyBlob eccPublicKeyBlob = new EccPublicKeyBlob();
            eccPublicKeyBlob.setmXCoordinate(xCoordinate);
            eccPublicKeyBlob.setmYCoordinate(yCoordinate);

            keyBlob.setmPubKey(eccPublicKeyBlob);

            int versionSize = 4;
            int symmetricAlgorithmSize = 4;
            int keyBitsSize = 4;
            int encryptedPrivateKeySize = 64;
            int publicKeyBlobSize = 132;
            // The fixed sizes add up to 208, so the cipher blob is everything from offset 208 of
            // envelopedPrivateKey to the end.
            int remainingSize = envelopedPrivateKey.length - versionSize - symmetricAlgorithmSize - keyBitsSize
                    - encryptedPrivateKeySize - publicKeyBlobSize;

            byte[] remainingData = new byte[remainingSize];
            System.arraycopy(envelopedPrivateKey, envelopedPrivateKey.length - remainingSize, remainingData, 0, remainingData.length);

            // The cipher blob is X (64), Y (64), hash (32), then a 4-byte little-endian length and
            // the ciphertext starting at its offset 164. A 16-byte ciphertext makes the key blob 208 +
            // 164 + 16 = 388 bytes.
            byte[] cipherXCoordinate = new byte[64];
            System.arraycopy(remainingData, 0, cipherXCoordinate, 0, cipherXCoordinate.length);

            byte[] cipherYCoordinate = new byte[64];
            System.arraycopy(remainingData, cipherXCoordinate.length, cipherYCoordinate, 0, cipherYCoordinate.length);

            byte[] hash = new byte[32];
            System.arraycopy(remainingData, cipherXCoordinate.length + cipherYCoordinate.length, hash, 0, hash.length);

            byte[] cipherLengthBytes = new byte[4];
            System.arraycopy(remainingData, cipherXCoordinate.length + cipherYCoordinate.length + hash.length,
                    cipherLengthBytes, 0, cipherLengthBytes.length);
            // cipherLen is taken from the blob itself. A negative value, or one larger than the
            // bytes left after offset 164, makes the allocation or copy below throw, and that ends
            // in the wrapped import failure.
            int cipherLen = ByteBuffer.wrap(cipherLengthBytes).order(ByteOrder.LITTLE_ENDIAN).getInt();

            byte[] cipher = new byte[cipherLen];
            System.arraycopy(remainingData, cipherXCoordinate.length + cipherYCoordinate.length + hash.length
                    + cipherLengthBytes.length, cipher, 0, cipher.length);

            EccCipherBlob eccCipherBlob = new EccCipherBlob();
            eccCipherBlob.setmXCoordinate(cipherXCoordinate);
            eccCipherBlob.setmYCoordinate(cipherYCoordinate);
            eccCipherBlob.setmHASH(hash);
            eccCipherBlob.setCipherLen(cipherLen);
            eccCipherBlob.setmCipher(cipher);

            keyBlob.setCipherBlob(eccCipherBlob.toByteArray());

            // Import certificate and enveloped private key using CosignContainer
            CosignContainer.getInstance().SKF_ImportEncryptCertificateAndPrivateKey(signCert, encCert,
                    pin, keyBlob);
        } catch (Exception e) {
            throw new CmSdkException("导入加密私钥失败", e);
        }
    }

    /**
     * Unlike the method above, this hands the private key bytes to the container unparsed.
     */
    @Override
    public void importCertificateAndPrivateKey(X509Certificate signCert, X509Certificate encCert, byte[] privateKey, String pin) throws CmSdkException {
        try {
            CosignContainer.getInstance().SKF_ImportEncryptCertificateAndPrivateKey(signCert, encCert,
                    pin, privateKey);
        } catch (Exception e) {
            throw new CmSdkException(e);
        }
    }

    @Override
    public List<ICertificate> getCertificate() {
        List<ICertificate> x509Certificates = new ArrayList<>();
        // Any error while enumerating is swallowed, so a failure yields the certificates collected
        // so far, possibly none, instead of an exception.
        try {
            List<Container> containers = CosignContainer.getInstance().SKF_EnumContainer();
            for (Container container : containers) {
                x509Certificates.add(new PbkX509Certificate(container));
            }
        } catch (Exception e) {
        }
        return x509Certificates;
    }

    /**
     * Wraps the container's signing certificate in a PbkX509Certificate, or wraps null when none
     * is stored. When the container holds a private key, an encryption-certificate wrapper is
     * attached as well, again with null if no encryption certificate is stored. Both paths return
     * the same object.
     */
    @Override
    public ICertificate getCertificate(String id) throws CmSdkException {
        try {
            Container container = ContainerUtil.getContainer(id, true);
            PbkX509Certificate x509Certificate;
            if (container.getSigCert() != null)
                x509Certificate = new PbkX509Certificate(CertificateConverter.fromBinary(container.getSigCert()), container);
            else x509Certificate = new PbkX509Certificate(null, container);
            if (container.getPrivateKey(false) != null) {
                PbkX509Certificate encX509Certificate = null;
                if (container.getEncCert() != null)
                    encX509Certificate = new PbkX509Certificate(CertificateConverter.fromBinary(container.getEncCert()), container);
                else encX509Certificate = new PbkX509Certificate(null, container);
                x509Certificate.setEncX509Certificate(encX509Certificate);
                return x509Certificate;
            }
            return x509Certificate;
        } catch (Exception e) {
            throw new CmSdkException(e);
        }

    }

    /**
     * Checks pin by decrypting the container's stored private key with PKCS#5 PBES2, and deletes
     * the container's folder only if that succeeds. An InvalidKeyException from the decryption is
     * reported as an incorrect PIN, and the decrypted bytes are discarded.
     */
    @Override
    public void deleteCertificate(String pin, String id) throws CmSdkException {
        try {
            Container container = ContainerUtil.getContainer(id, false);
            PKCS5PBES2 pkcs5pbes2 = new PKCS5PBES2();
            pkcs5pbes2.decrypt(StringConverter.toBinary(container.getPrivateKey(true)), pin.toCharArray());
            FileUtil.deleteFolder(ContainerUtil.getContainerPath(id));
        } catch (InvalidKeyException e) {
            throw new CmSdkException("pin码不正确", e);
        } catch (Exception e) {
            throw new CmSdkException(e);
        }
    }

    /**
     * Builds an X.509 v3 certificate whose issuer is the given subject, while the subject name and
     * public key come from the request, so the two names differ only when a csr with another
     * subject was supplied. The subject and authority key identifiers are both derived from the
     * request's public key. Basic constraints mark the certificate as not a CA. contentSigner
     * produces the signature, and the DER encoding is returned in Base64.
     */
    private String issueSelf(String subject, PKCS10CertificationRequest certReq, ContentSigner contentSigner, Boolean isKeyEncipherment) throws Exception {
        SubjectPublicKeyInfo publicKeyInfo = certReq.getSubjectPublicKeyInfo();
        X500Name subjectDN = certReq.getSubject();
        X500Name issuerDN = new X500Name(subject);

        Calendar cal = Calendar.getInstance();
        // notAfter is one calendar year after notBefore, and both are taken from the same current
        // instant.
        Date notBefore = cal.getTime();
        cal.add(Calendar.YEAR, 1);
        Date notAfter = cal.getTime();


        X509v3CertificateBuilder vc = new X509v3CertificateBuilder(
                issuerDN,
                genSerialNumber(),
                notBefore,
                notAfter,
                subjectDN,
                publicKeyInfo
        );

        JcaX509ExtensionUtils extensionUtils = new JcaX509ExtensionUtils();
        //subject key identifier
        vc.addExtension(Extension.subjectKeyIdentifier, false,
                extensionUtils.createSubjectKeyIdentifier(publicKeyInfo));

        //basic contraints
        vc.addExtension(Extension.basicConstraints, true, new BasicConstraints(false));

        //authority key identifier
        vc.addExtension(Extension.authorityKeyIdentifier, false,
                extensionUtils.createAuthorityKeyIdentifier(certReq.getSubjectPublicKeyInfo()));
        // null gives digitalSignature plus dataEncipherment, true gives digitalSignature only, and
        // false gives dataEncipherment only; each case is marked critical.
        if (isKeyEncipherment == null) {
            vc.addExtension(Extension.keyUsage, true, new KeyUsage(KeyUsage.digitalSignature | KeyUsage.dataEncipherment));
        } else if (isKeyEncipherment.booleanValue()) {
            vc.addExtension(Extension.keyUsage, true, new KeyUsage(KeyUsage.digitalSignature));
        } else {
            vc.addExtension(Extension.keyUsage, true, new KeyUsage(KeyUsage.dataEncipherment));
        }

        X509CertificateHolder certificateHolder = vc.build(contentSigner);
        X509Certificate x509Certificate = new JcaX509CertificateConverter().setProvider(new BouncyCastleProvider()).getCertificate(certificateHolder);
        return Base64.toBase64String(x509Certificate.getEncoded());
    }

    @Override
    public void updatePin(String id, String oldPin, String newPin) throws CmSdkException {
        try {
            CosignContainer.getInstance().SKF_ChangePIN(id,oldPin,newPin);
        } catch (Exception e) {
            throw new CmSdkException(e);
        }
    }

}
