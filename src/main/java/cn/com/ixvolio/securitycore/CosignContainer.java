/*
 * Implements a process-wide singleton for SKF-style key containers: key pair generation,
 * certificate and encryption-key import, enumeration, SM2 signing, verification, encryption,
 * decryption and PIN change. Private keys are stored only in PBES2-encrypted form under the PIN,
 * hex-encoded, inside a container record that ContainerUtil loads and save() persists. If cosign
 * is enabled at generation time, the container is typed SM2CosignKey and its signing key is a JSON
 * EccPrivateKeyBlob holding only the local share. Signing or decrypting with that key makes one
 * remote request keyed by the stored kid and combines the reply locally. Other keys are whole
 * local SM2 keys. Generation, signing and the import methods hold the instance lock; verification,
 * encryption, decryption called directly and PIN change do not.
 */
package cn.com.ixvolio.securitycore;

import cn.com.ixvolio.cosign.client.ECKeyGenerator;
import cn.com.ixvolio.cosign.client.SM2EciesDecryptor;
import cn.com.ixvolio.cosign.client.SM2Key;
import cn.com.ixvolio.cosign.client.SM2Signer;
import cn.com.ixvolio.cosign.client.SignContext;
import cn.com.ixvolio.optd.utils.PKCS5PBES2;
import cn.com.ixvolio.securitycore.entity.Container;
import cn.com.ixvolio.securitycore.entity.ContainerInfo;
import cn.com.ixvolio.securitycore.entity.ContainerType;
import cn.com.ixvolio.securitycore.entity.EccPrivateKeyBlob;
import cn.com.ixvolio.securitycore.entity.EccPublicKeyBlob;
import cn.com.ixvolio.securitycore.entity.SKF_EnvelopedKeyBlob;
import cn.com.ixvolio.securitycore.http.CosignRequestUtil;
import cn.com.ixvolio.securitycore.utils.BCECUtil;
import cn.com.ixvolio.securitycore.utils.CertificateUtil;
import cn.com.ixvolio.securitycore.utils.ContainerUtil;
import cn.com.ixvolio.securitycore.utils.DCUtil;
import cn.com.ixvolio.securitycore.utils.FileUtil;
import cn.com.ixvolio.securitycore.utils.KeyUtil;
import cn.com.ixvolio.securitycore.utils.LogUtils;
import cn.com.ixvolio.securitycore.utils.SM2SignUtil;
import cn.com.ixvolio.securitycore.utils.SM2Util;
import cn.com.ixvolio.securitycore.utils.SM3Util;
import cn.com.ixvolio.securitycore.utils.SM4Util;
import cn.com.ixvolio.securitycore.utils.StringConverter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileFilter;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.jcajce.provider.asymmetric.ec.BCECPrivateKey;
import org.bouncycastle.jcajce.provider.asymmetric.ec.BCECPublicKey;
import org.bouncycastle.util.encoders.Hex;

public class CosignContainer {

    /**
     * The holder class is initialised on the first call, so the instance is created lazily and the
     * JVM's class-initialisation guarantee makes that creation happen once.
     */
    public static CosignContainer getInstance() {
        return Hodler.instance;
    }

    private static class Hodler {
        private static final CosignContainer instance = new CosignContainer();
    }

    private CosignContainer() {

    }

    /**
     *
     * @param pinCode
     * @param containerId
     * @return 公钥
     * @throws Exception
     */
    public EccPublicKeyBlob SKF_GenECCKeyPair(String pinCode, String containerId) throws Exception {
        // The new record carries only the signing key pair (isSignKey true), and whether cosign is
        // used is read from CosignSDK at the moment of the call.
        ContainerInfo containerInfo = new ContainerInfo();
        containerInfo.setAlias(containerId);
        // genKey runs inside synchronized(this), the same monitor the import and signing methods
        // use.
        EccPublicKeyBlob publicKeyBlob =  this.genKey(pinCode, containerInfo, true, CosignSDK.getInstance().isCosign());
        // Saving comes after genKey, so nothing is persisted if key generation or the server
        // request throws.
        containerInfo.save();
        return publicKeyBlob;
    }


