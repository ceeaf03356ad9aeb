/*
 * Exposes one process-wide facade over a PbkCertificateStore for storing certificates, generating
 * keys, requests and certificates, signing, verifying and envelope encryption. Each method
 * delegates to the store or to the ICertificate inside a Certificate, then reports the outcome as
 * a response whose ret is 0 on success and -1, or the failed lookup's code, on error, with the
 * exception text as the message; the verify methods return false instead. Alias-based methods
 * first resolve the certificate through getCertificate, and string certificates are parsed by
 * getX509Certificate, which yields null rather than throwing.
 */
package cn.com.ixvolio.cmsdk.base.business;

import android.util.Log;

import cn.com.ixvolio.cmsdk.base.business.pbkdf.PbkCertificateStore;
import cn.com.ixvolio.cmsdk.base.cm.ICStore;
import cn.com.ixvolio.cmsdk.base.cm.ICertificate;
import cn.com.ixvolio.cmsdk.base.data.entity.Certificate;
import cn.com.ixvolio.cmsdk.base.data.entity.IssueCertificate;
import cn.com.ixvolio.cmsdk.base.data.response.BaseResponse;
import cn.com.ixvolio.cmsdk.base.data.response.DataProcessResponse;
import cn.com.ixvolio.cmsdk.base.data.response.ObjectResponse;
import cn.com.ixvolio.cmsdk.base.exception.CmSdkException;
import cn.com.ixvolio.cmsdk.base.utils.CertificateConverter;
import cn.com.ixvolio.securitycore.utils.SpduUtil;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.bouncycastle.util.encoders.Base64;

/**
 * 公钥基础设施类
 */
public class CBSCertificateStore {

    private static final String TAG = "spark-cm-sdk";
    /**
     * The private constructor always assigns a PbkCertificateStore here; the verify methods cast
     * to that class to reach p1Verify, and with any other ICStore the cast would throw
     * ClassCastException, which their catch blocks turn into false.
     */
    private ICStore store = null;

    private CBSCertificateStore() {
        this.store = new PbkCertificateStore();
    }

    public static CBSCertificateStore getInstance() {
        return Hodler.INSTANCE;
    }

    /**
     * Holder idiom: INSTANCE, and with it the PbkCertificateStore, is created on the first
     * getInstance call, and JVM class initialisation makes that happen once even across threads.
     */
    private static class Hodler {
        private static final CBSCertificateStore INSTANCE = new CBSCertificateStore();
    }


    /*---------------------------------基础功能方法---------------------------------*/
    /**
     * 获取证书
     *
     * @param alias 证书别名，用以查找数据
     */
    public ObjectResponse getCertificate(String alias) {
        ObjectResponse resp;
        try {
            // A null result means nothing is stored under the alias and becomes ret -1 with a
            // fixed message; lookup exceptions also become ret -1, so callers such as
            // publicEncrypt and p1Sign only test ret.
            ICertificate certificate = this.store.getCertificate(alias);
            if (certificate != null) {
                Certificate cert = new Certificate(certificate);
                resp = new ObjectResponse(0, "", cert);
            } else {
                resp = new ObjectResponse(-1, "没有证书", null);
            }
        } catch (Exception e) {
            resp = new ObjectResponse(-1, e.getMessage(), null);
        }
        return resp;
    }

    /**
     * 删除证书
     *
     * @param pwd   pin值
     * @param alias 证书别名，用以查找数据
     */
    public ObjectResponse deleteCertificate(String pwd, String alias) {
        try {
            // Only CmSdkException is converted into a -1 response; runtime exceptions from the
            // store propagate to the caller.
            this.store.deleteCertificate(pwd, alias);
            return new ObjectResponse(0, "证书删除成功", null);
        } catch (CmSdkException e) {
            e.printStackTrace();
            return new ObjectResponse(-1, "证书删除失败 " + e.getMessage(), null);
        }
    }

    /**
     * 更新pin码
     *
     * @param alias  证书别名，用以查找数据
     * @param oldPwd 旧密码
     * @param newPwd 新密码
     */
    public BaseResponse updatePin(String alias, String oldPwd, String newPwd) {
        BaseResponse resp = new BaseResponse();
        try {
            // ret is set to 0 only when the store call returns normally; on CmSdkException it
            // becomes -1 and the message carries the exception text.
            this.store.updatePin(alias, oldPwd, newPwd);
            resp.setRet(0);
        } catch (CmSdkException e) {
            resp.setRet(-1);
            resp.setMessage(e.getMessage());
        }
        return resp;
    }

