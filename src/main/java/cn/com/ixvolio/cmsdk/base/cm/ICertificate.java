package cn.com.ixvolio.cmsdk.base.cm;

import cn.com.ixvolio.cmsdk.base.exception.CmSdkException;
import cn.com.ixvolio.securitycore.entity.ContainerType;

import java.math.BigInteger;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.Map;

/**
 * 证书接口
 */
public interface ICertificate {

    /**
     * 获取证书实现类
     *
     * @return 证书
     */
    X509Certificate getX509Certificate();

    /**
     * 判断是否支持某密钥用法
     *
     * @param keyUsage 密钥用法
     * @return 是否支持
     */
    boolean hasKeyUsage(int[] keyUsage);

    /**
     * 获取证书主题
     *
     * @return 证书主题
     */
    String getSubjectDN() throws CertificateEncodingException;

    /**
     * 获取签发者DN
     *
     * @return 签发者DN
     */
    String getIssuerDN() throws CertificateEncodingException;

    /**
     * 获取证书序列号
     *
     * @return 证书序列号
     */
    BigInteger getSerialNumber();

    /**
     * 获取算法
     *
     * @return 算法
     */
    String getAlgorithm();

    /**
     * 获取密钥容器类型
     *
     * @return 密钥容器类型
     */
    ContainerType getContainerType();

    /**
     * 获取密钥长度
     *
     * @return 密钥长度
     */
    int getKeyLength();

    /**
     * 转Base64
     *
     * @return Base64数据
     */
    String toBase64String();

    /**
     * 是否能签名
     *
     * @return 是否能签名
     */
    boolean isEnableSign();

    /**
     * 是否能加密
     *
     * @return 是否能加密
     */
    boolean isEnableEnc();

    /**
     * 获取证书别名
     *
     * @return 证书别名
     */
    String getAlias();

    /**
     * 获取证书ID
     *
     * @return 证书ID
     */
    String getID();

    /**
     * 判断证书是否为CA证书
     *
     * @param strict 是否检查密钥用法
     * @return 是否为CA证书
     */
    boolean isCA(boolean strict);

    /**
     * 获取密钥ID
     *
     * @return 密钥ID
     */
    String getKeyId();

    /**
     * 获取扩展信息
     *
     * @return 扩展信息
     */
    Map<String, Object> getExtension();

    /**
     * 获取证书名称
     *
     * @return 证书名称
     */
    String getCertificateName();

    /**
     * 使用公钥加密（接口预处理）
     *
     * @param containerId 密钥容器ID
     * @param data        明文二进制流
     * @return 加密后的二进制流
     */
    byte[] publicEncrypt(String containerId, byte[] data) throws CmSdkException;

    /**
     * 使用公钥加密（默认RAW）
     *
     * @param data 明文二进制流
     * @return 加密后的结果
     * @throws CmSdkException 加密异常
     */
    byte[] publicEncrypt(byte[] data) throws CmSdkException;

    /**
     * 私钥加密
     *
     * @param data      待加密数据
     * @param pin       PIN码
     * @param algorithm 算法
     * @return 加密结果
     * @throws CmSdkException CmSdk异常
     */
    byte[] privateEncrypt(byte[] data, String pin, String algorithm) throws CmSdkException;

    /**
     * 私钥解密
     *
     * @param data 待解密数据
     * @param pin  PIN码
     * @return 解密结果
     * @throws CmSdkException CmSdk异常
     */
    byte[] privateDecrypt(byte[] data, String pin) throws CmSdkException;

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
     * 私钥签名
     *
     * @param data 待签名数据
     * @param pin  PIN码
     * @return 签名结果
     * @throws CmSdkException CmSdk异常
     */
    byte[] pkcs1(byte[] data, String pin) throws CmSdkException;

    /**
     * 信封封
     *
     * @param data 待封数据
     * @return 信封结果
     * @throws CmSdkException CmSdk异常
     */
    byte[] envelopeSeal(byte[] data) throws CmSdkException;

    /**
     * 获取私钥
     *
     * @return 私钥
     */
    IPrivateKey getPrivateKey();

    /**
     * pkcs7签名
     * @param data 原文数据
     * @param detach 是否分离签名
     * @param pin 签名证书PIN
     * @return pkcs7数据
     * @throws CmSdkException CmSdk异常
     */
    byte[] pkcs7(byte[] data, boolean detach, String pin) throws CmSdkException;

    /**
     * 获取加密证书
     * @return 加密证书
     */
    ICertificate getEncX509Certificate();

    /**
     * 数字签名
     * @param data 待签名数据
     * @param digestAlgorithm 摘要算法
     * @param pin PIN码
     * @return 签名结果
     * @throws CmSdkException 数字签名异常
     */
    byte[] pkcs1Digest(byte[] data, String digestAlgorithm, String pin) throws CmSdkException;
}
