package cn.com.ixvolio.cmsdk.base.cm;

import cn.com.ixvolio.cmsdk.base.exception.CmSdkException;

import java.security.cert.X509Certificate;
import java.util.List;

import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

/**
 * This is a private key that needs a PIN on every operation, not an unlocked state kept between
 * calls. digestSign expects a digest already computed, named by digestAlgo, while sign takes the
 * raw data. The two decryptEnvelopedPrivateKey overloads differ only in the envelope form: raw
 * bytes or an already parsed ASN1Sequence. The two pkcs7Sign overloads differ only by the extra
 * encryption certificate.
 */
public interface IPrivateKey {

    /**
     * 用私钥签名
     *
     * @param digest      消息摘要
     * @param digestAlgo  消息摘要算法
     * @param pin         口令
     * @return 签名后的数据
     */
    byte[] digestSign(byte[] digest, String digestAlgo, String pin) throws CmSdkException;

    /**
     * 用私钥签名
     *
     * @param data 待签名数据
     * @param pin  口令
     * @return 签名后的数据
     * @throws CmSdkException CmSdk异常
     */
    byte[] sign(byte[] data, String pin) throws CmSdkException;

    /**
     * 获取密钥算法
     *
     * @return 密钥算法
     */
    String getAlgorithm();

    /**
     * 获取密钥算法标识
     * @return 密钥算法标识
     */
    AlgorithmIdentifier getAlgorithmIdentifier();

    /**
     * 使用私钥加密
     *
     * @param data      待加密数据
     * @param pin       口令
     * @param algorithm 算法
     * @return 加密后的数据
     * @throws CmSdkException 加密异常
     */
    byte[] encrypt(byte[] data, String pin, String algorithm) throws CmSdkException;

    /**
     * 使用私钥解密
     *
     * @param data 待解密数据
     * @param pin  口令
     * @return 解密后的数据
     * @throws CmSdkException 解密异常
     */
    byte[] decrypt(byte[] data, String pin) throws CmSdkException;

    /**
     * 信封开
     *
     * @param data 加密的数据
     * @param pin  PIN码
     * @return 信封里面的数据
     * @throws CmSdkException CmSdk异常
     */
    byte[] envelopeOpen(byte[] data, String pin) throws CmSdkException;

    /**
     * 更新私钥密码
     *
     * @param oldPin 旧PIN码
     * @param newPin 新PIN码
     * @throws CmSdkException CmSdk异常
     */
    void updatePin(String oldPin, String newPin) throws CmSdkException;

    /**
     * 解密被加密的私钥
     *
     * @param cert     证书
     * @param pin      数字信封ContainerInfo的pin
     * @param envelope 数字信封
     * @return 密钥数据
     */
    byte[] decryptEnvelopedPrivateKey(String cert, byte[] envelope, String pin) throws CmSdkException;

    /**
     * 解密被加密的私钥
     *
     * @param cert     证书
     * @param pin      数字信封ContainerInfo的pin
     * @param envelope 数字信封
     * @return 密钥数据
     */
    byte[] decryptEnvelopedPrivateKey(String cert, ASN1Sequence envelope, String pin) throws CmSdkException;

    /**
     * 检查PIN码是否正确
     *
     * @param pin PIN码
     * @return 正确或错误
     */
    boolean verifyPin(String pin);

    /**
     * pkcs7签名
     * @param data 原文数据
     * @param detach 是否分离签名
     * @param pin 签名证书PIN
     * @return pkcs7数据
     * @throws CmSdkException CmSdk异常
     */
    byte[] pkcs7Sign(byte[] data, boolean detach, String pin, X509Certificate signCert, X509Certificate encCert, List<X509Certificate> chain) throws CmSdkException;

    /**
     * pkcs7签名
     * @param data 原文数据
     * @param detach 是否分离签名
     * @param pin 签名证书PIN
     * @return pkcs7数据
     * @throws CmSdkException CmSdk异常
     */
    byte[] pkcs7Sign(byte[] data, boolean detach, String pin, X509Certificate signCert, List<X509Certificate> chain) throws CmSdkException;

    /**
     * 私钥是否修改过口令
     * @return 是否修改过
     */
    boolean hasPinUpdated();
}
