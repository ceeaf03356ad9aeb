/*
 * Reads certificate lists from CBSCertificateStore and filters them by alias or algorithm string.
 * Each query comes in two forms: a synchronous method that returns the list, and a listener method
 * that runs the synchronous one on a ThreadPoolManager thread and posts the list through a new
 * CertHandler tagged with a CMEvent code. Signing, encryption and CA lists come from
 * getCertificateList called with true, false and null, while every by-id lookup goes through the
 * same getCertificate call whatever the certificate's kind.
 */
package cn.com.ixvolio.cmsdk.base.business.service;

import android.os.Message;

import cn.com.ixvolio.cmsdk.base.CMEvent;
import cn.com.ixvolio.cmsdk.base.business.Algorithm;
import cn.com.ixvolio.cmsdk.base.business.CBSCertificateStore;
import cn.com.ixvolio.cmsdk.base.business.handler.CertHandler;
import cn.com.ixvolio.cmsdk.base.data.entity.Certificate;
import cn.com.ixvolio.cmsdk.base.listener.DataListener;
import cn.com.ixvolio.securitycore.utils.ThreadPoolManager;

import java.util.ArrayList;
import java.util.List;

public class CertificateService {
    /**
     * 获取全部证书列表
     *
     * @return 数据源
     */
    public List<Certificate> getCertList() {
        // Returns the store's list as it comes, with no filtering.
        return CBSCertificateStore.getInstance().getAllCertificateList();
    }

    /**
     * 获取证书列表，根据证书别名过滤
     *
     * @param name 证书别名
     * @return 查询结果
     */
    public List<Certificate> getCertList(String name) {
        List<Certificate> data = CBSCertificateStore.getInstance().getAllCertificateList();
        // A null or empty name skips filtering and returns the whole list; otherwise only
        // certificates whose alias equals the name exactly, case included, are kept.
        if (name == null || name.length() == 0) {
            return data;
        }
        List<Certificate> result = new ArrayList<>();
        for (Certificate certificate : data) {
            if (name.equals(certificate.getAlias())) {
                result.add(certificate);
            }
        }
        return result;
    }