    /**
     * Fills containerInfo with the key type, the PIN-encrypted private material and the public
     * key, for the sign or encryption slot chosen by isSignKey. In the cosign branch, that
     * material is JSON; in the local branch, it is the raw scalar.
     */
    private EccPublicKeyBlob genKey(String pinCode, ContainerInfo containerInfo, boolean isSignKey, boolean enableCosign) throws Exception {
        PKCS5PBES2 pbes = new PKCS5PBES2();
        EccPublicKeyBlob eccPublicKeyBlob = new EccPublicKeyBlob();
        byte[] d;
        if (enableCosign) {
            SM2Key keyPair = ECKeyGenerator.generateKey();

            EccPrivateKeyBlob eccPrivateKeyBlob = new EccPrivateKeyBlob();
            // BigInteger.toByteArray is signed big-endian, possibly with a leading zero byte,
            // which is why signing rebuilds the share with new BigInteger(sk1).
            eccPrivateKeyBlob.setPrivateKey(keyPair.getD().toByteArray());
            // Only the hex of P1 is sent; the server answers with a key id "kid" and the joint
            // public point "P".
            Map<String, Object> resultMap = CosignRequestUtil.genECCKeyPair(Hex.toHexString(keyPair.getP1()));
            String kid = (String) resultMap.get("kid");
            // kid is kept as the bytes of its string form; signing and decryption turn it back
            // with new String(kid).
            containerInfo.setKid(kid.getBytes(), isSignKey);
            Gson gson = new GsonBuilder()
                    .disableHtmlEscaping()
                    .create();
            // For cosign keys, the PIN-protected payload is this JSON text, not the scalar itself,
            // so every reader must parse it as an EccPrivateKeyBlob.
            d = gson.toJson(eccPrivateKeyBlob).getBytes();
            String p = (String) resultMap.get("P");
            // P is read as a point whose first byte is skipped: the next 32 bytes become X and the
            // 32 after that become Y.
            eccPublicKeyBlob.setmXCoordinate(DCUtil.byteSub(Hex.decode(p), 1, 32));
            eccPublicKeyBlob.setmYCoordinate(DCUtil.byteSub(Hex.decode(p), 33, 32));
            containerInfo.setType(ContainerType.SM2CosignKey);
        } else {
            containerInfo.setType(ContainerType.SM2Key);
            KeyPair keyPair  = KeyUtil.createSM2KeyPair();
            // Re-decoding through BCECUtil gives Bouncy Castle key types, whose getD and getQ
            // expose the scalar and the affine coordinates.
            BCECPublicKey publicKey = BCECUtil.convertX509ToECPublicKey(keyPair.getPublic().getEncoded());
            BCECPrivateKey privateKey = BCECUtil.convertPKCS8ToECPrivateKey(keyPair.getPrivate().getEncoded());
            d = privateKey.getD().toByteArray();
            eccPublicKeyBlob.setmXCoordinate(publicKey.getQ().getAffineXCoord().getEncoded());
            eccPublicKeyBlob.setmYCoordinate(publicKey.getQ().getAffineYCoord().getEncoded());
        }
        // Both branches end here: the payload d is PBES2-encrypted with the PIN and hex-encoded,
        // the format that sign, decrypt and SKF_ChangePIN later reverse.
        containerInfo.setPrivateKey(StringConverter.toHexadecimal(pbes.encrypt(d, pinCode.toCharArray())), isSignKey);
        containerInfo.setPublicKey(eccPublicKeyBlob, isSignKey);
        return eccPublicKeyBlob;
    }

