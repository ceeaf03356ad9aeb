/*
 * Lets a user pick a signing or encryption certificate from a dialog and reports it to a listener.
 * The choice is also kept for later retrieval through getSelectCertificate. The listener is stored
 * on each call, so a second show call replaces the first call's listener.
 */
package cn.com.ixvolio.cmsdk.common.service;

import androidx.appcompat.app.AppCompatActivity;

import cn.com.ixvolio.cmsdk.base.data.entity.Certificate;
import cn.com.ixvolio.cmsdk.common.listener.CertificateSelectListener;

public class CertificateSelectService extends BaseService {

    private CertificateSelectListener certificateSelectListener;

    public CertificateSelectService(AppCompatActivity activity) {
        super(activity);
    }

    /**
     * 选择签名证书
     *
     * @param certificateSelectListener 证书选择监听
     */
    public void showSignCert(CertificateSelectListener certificateSelectListener) {
        this.certificateSelectListener = certificateSelectListener;
        showCertSelectDialog("选择签名证书", getSignCerts(), certificateSelectListener);
    }

    /**
     * 选择加密证书
     *
     * @param certificateSelectListener 证书选择监听
     */
    public void showEncCert(CertificateSelectListener certificateSelectListener) {
        this.certificateSelectListener = certificateSelectListener;
        showCertSelectDialog("选择加密证书", getEncCerts(), certificateSelectListener);
    }

    @Override
    protected void onCertSelectDialogClickComplete() {
        // A null listener is allowed; the choice is still kept for getSelectCertificate.
        if (certificateSelectListener != null) {
            certificateSelectListener.onSelect(selectCertificate);
        }
    }

    /**
     * 获取选择的证书
     *
     * @return 选择的证书
     */
    public Certificate getSelectCertificate() {
        // Null until a certificate has been picked in a dialog; later picks overwrite it.
        return selectCertificate;
    }
}
