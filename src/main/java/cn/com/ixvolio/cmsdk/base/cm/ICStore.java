package cn.com.ixvolio.cmsdk.base.cm;

import cn.com.ixvolio.cmsdk.base.data.entity.IssueCertificate;
import cn.com.ixvolio.cmsdk.base.exception.CmSdkException;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.List;

import org.bouncycastle.pkcs.PKCS10CertificationRequest;

/**
 * This is a store of certificates and their key containers. The import methods take the signing
 * certificate and the encryption certificate as separate arguments. getCertificate(String) looks a
 * certificate up by key ID, while deleteCertificate and updatePin address a container by name.
 * createSM2SelfCert and createSM2Cert take a request and the key's PIN. Failures surface as
 * CmSdkException, and importCertificate may also throw CertificateException.
 */
public interface ICStore {

    /**
     * 获取所有证书
     *
     * @return 证书列表
     */
    List<ICertificate> getCertificate() throws CmSdkException;

    /**
     * 获取证书
     *
     * @param keyId 证书ID
     * @return 证书
     */
    ICertificate getCertificate(String keyId) throws CmSdkException;


    /**
     * 导入证书和数字信封中的私钥
     *
     * @param cert                签名证书
     * @param encCert             加密证书
     * @param envelopedPrivateKey 数字信封
     * @param pin                 原数字信封的保护口令（注意，是数字信封的保护口令）
     */
    void importCertificateAndEnvelopedPrivateKey(X509Certificate cert, X509Certificate encCert, byte[] envelopedPrivateKey, String pin) throws CmSdkException;

    /**
     * 导入证书和密钥
     *
     * @param cert       签名证书
     * @param encCert    加密证书
     * @param privateKey 私钥
     * @param pin        密码
     */
    void importCertificateAndPrivateKey(X509Certificate cert, X509Certificate encCert, byte[] privateKey, String pin) throws CmSdkException;

    /**
     * 导入证书
     *
     * @param certificate 证书
     */
    void importCertificate(X509Certificate certificate) throws CertificateException, CmSdkException;

    /**
     * 创建密钥容器
     *
     * @param pin     口令
     * @param alias   密钥别名
     * @param keyAlgo 算法类型
     * @return 密钥容器名称
     */
    String createKey(String pin, String alias, String keyAlgo) throws CmSdkException;

    /**
     * 生成SM2/ECC证书请求
     *
     * @param containerId 密钥容器ID
     * @param dn          主题
     * @return PKCS10格式证书请求
     */
    PKCS10CertificationRequest createSM2PKCS10(String containerId, String dn, String pin) throws CmSdkException;

    /**
     * 生成SM2/ECC自签名证书
     *
     * @param containerId 密钥容器ID
     * @param dn          主题
     * @return 签发的证书
     */
    IssueCertificate createSM2SelfCert(String containerId, String dn, String csr, String pin, boolean isKeyEncipherment) throws CmSdkException;

    /**
     * 申请SM2证书
     *
     * @param containerId       密钥容器ID
     * @param dn                主题
     * @param csr               证书请求
     * @param pin               密码
     * @param isKeyEncipherment 是否同时申请加密证书
     */
    IssueCertificate createSM2Cert(String containerId, String dn, String csr, String pin, boolean isKeyEncipherment) throws CmSdkException;

    /**
     * 删除证书
     *
     * @param pin           证书口令
     * @param containerName 证书容器名称
     */
    void deleteCertificate(String pin, String containerName) throws CmSdkException;

    /**
     * 修改证书PIN码
     *
     * @param containerName 证书容器名称
     * @param oldPin        旧口令
     * @param newPin        新口令
     */
    void updatePin(String containerName, String oldPin, String newPin) throws CmSdkException;


}