    public void SKF_ImportCertificate(X509Certificate x509Certificate) throws Exception {
        if (x509Certificate == null) {
            LogUtils.e("证书不能为空不存在");
            throw new Exception("证书不能为空");
        }
        // Only the digitalSignature usage is required, because the certificate is stored as the
        // signing certificate.
        int[] keyUsage = CertificateUtil.parseKeyUsage(x509Certificate.getKeyUsage());
        if (!CertificateUtil.hasKeyUsage(keyUsage, new int[]{KeyUsage.digitalSignature})) {
            throw new Exception("证书的密钥用法不支持签名");
        }
        // The target container is located from the certificate's public key, so the certificate
        // lands beside the key pair it certifies.
        String containerPath = ContainerUtil.getContainerPath(ContainerUtil.getContainerId(x509Certificate.getPublicKey()));
        synchronized (this) {
            LogUtils.i("开始导入证书操作 ");
            // The file name signCert.cer is the one SKF_EnumContainer reads back.
            if (!FileUtil.writeBinary(containerPath + File.separator + "signCert.cer", x509Certificate.getEncoded())) {
                LogUtils.i("导入证书操作失败");
                throw new Exception("导入证书失败");
            }
        }
    }

    /**
     *  导入数字信封
     * @param sigCert 签名证书
     * @param encCert 加密证书
     * @param pinCode pinCode
     * @param key 密钥数据
     * @throws Exception
     */
    public void SKF_ImportEncryptCertificateAndPrivateKey(X509Certificate sigCert, X509Certificate encCert, String pinCode, SKF_EnvelopedKeyBlob key) throws Exception {
        // Unwraps a digital envelope: the signing private key recovers the symmetric key, SM4 in
        // ECB mode decrypts the encryption private key, and the result is stored in the encryption
        // slot under the same PIN.
        if (key == null) {
            throw new Exception("私钥数据为空");
        }
        if (key.getmSymmAlgID() != 1025) {// 仅支持SM4 ECB算法
            throw new Exception("私钥数据结构无效");
        }
        synchronized (this) {
            String containerID = ContainerUtil.getContainerId(sigCert.getPublicKey());
            Container container = ContainerUtil.getContainer(containerID, false);
            byte[] symmetricKey = SKF_ECCDecrypt(containerID, pinCode, key.getCipherBlob(), true);// 签名密钥做密钥交换
            // A null result is treated as a failed unwrap and stops the import before anything is
            // written.
            byte[] plainPriKey = SM4Util.decrypt_ECB_NoPadding(symmetricKey, key.getmEncryptedPriKey());
            if (plainPriKey == null) {
                throw new Exception("解密私钥失败");
            }
            // The public key comes from the envelope, not from encCert.
            container.setPublicKey(key.getmPubKey(), false);
            container.setPrivateKey(StringConverter.toHexadecimal(new PKCS5PBES2().encrypt(plainPriKey, pinCode.toCharArray())), false);
            // The key is saved before the certificate, so a failure while writing the certificate
            // leaves the new key already persisted.
            container.save();
            container.setEncCert(encCert.getEncoded());
            container.saveEncryptCert();
        }
    }

    /**
     * Variant for a plain PKCS#8 private key; here the public key stored alongside it is taken
     * from encCert.
     */
    public void SKF_ImportEncryptCertificateAndPrivateKey(X509Certificate sigCert, X509Certificate encCert, String pinCode, byte[] encPriKey) throws Exception {
        synchronized (this) {
            try {
                if (encPriKey == null) {
                    throw new Exception("加密私钥不能为空");
                }

                String containerID = ContainerUtil.getContainerId(sigCert.getPublicKey());
                Container container = ContainerUtil.getContainer(containerID, false);

                BCECPrivateKey privateKey = BCECUtil.convertPKCS8ToECPrivateKey(encPriKey);
                BCECPublicKey encPublicKey = BCECUtil.convertX509ToECPublicKey(encCert.getPublicKey().getEncoded());
                EccPublicKeyBlob eccPublicKeyBlob = new EccPublicKeyBlob();
                eccPublicKeyBlob.setmXCoordinate(encPublicKey.getQ().getAffineXCoord().getEncoded());
                eccPublicKeyBlob.setmYCoordinate(encPublicKey.getQ().getAffineYCoord().getEncoded());
                container.setPublicKey(eccPublicKeyBlob, false);
                // The scalar is stored in the same signed-byte, PIN-encrypted format that genKey
                // uses for local keys.
                container.setPrivateKey(StringConverter.toHexadecimal(new PKCS5PBES2().encrypt(privateKey.getD().toByteArray(), pinCode.toCharArray())), false);
                container.save();
                LogUtils.e("导入加密私钥成功");
                container.setEncCert(encCert.getEncoded());
                container.saveEncryptCert();
                LogUtils.e("导入加密证书成功");
            } catch (InvalidKeyException | NoSuchPaddingException | IllegalBlockSizeException | BadPaddingException e) {
                throw new Exception("PIN错误");
            }
        }
    }