    /**
     * 获取证书列表
     *
     * @param listener 监听器，返回数据源
     */
    public void getCertList(final DataListener listener) {
        // A new handler is made per call, so this listener is bound to this request alone.
        CertHandler handler = new CertHandler(listener);
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                List<Certificate> data = getCertList();
                Message message = handler.obtainMessage();
                // The full list is tagged GET_SIGNATURE_ENC_CERT_LIST_CODE, unlike the
                // signing-only and encryption-only lists.
                message.what = CMEvent.GET_SIGNATURE_ENC_CERT_LIST_CODE;
                message.obj = data;
                message.sendToTarget();
            }
        });
    }

    /**
     * 获取签名证书
     *
     * @return 数据源
     */
    public List<Certificate> getSignCertList() {
        // true asks the store for signing certificates; getObject gives an untyped result that is
        // cast unchecked to the list type.
        return (List<Certificate>) CBSCertificateStore.getInstance().getCertificateList(true).getObject();
    }

    /**
     * 获取签名证书
     *
     * @param listener 监听器
     */
    public void getSignCertList(final DataListener listener) {
        CertHandler handler = new CertHandler(listener);
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                List<Certificate> data = getSignCertList();
                Message message = handler.obtainMessage();
                message.what = CMEvent.GET_SIGNATURE_CERT_LIST_CODE;
                message.obj = data;
                message.sendToTarget();
            }
        });
    }

    /**
     * 获取签名证书，根据签名算法过滤
     *
     * @param algorithm 签名算法
     * @return 查询结果
     */
    public List<Certificate> getSignCertList(final Algorithm algorithm) {
        List<Certificate> data = getSignCertList();
        // An empty list is returned unchanged; otherwise every certificate whose algorithm string
        // equals algorithm.getValue() is kept, so three signing certificates with two matches give
        // a two-element list.
        if (data.size() == 0) {
            return data;
        }
        List<Certificate> cs = new ArrayList<>();
        for (Certificate certificate : data) {
            if (certificate.getX509Certificate().getAlgorithm().equals(algorithm.getValue())) {
                cs.add(certificate);
            }
        }
        return cs;
    }

    /**
     * 获取签名证书，根据签名算法过滤
     *
     * @param algorithm 签名算法
     * @param listener  监听器
     */
    public void getSignCertList(final Algorithm algorithm, final DataListener listener) {
        CertHandler handler = new CertHandler(listener);
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Filtering runs on the pool thread, and the result carries the same event code as
                // the unfiltered signing list.
                List<Certificate> data = getSignCertList(algorithm);
                Message message = handler.obtainMessage();
                message.what = CMEvent.GET_SIGNATURE_CERT_LIST_CODE;
                message.obj = data;
                message.sendToTarget();
            }
        });
    }

    /**
     * 查找签名证书
     *
     * @param signCertId 签名证书id
     * @return 查询结果
     */
    public List<Certificate> getSignCertById(final String signCertId) {
        // A null id gives null rather than an empty list; otherwise the list holds the one
        // certificate found, or nothing when the store result holds no object.
        if (signCertId == null) return null;
        Certificate object = (Certificate) CBSCertificateStore.getInstance().getCertificate(signCertId).getObject();
        List<Certificate> certificates = new ArrayList<>();
        if (object != null) {
            certificates.add(object);
        }
        return certificates;
    }

    /**
     * 查找签名证书
     *
     * @param signCertId 签名证书id
     * @param listener   监听器
     */
    public void getSignCertById(final String signCertId, final DataListener listener) {
        if (signCertId == null) {
            // A null id is answered at once on the calling thread with null, without a pool task
            // or handler.
            listener.onData(null);
            return;
        }
        CertHandler handler = new CertHandler(listener);
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                List<Certificate> data = getSignCertById(signCertId);
                Message message = handler.obtainMessage();
                message.what = CMEvent.GET_SIGNATURE_CERT_LIST_CODE;
                message.obj = data;
                message.sendToTarget();
            }
        });
    }

    /**
     * 获取加密证书
     *
     * @return 查询结果
     */
    public List<Certificate> getEncCertList() {
        // false asks the store for encryption certificates; the result is cast unchecked as in
        // getSignCertList.
        return (List<Certificate>) CBSCertificateStore.getInstance().getCertificateList(false).getObject();
    }

    /**
     * 获取加密证书
     *
     * @param listener 监听器
     */
    public void getEncCertList(final DataListener listener) {
        CertHandler handler = new CertHandler(listener);
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                List<Certificate> data = getEncCertList();
                Message message = handler.obtainMessage();
                message.what = CMEvent.GET_ENC_CERT_LIST_CODE;
                message.obj = data;
                message.sendToTarget();
            }
        });
    }

    /**
     * 获取加密证书，根据加密算法过滤
     *
     * @param algorithm 加密算法
     * @return 查询结果
     */
    public List<Certificate> getEncCertList(final Algorithm algorithm) {
        List<Certificate> data = getEncCertList();
        if (data.size() == 0) {
            return data;
        }
        List<Certificate> cs = new ArrayList<>();
        for (Certificate certificate : data) {
            if (certificate.getX509Certificate().getAlgorithm().equals(algorithm.getValue())) {
                cs.add(certificate);
                // Stops at the first match, so the result holds at most one certificate even when
                // several share the algorithm, unlike the signing filter: two matches give a
                // one-element list.
                break;
            }
        }
        return cs;
    }

    /**
     * 获取加密证书，根据加密算法过滤
     *
     * @param algorithm 加密算法
     * @param listener  监听器
     */
    public void getEncCertList(final Algorithm algorithm, final DataListener listener) {
        CertHandler handler = new CertHandler(listener);
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Filtering runs on the pool thread and the result is tagged with the encryption
                // list code.
                List<Certificate> data = getEncCertList(algorithm);
                Message message = handler.obtainMessage();
                message.what = CMEvent.GET_ENC_CERT_LIST_CODE;
                message.obj = data;
                message.sendToTarget();
            }
        });
    }

    /**
     * 查找加密证书
     *
     * @param encCertificateId 加密证书id
     * @return 查询结果
     */
    public List<Certificate> getEncCertById(final String encCertificateId) {
        if (encCertificateId == null) return null;
        // Same store lookup as getSignCertById; only the id chooses the certificate, so the two
        // differ only in the event code their listener forms use.
        Certificate object = (Certificate) CBSCertificateStore.getInstance().getCertificate(encCertificateId).getObject();
        List<Certificate> certificates = new ArrayList<>();
        if (object != null) {
            certificates.add(object);
        }
        return certificates;
    }

    /**
     * 查找加密证书
     *
     * @param encCertificateId 加密证书id
     * @param listener         监听器
     */
    public void getEncCertById(final String encCertificateId, final DataListener listener) {
        if (encCertificateId == null) {
            // A null id is answered synchronously with null, as in getSignCertById.
            listener.onData(null);
            return;
        }
        CertHandler handler = new CertHandler(listener);
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                List<Certificate> data = getEncCertById(encCertificateId);
                Message message = handler.obtainMessage();
                message.what = CMEvent.GET_ENC_CERT_LIST_CODE;
                message.obj = data;
                message.sendToTarget();
            }
        });
    }

    /**
     * 获取根证书
     *
     * @return 查询结果
     */
    public List<Certificate> getCaCertList() {
        // null asks the store for the list the CA methods use, again cast unchecked.
        return (List<Certificate>) CBSCertificateStore.getInstance().getCertificateList(null).getObject();
    }

    /**
     * 获取根证书
     *
     * @param listener 监听器
     */
    public void getCaCertList(final DataListener listener) {
        CertHandler handler = new CertHandler(listener);
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                List<Certificate> data = getCaCertList();
                Message message = handler.obtainMessage();
                message.what = CMEvent.GET_CA_CERT_LIST_CODE;
                message.obj = data;
                message.sendToTarget();
            }
        });
    }

    /**
     * 获取根证书，根据签名算法过滤
     *
     * @param algorithm 签名算法
     * @return 查询结果
     */
    public List<Certificate> getCaCertList(final Algorithm algorithm) {
        List<Certificate> data = getCaCertList();
        if (data.size() == 0) {
            // An empty list is returned unchanged.
            return data;
        }
        List<Certificate> cs = new ArrayList<>();
        for (Certificate certificate : data) {
            if (certificate.getX509Certificate().getAlgorithm().equals(algorithm.getValue())) {
                cs.add(certificate);
                // As with the encryption filter, only the first matching certificate is returned.
                break;
            }
        }
        return cs;
    }

    /**
     * 获取根证书，根据签名算法过滤
     *
     * @param algorithm 签名算法
     * @param listener  监听器
     */
    public void getCaCertList(final Algorithm algorithm, final DataListener listener) {
        CertHandler handler = new CertHandler(listener);
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                List<Certificate> data = getCaCertList(algorithm);
                Message message = handler.obtainMessage();
                message.what = CMEvent.GET_CA_CERT_LIST_CODE;
                message.obj = data;
                message.sendToTarget();
            }
        });
    }

    /**
     * 查找根证书
     *
     * @param caCertificateId 根证书id
     * @return 查询结果
     */
    public List<Certificate> getCaCertById(final String caCertificateId) {
        if (caCertificateId == null) return null;
        // Same getCertificate lookup as the signing and encryption by-id methods; null id returns
        // null, a miss returns an empty list.
        Certificate object = (Certificate) CBSCertificateStore.getInstance().getCertificate(caCertificateId).getObject();
        List<Certificate> certificates = new ArrayList<>();
        if (object != null) {
            certificates.add(object);
        }
        return certificates;
    }

    /**
     * 查找根证书
     *
     * @param caCertificateId 根证书id
     * @param listener        监听器
     */
    public void getCaCertById(final String caCertificateId, final DataListener listener) {
        if (caCertificateId == null) {
            // A null id is answered synchronously with null, without a pool task.
            listener.onData(null);
            return;
        }
        CertHandler handler = new CertHandler(listener);
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                List<Certificate> data = getCaCertById(caCertificateId);
                // Found certificates are posted with the CA list code, whichever kind the id
                // belongs to.
                Message message = handler.obtainMessage();
                message.what = CMEvent.GET_CA_CERT_LIST_CODE;
                message.obj = data;
                message.sendToTarget();
            }
        });
    }


}