    /**
     * 导入证书
     *
     * @param cert 证书对象
     */
    public ObjectResponse importCertificate(X509Certificate cert) {
        // A null certificate is rejected before reaching the store; CertificateException gets a
        // fixed parse-failure message, while CmSdkException keeps its own text.
        if (null == cert) {
            return new ObjectResponse(-1, "证书不能为空", null);
        }
        try {
            this.store.importCertificate(cert);
            return new ObjectResponse(0, "", null);
        } catch (CertificateException e) {
            e.printStackTrace();
            return new ObjectResponse(-1, "证书解析失败", null);
        } catch (CmSdkException e) {
            e.printStackTrace();
            return new ObjectResponse(-1, e.getMessage(), null);
        }
    }

    /**
     * 导入签名证书
     */
    public ObjectResponse importCertificate(String cert) {
        ObjectResponse resp;
        try {
            // getX509Certificate catches parse errors and returns null, so a malformed string ends
            // in the else branch with a parse-failure message, not in the catch block.
            X509Certificate certificate = getX509Certificate(cert);
            if (certificate != null) {
                this.store.importCertificate(certificate);
                resp = new ObjectResponse(0, "success", null);
            } else {
                resp = new ObjectResponse(-1, "导入失败，证书解析错误", null);
            }

        } catch (Exception e) {
            resp = new ObjectResponse(-1, e.getMessage(), null);
        }
        return resp;
    }

    /**
     * 导入密钥
     *
     * @param signCert       签名证书
     * @param encCert        加密证书
     * @param envelopedInfos 封装的私钥数据
     * @param pwd            授权码
     */
    public ObjectResponse importEncCertificateAndEncPrivateKey(
            String signCert,
            String encCert,
            byte[] envelopedInfos,
            String pwd
    ) {
        // Delegates with envelopedFlag true, so envelopedInfos is handled in the digital-envelope
        // form.
        return importEncCertificateAndEncPrivateKey(signCert, encCert, envelopedInfos, pwd, true);
    }


    /**
     * 导入密钥
     *
     * @param signCert       签名证书
     * @param encCert        加密证书
     * @param envelopedInfos 封装的私钥数据
     * @param pwd            授权码
     * @param envelopedFlag  true：按数字信封格式导入私钥<p>
     *                       false：直接导入私钥<p>
     */
    public ObjectResponse importEncCertificateAndEncPrivateKey(
            String signCert,
            String encCert,
            byte[] envelopedInfos,
            String pwd,
            boolean envelopedFlag
    ) {
        ObjectResponse resp = null;
        try {
            // Both strings go through getX509Certificate, so an unparsable encCert becomes null
            // and is still handed to the store; only a null signCertificate stops the import.
            X509Certificate signCertificate = getX509Certificate(signCert);
            X509Certificate encCertificate = getX509Certificate(encCert);
            if (signCertificate != null) {
                if (envelopedFlag) {
                    this.store.importCertificateAndEnvelopedPrivateKey(signCertificate, encCertificate, envelopedInfos, pwd);
                } else {
                    this.store.importCertificateAndPrivateKey(signCertificate, encCertificate, envelopedInfos, pwd);
                }
                Log.e(TAG, "importEncCertificateAndEncPrivateKey: 导入加密私钥成功");
                resp = new ObjectResponse(0, "", null);
            } else {
                resp = null;
            }
            // resp is null only when signCertificate failed to parse, which is reported as ret -1
            // with "didn't import".
            if (resp == null) {
                resp = new ObjectResponse(-1, "didn't import", null);
            }
        } catch (Exception e) {
            resp = new ObjectResponse(-1, e.getMessage(), null);
        }
        return resp;
    }