    /**
     * Builds one Container for each subdirectory of the application directory, from its "config"
     * JSON plus any signCert.cer and encCert.cer files.
     */
    public List<Container> SKF_EnumContainer() throws Exception {
        List<Container> containerList = new ArrayList<>();
        String containerPath = CosignSDK.getInstance().getApplicationPath();
        File containerDir = new File(containerPath);
        if (!containerDir.exists() || !containerDir.isDirectory()) {
            throw new Exception("容器不存在");
        }
        // Plain files in the application directory are ignored; only directories count as
        // containers.
        File[] containerDirs = containerDir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return pathname.isDirectory();
            }
        });
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        for (File dir : containerDirs) {
            Container container = new Container();
            byte[] info = FileUtil.readBinary(dir.getAbsolutePath() + File.separator + "config");
            // A directory without a config file is still listed, typed NoKey.
            if (info == null) {
                container.setType(ContainerType.NoKey);
            } else {
                // The parsed record replaces the placeholder, so its fields, including type and
                // id, come from the file.
                container = gson.fromJson(new String(info), Container.class);
            }
            byte[] sigCertData = FileUtil.readBinary(dir.getAbsolutePath() + File.separator + "signCert.cer");
            if (sigCertData != null) {
                container.setSigCert(sigCertData);
            }
            byte[] encCertData = FileUtil.readBinary(dir.getAbsolutePath() + File.separator + "encCert.cer");
            if (encCertData != null) {
                container.setEncCert(encCertData);
            }
            // A record without an id falls back to the directory name, for example a directory
            // named "abc" gives id "abc".
            if (container.getId() == null) {
                container.setId(dir.getName());
            }
            containerList.add(container);
        }
        return containerList;
    }

    /**
     * 数字签名
     *
     * @param containerId 容器id
     * @param pinCode     pin码
     * @param data        原文
     * @return 签名数据
     * @throws Exception 异常
     */
    public byte[] SKF_ECCSignData(String containerId, String pinCode, byte[] data) throws Exception {
        // false marks data as the original message, so the digest is computed during signing.
        return SKF_ECCSignDataDone(containerId, pinCode, data, false);
    }

    /**
     * 签名HASH数据
     *
     * @param containerId 容器id
     * @param pinCode     pin码
     * @param data        经过HASH运算的数据
     * @return 签名
     * @throws Exception 异常
     */
    public byte[] SKF_ECCHashAndSignData(String containerId, String pinCode, byte[] data) throws Exception {
        // true marks data as the already computed digest e, which is signed as given.
        return SKF_ECCSignDataDone(containerId, pinCode, data, true);
    }


    /**
     * isDigest true means data is already the digest e. False means e is computed here from data
     * and the signing public key. Signing uses the instance lock.
     */
    private byte[] SKF_ECCSignDataDone(String containerId, String pinCode, byte[] data, boolean isDigest) throws Exception {
        synchronized (this) {
            try {
                Container container = ContainerUtil.getContainer(containerId, false);
                PKCS5PBES2 pbes = new PKCS5PBES2();
                String crypted_private_key = container.getPrivateKey(true);
                EccPublicKeyBlob publicKeyBlob = container.getPublicKey(true);
                // The signing key is unwrapped with the PIN; an InvalidKeyException from this step
                // is turned into the PIN error below.
                byte[] data_private_key = pbes.decrypt(StringConverter.toBinary(crypted_private_key), pinCode.toCharArray());
                if (container.getType() == ContainerType.SM2CosignKey) {
                    LogUtils.i("协同签名");
                    long startTime = System.currentTimeMillis();
                    LogUtils.i("SKF_ECCSignData: " + (System.currentTimeMillis() - startTime));
                    String jsonPrivateKey = new String(data_private_key);
                    Gson gson = new GsonBuilder()
                            .disableHtmlEscaping()
                            .create();
                    EccPrivateKeyBlob eccPrivateKeyBlob = gson.fromJson(jsonPrivateKey, EccPrivateKeyBlob.class);

                    // sk1 is only the local share; the full key is never present on this side.
                    byte[] sk1 = eccPrivateKeyBlob.getPrivateKey();
                    byte[] kid = container.getKid(true);
                    // A fresh ephemeral pair is made for each signature; only Q1 leaves the
                    // device, while k1 stays local for the final combination.
                    SignContext signContext = SM2Signer.generateEphemeralKey();


                    BigInteger k1 = signContext.getK1();//生成签名时还要用到
                    byte[] q1 = signContext.getQ1().getEncoded(false);

//                    待签名摘要 e
                    byte[] e;
                    if (isDigest) {
//                        传入的就是 e
                        e = data;
                    } else {
//                        传入的是 原文
                        e = SM3Util.sm3WithPubkeyBytes(data, publicKeyBlob.toPublickey());
                    }
                    // The request sends e as hex, the kid string and Q1 in uncompressed encoding;
                    // the server returns r, s2 and s3.
                    Map<String, Object> resultMap = CosignRequestUtil.genECCSign(Hex.toHexString(e), new String(kid), Hex.toHexString(q1));
                    String rHex = (String) resultMap.get("r");
                    String s2Hex = (String) resultMap.get("s2");
                    String s3Hex = (String) resultMap.get("s3");
                    // The final signature is assembled locally from k1, the local share and the
                    // three server values.
                    return SM2Signer.generateSignature(k1, new BigInteger(sk1), Hex.decode(rHex), Hex.decode(s2Hex), Hex.decode(s3Hex));
                } else {
                    LogUtils.e("非协同签名");
                    // isDigest is passed through, so the library hashes raw data itself.
                    return SM2SignUtil.sign(BCECUtil.createECPrivateKeyParameters(data_private_key), data, isDigest);
                }
            } catch (InvalidKeyException e) {
                e.printStackTrace();

                LogUtils.e("签名操作失败，pin码不正确");
                throw new Exception("签名操作失败，pin码不正确");
            }
        }
    }

    /**
     * 签名验证
     *
     * @param publicKeyBlob 验证签名的公钥是 EccPublicKeyBlob证书结构，
     * @param rawData       原文
     * @param signature     签名数据
     */
    public void SKF_ECCVerify(EccPublicKeyBlob publicKeyBlob, byte[] rawData, byte[] signature) throws Exception {
        if (rawData == null) {
            throw new Exception("原文不能为空");
        }
        if (!SM2SignUtil.signVerify(publicKeyBlob.toPublickey(), rawData, false, signature)) {
            throw new Exception("签名验证失败");
        }
    }

    /**
     * Verification by container always uses the signing public key.
     */
    public void SKF_ECCVerify(String containerId, byte[] rawData, byte[] signature) throws Exception {
        Container container = ContainerUtil.getContainer(containerId, false);
        EccPublicKeyBlob publicKeyBlob = container.getPublicKey(true);
        SKF_ECCVerify(publicKeyBlob, rawData, signature);
    }

    /**
     * 是数据 签名验证 功能指定的公钥,使用公钥对数据摘要的签名值进行验证
     *
     * @param publicKeyBlob 验证签名的公钥是 EccPublicKeyBlob证书结构，
     * @param digest        数据摘要
     * @param signature     签名值
     * @throws Exception 验签失败
     */
    public void SKF_ExtECC_DigestVerify(EccPublicKeyBlob publicKeyBlob, byte[] digest, byte[] signature) throws Exception {
        if (digest == null) {
            throw new Exception("摘要不能为空");
        }
        // true means digest is checked as given, without hashing.
        if (!SM2SignUtil.signVerify(publicKeyBlob.toPublickey(), digest, true, signature)) {
            throw new Exception("签名验证失败");
        }
    }

    public void SKF_ExtECC_DigestVerify(String containerId, byte[] digest, byte[] signature) throws Exception {
        Container container = ContainerUtil.getContainer(containerId, false);
        EccPublicKeyBlob publicKeyBlob = container.getPublicKey(true);
        SKF_ExtECC_DigestVerify(publicKeyBlob, digest, signature);
    }

    /**
     * ECC 加密 优先使用加密公钥，没有时使用签名公钥
     *
     * @param containerId 容器id
     * @param rawData     原文
     * @return 密文
     * @throws Exception 异常
     */
    public byte[] SKF_ECCEncrypt(String containerId, byte[] rawData) throws Exception {
        if(rawData == null){
            throw new Exception("原文不能为空");
        }
        Container container = ContainerUtil.getContainer(containerId, false);
        BCECPublicKey publicKey = null;
        // 如果没有独立加密秘钥对
        if (!container.checkKeyPairExistence(false)) {
            publicKey = (BCECPublicKey) container.getPublicKey(true).toPublickey();
        } else {
            publicKey = (BCECPublicKey) container.getPublicKey(false).toPublickey();
        }
        // If the container has no separate encryption key pair, the signing public key is used
        // instead.
        return SM2Util.encrypt(publicKey, rawData);
    }

    /**
     * A null isSignKey lets the main overload pick the encryption key when one exists and
     * otherwise the signing key.
     */
    public byte[] SKF_ECCDecrypt(String containerId, String pinCode, byte[] cipherData) throws Exception {
        Container container = ContainerUtil.getContainer(containerId, false);
        return SKF_ECCDecrypt(container, pinCode, cipherData, null);
    }

    /**
     * An explicit isSignKey forces the slot; the envelope import uses true to unwrap with the
     * signing key.
     */
    public byte[] SKF_ECCDecrypt(String containerId, String pinCode, byte[] cipherData, boolean isSignKey) throws Exception {
        Container container = ContainerUtil.getContainer(containerId, false);
        return SKF_ECCDecrypt(container, pinCode, cipherData, isSignKey);
    }

    /**
     * ECC 解密 使用指定ID 的加密秘钥做运算
     *
     * @param container  容器
     * @param pinCode    pin码
     * @param cipherData 密文
     * @return
     * @throws Exception
     */
    public byte[] SKF_ECCDecrypt(Container container, String pinCode, byte[] cipherData, Boolean isSignKey) throws Exception {
        if (container == null) {
            throw new Exception("容器不存在");
        }
        try {
            String crypted_private_key;
            // Null selects the key automatically; a non-null value selects the slot directly, even
            // if that slot is empty.
            if (isSignKey == null) {
                // 如果有独立加密秘钥对则用加密私钥
                if (container.checkKeyPairExistence(false)) {
                    crypted_private_key = container.getPrivateKey(false);
                } else {//如果没有独立加密密钥对 则用签名秘钥对
                    crypted_private_key = container.getPrivateKey(true);
                }
            } else {
                crypted_private_key = container.getPrivateKey(isSignKey);
            }
            LogUtils.i("开始执行解密操作");
            LogUtils.i("解密密文是 " + Hex.toHexString(cipherData));
            PKCS5PBES2 pkcs5pbes2 = new PKCS5PBES2();
            byte[] data_private_key = pkcs5pbes2.decrypt(StringConverter.toBinary(crypted_private_key), pinCode.toCharArray());
            if (data_private_key == null) {
                throw new Exception("pin错误");
            }
            // Comparing against the stored signing ciphertext tells which slot was chosen, so a
            // cosign container uses the two-party path only for its signing key.
            if (container.getType() == ContainerType.SM2CosignKey && crypted_private_key.equals(container.getPrivateKey(true))) {//对于协同 签名 密钥对应的秘钥 ，只实现 decrypt 步骤
                Gson gson = new GsonBuilder()
                        .disableHtmlEscaping()
                        .create();
                EccPrivateKeyBlob eccPrivateKeyBlob = gson.fromJson(new String(data_private_key), EccPrivateKeyBlob.class);
                BigInteger sk1 = new BigInteger(eccPrivateKeyBlob.getPrivateKey());
                byte[] kid = container.getKid(true);
//                协同解密步骤 1 从 私钥或的 T1
                byte[] t1 = SM2EciesDecryptor.computeT1(cipherData, sk1);
//                协同解密 远程请求得到 T2
                Map<String, Object> resultMap = CosignRequestUtil.genECCDecyrpt(new String(kid), Hex.toHexString(t1));
                String t2Hex = (String) resultMap.get("T2");
//                协同解密 步骤2
                return SM2EciesDecryptor.decrypt(cipherData, Hex.decode(t2Hex));
            } else if (container.getType() == ContainerType.SM2Key || container.getType() == ContainerType.SM2CosignKey) {
                // A cosign container's imported encryption key is a whole local key.
                return SM2Util.decrypt(BCECUtil.createECPrivateKeyParameters(data_private_key), cipherData);//执行解密操作,获取明文
            }
        } catch (InvalidKeyException e) {
            LogUtils.e(e.getMessage());
            throw new Exception("pin错误");
        } catch (InvalidCipherTextException e) {
            LogUtils.e(e.getMessage());
            throw new Exception("密文解析错误");
        }
        // Reached when the container type is neither SM2Key nor SM2CosignKey, for example NoKey.
        throw new Exception("解密失败");
    }

    /**
     * Re-encrypts the signing key, and the encryption key if one exists, from the old PIN to the
     * new PIN, then saves the container once.
     */
    public void SKF_ChangePIN(String containerId, String oldPinCode, String newPinCode) throws Exception {
        Container container = ContainerUtil.getContainer(containerId, false);
        String crypted_private_key = container.getPrivateKey(true);
        PKCS5PBES2 pbes = new PKCS5PBES2();

        byte[] data_private_key = pbes.decrypt(StringConverter.toBinary(crypted_private_key), oldPinCode.toCharArray());
        if (data_private_key == null) {
            throw new Exception("原PIN不正确");
        }
        // The payload is re-encrypted unchanged, so a cosign key's JSON blob keeps its format.
        container.setPrivateKey(StringConverter.toHexadecimal(pbes.encrypt(data_private_key, newPinCode.toCharArray())), true);
        String crypted_private_key_enc = container.getPrivateKey(false);
        // A null value means the container has no encryption key, so only the signing key changes.
        if (crypted_private_key_enc != null) {
            byte[] data_private_key_enc = pbes.decrypt(StringConverter.toBinary(crypted_private_key_enc), oldPinCode.toCharArray());
            if (data_private_key_enc == null) {
                throw new Exception("原PIN不正确");
            }
            container.setPrivateKey(StringConverter.toHexadecimal(pbes.encrypt(data_private_key_enc, newPinCode.toCharArray())), false);
        }
        // save() is called only after both keys have been re-encrypted; an old-PIN failure on the
        // encryption key throws before this call.
        container.save();
    }

}