    /*---------------------------------证书管理方法---------------------------------*/
    /**
     * 获取证书列表信息
     */
    public List<Certificate> getAllCertificateList() {
        // A store failure is only logged and returns whatever was collected so far, possibly an
        // empty list, so an empty result does not tell "no certificates" apart from an error.
        List<Certificate> list = new ArrayList<>();
        try {
            for (ICertificate certificate : this.store.getCertificate()) {
                list.add(new Certificate(certificate));
            }
        } catch (CmSdkException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 获取证书列表信息
     *
     * @param signFlag true=表示签名证书，false=表示加密证书
     */
    public ObjectResponse getCertificateList(Boolean signFlag) {
        // Unlike getAllCertificateList, a store failure is reported through ret -1 and a message,
        // and the entries gathered before the failure are still returned as the payload.
        List<Certificate> list = new ArrayList<>();
        String message = "";
        int ret = 0;
        try {
            for (ICertificate certificate : this.store.getCertificate()) {
                // With signFlag true, only entries able to sign are listed. With false, an entry
                // contributes its companion encryption certificate when it has one, otherwise
                // itself if it is enabled for encryption; for example, an entry with a companion
                // contributes that companion even when its own isEnableEnc is true.
                if (signFlag && certificate.isEnableSign()) {
                    list.add(new Certificate(certificate));
                }
                if (!signFlag) {
                    //获取国密加密证书
                    if (certificate.getEncX509Certificate() != null) {
                        list.add(new Certificate(certificate.getEncX509Certificate()));
                    } else {
                        //获取非国密加密证书
                        if (certificate.isEnableEnc()) {
                            list.add(new Certificate(certificate));
                        }
                    }
                }
            }
        } catch (CmSdkException e) {
            e.printStackTrace();
            message = "certificate store failed: " + e.getMessage();
            ret = -1;
        }
        return new ObjectResponse(ret, message, list);
    }


    /*---------------------------------加解密方法---------------------------------*/

    /**
     * 使用公钥加密数据
     *
     * @param cert           证书
     * @param encryptContent 待加密数据
     * @return DataProcessResponse
     */
    public DataProcessResponse publicEncrypt(Certificate cert, byte[] encryptContent) {
        // Only the certificate's id is used; it is looked up again by alias through the store.
        return publicEncrypt(cert.getId(), encryptContent);
    }

    /**
     * 使用公钥加密数据
     *
     * @param alias          证书别名
     * @param encryptContent 待加密数据
     * @return DataProcessResponse
     */
    public DataProcessResponse publicEncrypt(String alias, byte[] encryptContent) {
        // A failed lookup passes its own ret and message through; on success the encrypted bytes
        // are returned Base64-encoded.
        ObjectResponse rp = getCertificate(alias);
        if (rp.getRet() == 0) {
            Certificate certificate = (Certificate) rp.getObject();
            try {
                byte[] certvalue = certificate.getX509Certificate().publicEncrypt(alias, encryptContent);
                String base64Sign = Base64.toBase64String(certvalue);
                return new DataProcessResponse(0, "", base64Sign);
            } catch (Exception e) {
                return new DataProcessResponse(-1, e.getMessage(), "");
            }
        } else {
            return new DataProcessResponse(rp.getRet(), rp.getMessage(), "");
        }
    }

    /**
     * 私钥解密
     *
     * @param certificate 证书对象
     * @param deContent   待解密数据
     * @param pwd         授权码
     */
    public DataProcessResponse privateDecrypt(Certificate certificate, byte[] deContent, String pwd) {
        // Resolves by id in the same way as publicEncrypt(Certificate, byte[]).
        return privateDecrypt(certificate.getId(), deContent, pwd);
    }

    /**
     * 私钥解密
     *
     * @param alias     证书别名
     * @param deContent 待解密数据
     * @param pwd       授权码
     * @return DataProcessResponse
     */
    public DataProcessResponse privateDecrypt(String alias, byte[] deContent, String pwd) {
        ObjectResponse rp = getCertificate(alias);
        if (rp != null && rp.getRet() == 0) {
            Certificate certificate = (Certificate) rp.getObject();
            try {
                // The decrypted bytes are turned into a String with the platform default charset
                // rather than Base64-encoded, so the payload is the plaintext as text.
                byte[] certvalue = certificate.getX509Certificate().privateDecrypt(deContent, pwd);
                String base64Sign = new String(certvalue);
                return new DataProcessResponse(0, "", base64Sign);
            } catch (Exception e) {
                return new DataProcessResponse(-1, e.getMessage(), "");
            }
        } else {
            return new DataProcessResponse(rp.getRet(), rp.getMessage(), "");
        }
    }

    /**
     * 私钥加密
     *
     * @param certificate 证书对象
     * @param content     待加密数据
     * @param pwd         授权码
     * @param mode        加密模式
     * @return DataProcessResponse
     */
    public DataProcessResponse privateEncrypt(Certificate certificate, byte[] content, String pwd, String mode) {
        // Uses the given Certificate directly without a store lookup; mode is forwarded unchanged
        // and the output is Base64-encoded.
        if (certificate != null) {
            try {
                byte[] certvalue = certificate.getX509Certificate().privateEncrypt(content, pwd, mode);
                String base64Sign = Base64.toBase64String(certvalue);
                return new DataProcessResponse(0, "", base64Sign);
            } catch (Exception e) {
                return new DataProcessResponse(-1, e.getMessage(), "");
            }
        } else {
            return new DataProcessResponse(-1, "证书不能为null", "");
        }
    }

    /*---------------------------------P7签名方法---------------------------------*/

    /**
     * P7签名
     *
     * @param cert    证书
     * @param content 待签名数据
     * @param pwd     授权码
     * @return DataProcessResponse
     */
    public DataProcessResponse p7Sign(Certificate cert, byte[] content, String pwd) {
        try {
            // Always passes true in the detached position, the same argument the four-argument
            // overload fills from its detached parameter.
            byte[] certvalue = cert.getX509Certificate().pkcs7(content, true, pwd);
            String base64Sign = Base64.toBase64String(certvalue);
            return new DataProcessResponse(0, "", base64Sign);
        } catch (Exception e) {
            return new DataProcessResponse(-1, e.getMessage(), "");
        }
    }

    /**
     * P7签名
     *
     * @param cert     证书
     * @param content  待签名数据
     * @param pwd      授权码
     * @param detached 是否分离
     * @return DataProcessResponse
     */
    public DataProcessResponse p7Sign(Certificate cert, byte[] content, String pwd, boolean detached) {
        try {
            byte[] certvalue = cert.getX509Certificate().pkcs7(content, detached, pwd);
            String base64Sign = Base64.toBase64String(certvalue);
            return new DataProcessResponse(0, "", base64Sign);
        } catch (Exception e) {
            e.printStackTrace();
            Log.w(TAG, "", e);
            return new DataProcessResponse(-1, e.getMessage(), "");
        }
    }


    /*---------------------------------P1签名方法---------------------------------*/

    /**
     * P1摘要签名
     *
     * @param cert     证书对象
     * @param digest   摘要数据
     * @param hashAlgo 计算摘要的算法
     * @param pin      授权码
     */
    public DataProcessResponse p1DigestSign(Certificate cert, byte[] digest, String hashAlgo, String pin) {
        try {
            byte[] certvalue = cert.getX509Certificate().pkcs1Digest(digest, hashAlgo, pin);
            // android.util.Base64 with DEFAULT flags wraps long output across lines and ends with
            // a newline, unlike the single-line Bouncy Castle encoding the other signing methods
            // return.
            String base64Sign = android.util.Base64.encodeToString(certvalue, android.util.Base64.DEFAULT);
            return new DataProcessResponse(0, "", base64Sign);
        } catch (Exception e) {
            return new DataProcessResponse(-1, e.getMessage(), "");
        }
    }

    /**
     * P1签名 常规签名
     *
     * @param cert    证书对象
     * @param content 签名数据
     * @param pwd     授权码
     */
    public DataProcessResponse p1Sign(Certificate cert, byte[] content, String pwd) {
        try {
            // Passes the raw content with no hash algorithm, unlike p1DigestSign, which passes a
            // precomputed digest and the name of its algorithm.
            byte[] certvalue = cert.getX509Certificate().pkcs1(content, pwd);
            String base64Sign = Base64.toBase64String(certvalue);
            return new DataProcessResponse(0, "", base64Sign);
        } catch (Exception e) {
            return new DataProcessResponse(-1, e.getMessage(), "");
        }
    }


    /**
     * P1签名 常规签名，按证书别名查找证书
     *
     * @param alias   证书别名
     * @param content 签名数据
     * @param pwd     授权码
     */
    public DataProcessResponse p1Sign(String alias, byte[] content, String pwd) {
        // Same as the Certificate overload, except that the alias is resolved first; a lookup
        // failure returns its ret and message unchanged.
        ObjectResponse rp = getCertificate(alias);
        if (rp.getRet() == 0) {
            Certificate certificate = (Certificate) rp.getObject();
            try {
                byte[] certvalue = certificate.getX509Certificate().pkcs1(content, pwd);
                String base64Sign = Base64.toBase64String(certvalue);
                return new DataProcessResponse(0, "", base64Sign);
            } catch (Exception e) {
                Log.e(TAG, "p1Sign --> " + e.getMessage());
                return new DataProcessResponse(-1, e.getMessage(), "");
            }
        } else {
            return new DataProcessResponse(rp.getRet(), rp.getMessage(), "");
        }
    }

    /*---------------------------------自签方法---------------------------------*/

    /**
     * 生成pkcs10 <p>
     *
     * @param pin       证书授权码
     * @param aliasName 证书别名，用来找证书
     * @param dnStr     证书主题
     */
    public ObjectResponse createPKCS10(String aliasName, String dnStr, String pin) {
        try {
            // A null request from the store becomes a -1 response; on success the payload is the
            // PKCS10CertificationRequest object itself, not its encoding.
            PKCS10CertificationRequest pkcs10 = this.store.createSM2PKCS10(aliasName, dnStr, pin);
            if (pkcs10 != null) {
                return new ObjectResponse(0, "", pkcs10);
            } else {
                return new ObjectResponse(-1, "生成pkcs10 失败", null);
            }
        } catch (Exception e) {
            Log.e(TAG, "createPKCS10:" + e.getMessage());
            return new ObjectResponse(-1, e.getMessage(), null);
        }
    }

    /**
     * 生成公钥
     *
     * @param pin       pin值
     * @param aliasName 证书别名，用来找证书
     * @param keyLength 密钥长度
     */
    public ObjectResponse createKey(String pin, String aliasName, String keyLength) {
        try {
            // keyLength is forwarded as a string, and the container id returned by the store is
            // the payload.
            String containerId = this.store.createKey(pin, aliasName, keyLength);
            return new ObjectResponse(0, "", containerId);
        } catch (Exception e) {
            Log.e(TAG, "createPKCS10:" + e.getMessage());
            return new ObjectResponse(-1, e.getMessage(), null);
        }
    }

    /**
     * 通过签名证书及加密证书生成证书
     *
     * @param pin          证书授权码
     * @param aliasName    证书别名
     * @param dnStr        证书主题
     * @param csr          证书请求base64数据
     * @param encFlag      是否生成加密证书
     */
    public ObjectResponse createCert(String aliasName, String dnStr, String csr, String pin,
                                     boolean encFlag) {
        try {
            // encFlag is forwarded to the store, and the IssueCertificate it builds is returned
            // whole as the payload.
            IssueCertificate issueCertificate = this.store.createSM2Cert(aliasName,
                    dnStr, csr, pin, encFlag);
            return new ObjectResponse(0, "", issueCertificate);
        } catch (Exception e) {
            Log.e(TAG, "createSelfCert:" + e.getMessage());
            return new ObjectResponse(-1, e.getMessage(), null);
        }
    }

    /**
     * 生成自签证书
     *
     * @param aliasName 证书别名，用来找证书
     * @param dnStr     生成自签证书的dn
     * @param csr       证书请求base64数据
     * @param pin       pin值
     * @param encFlag   生产双证标识，true=双证，false 单证
     */
    public ObjectResponse createSelfCert(String aliasName, String dnStr, String csr, String pin, boolean encFlag) {
        try {
            IssueCertificate issueCertificate = this.store.createSM2SelfCert(aliasName, dnStr, csr, pin, encFlag);
            return new ObjectResponse(0, "", issueCertificate);
        } catch (Exception e) {
            Log.e(TAG, "createSelfCert:" + e.getMessage());
            return new ObjectResponse(-1, e.getMessage(), null);
        }
    }

    /**
     * 生成自签名证书
     *
     * @param dnStr 生成自签证书的dn
     * @param pin   pin值
     */
    public ObjectResponse createSelfCert(String dnStr, String pin) {
        try {
            //不指定dn和签发者，生成单证书
            IssueCertificate issueCertificate = this.store.createSM2SelfCert(null, dnStr, null, pin, false);
            // Only the signing certificate is returned, which matches the single-certificate
            // request made with encFlag false.
            return new ObjectResponse(0, "", issueCertificate.getSigncert());
        } catch (Exception e) {
            Log.e(TAG, "createSelfCert:" + e.getMessage());
            return new ObjectResponse(-1, e.getMessage(), null);
        }
    }

    /**
     * 生成自签证书
     *
     * @deprecated {@link #createSelfCert(String, String)}
     */
    @Deprecated
    public ObjectResponse createSelfCert(String dnStr, String pin, boolean encFlag) {
        try {
            //不指定dn和签发者
            IssueCertificate issueCertificate = this.store.createSM2SelfCert(null, dnStr, null, pin, encFlag);
            // encFlag reaches the store here, yet only getSigncert is returned, so an encryption
            // certificate produced by the call is not part of the response.
            return new ObjectResponse(0, "", issueCertificate.getSigncert());
        } catch (Exception e) {
            Log.e(TAG, "createPKCS10:" + e.getMessage());
            return new ObjectResponse(-1, e.getMessage(), null);
        }
    }


    /*---------------------------------P1验证方法---------------------------------*/

    /**
     * 转换成证书对象
     *
     * @param cert PEM或base64编码的证书
     */
    public X509Certificate getX509Certificate(String cert) {
        X509Certificate certificate = null;
        try {
            // Text starting with the PEM certificate header is parsed as PEM; anything else is
            // taken as bare Base64. Any failure, including a null argument failing on startsWith,
            // is logged and yields null.
            if (cert.startsWith("-----BEGIN CERTIFICATE-----")) {
                certificate = CertificateConverter.fromPEMString(cert);
            } else {
                certificate = CertificateConverter.fromBase64(cert);
            }
        } catch (Exception e) {
            Log.e(TAG, "", e);
        }
        return certificate;
    }


    /**
     * P1验证<br>
     *
     * @param signValue 签名值
     * @param original  签名原文
     * @param cert      base64编码的证书
     */
    public boolean p1Verify(String signValue, byte[] original, String cert) {
        boolean verifyFlag = false;
        try {
            // The false flag marks original as the raw message; the digest variants pass true with
            // the same arguments. Exceptions are logged and reported as false, so false covers
            // both a mismatch and an error.
            verifyFlag = ((PbkCertificateStore) this.store).p1Verify(signValue, original, cert, false);
        } catch (Exception e) {
            Log.e(TAG, "", e);
        }
        return verifyFlag;
    }

    /**
     * P1验证 使用传入的证书验证<br>
     *
     * @param signValue   签名值
     * @param original    签名原文
     * @param certificate 证书
     */
    public boolean p1Verify(String signValue, byte[] original, Certificate certificate) {
        boolean verifyFlag = false;
        try {
            // Same as above, but the caller supplies the certificate instead of its Base64 text.
            verifyFlag = ((PbkCertificateStore) this.store).p1Verify(signValue, original, certificate, false);
        } catch (Exception e) {
            Log.e(TAG, "", e);
        }
        return verifyFlag;
    }

    /**
     * P1摘要验证<br>
     *
     * @param signValue 签名值
     * @param original  签名原文摘要
     * @param cert      base64编码的证书
     * @param hashAlgo  摘要算法
     */
    public boolean p1DigestVerify(String signValue, byte[] original, String cert, String hashAlgo) {
        boolean verifyFlag = false;
        try {
            // hashAlgo is not forwarded; only the true flag sets this apart from p1Verify with a
            // String certificate.
            verifyFlag = ((PbkCertificateStore) this.store).p1Verify(signValue, original, cert, true);
        } catch (Exception e) {
            Log.e(TAG, "", e);
        }
        return verifyFlag;
    }

    /**
     * P1摘要验证 使用传入的证书验证<br>
     *
     * @param signValue   签名值
     * @param original    签名原文摘要
     * @param certificate 证书
     * @param hashAlgo    摘要算法，未使用
     */
    public boolean p1DigestVerify(String signValue, byte[] original, Certificate certificate, String hashAlgo) {
        boolean verifyFlag = false;
        try {
            verifyFlag = ((PbkCertificateStore) this.store).p1Verify(signValue, original, certificate, true);
        } catch (Exception e) {
            Log.e(TAG, "", e);
        }
        return verifyFlag;
    }

    /**
     * @deprecated {@link #p1DigestVerify(String, byte[], String, String)}
     */
    @Deprecated
    public boolean p1Verify(String signValue, byte[] original, String cert, String hashAlgo) {
        boolean verifyFlag = false;
        try {
            // Identical to p1DigestVerify with a String certificate: the true flag treats original
            // as a digest and hashAlgo is not used.
            verifyFlag = ((PbkCertificateStore) this.store).p1Verify(signValue, original, cert, true);
        } catch (Exception e) {
            Log.e(TAG, "", e);
        }
        return verifyFlag;
    }

    /*---------------------------------P7验证方法---------------------------------*/

    /**
     * 根据数据解包
     */
    public boolean p7Verify(String p7signature) {
        try {
            // The result only records whether decodeSignedData returned without throwing; null
            // content means the signed data must carry its own content. Bad Base64 or any decoding
            // error gives false.
            SpduUtil.decodeSignedData(Base64.decode(p7signature), null);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 如果是P7detached<br>
     * 这里带上原文验证<br>
     *
     * @param signatureContent 签名原文
     * @param p7signature      签名值
     */
    public boolean p7Verify(byte[] signatureContent, String p7signature) {
        try {
            // Supplies the original content for a detached signature; the result again only
            // records whether decoding throws.
            SpduUtil.decodeSignedData(Base64.decode(p7signature), signatureContent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /*---------------------------------P7加密方法---------------------------------*/

    /**
     * P7加密
     *
     * @param cert    证书对象
     * @param content 待加密信息
     */
    public DataProcessResponse sealEnvelope(Certificate cert, byte[] content) {
        try {
            if (cert.getX509Certificate() == null) {
                throw new Exception("容器内没有证书，请先签发证书");
            }
            byte[] encCert = null;
            // Prefers the companion encryption certificate when it holds an X.509 certificate,
            // otherwise falls back to the entry's own certificate; the envelope is built for the
            // DER encoding of the chosen one.
            if (cert.getX509Certificate().getEncX509Certificate() != null &&
                    cert.getX509Certificate().getEncX509Certificate().getX509Certificate() != null) {
                encCert = cert.getX509Certificate().getEncX509Certificate().getX509Certificate().getEncoded();
            } else if (cert.getX509Certificate().getX509Certificate() != null) {
                encCert = cert.getX509Certificate().getX509Certificate().getEncoded();
            }
            if (encCert == null) {
                throw new Exception("没有可用的证书，请先签发证书");
            }
            // The enveloped data is returned Base64-encoded, the form that openEnvelope decodes.
            byte[] certvalue = SpduUtil.encodeEnvelopedData(encCert, content);
            String base64Sign = Base64.toBase64String(certvalue);
            return new DataProcessResponse(0, "", base64Sign);
        } catch (Exception e) {
            return new DataProcessResponse(-1, e.getMessage(), "");
        }
    }

    /**
     * P7解密
     *
     * @param cert    证书对象
     * @param content 待解密信息
     * @param pwd     授权码
     */
    public DataProcessResponse openEnvelope(Certificate cert, String content, String pwd) {
        try {
            if (cert.getX509Certificate() == null) {
                throw new Exception("容器内没有证书，请先签发证书");
            }
            ICertificate certificate = null;
            // Chooses the key holder by the same rule as sealEnvelope, so an envelope sealed for
            // the encryption certificate is opened with that certificate.
            if (cert.getX509Certificate().getEncX509Certificate() != null &&
                    cert.getX509Certificate().getEncX509Certificate().getX509Certificate() != null) {
                certificate = cert.getX509Certificate().getEncX509Certificate();
            } else if (cert.getX509Certificate().getX509Certificate() != null) {
                certificate = cert.getX509Certificate();
            }
            if (certificate == null) {
                throw new Exception("没有可用的证书，请先签发证书");
            }
            // content is Base64-decoded before opening, and the recovered bytes are decoded as
            // UTF-8.
            byte[] certvalue = certificate.envelopeOpen(Base64.decode(content), pwd);
            String s = new String(certvalue, "UTF-8");
            return new DataProcessResponse(0, "", s);
        } catch (Exception e) {
            e.printStackTrace();
            return new DataProcessResponse(-1, e.getMessage(), "");
        }
    }
}
