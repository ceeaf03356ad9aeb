/*
 * Deletes a signing certificate by its id. Both delete overloads look the certificate up first.
 * For a CA certificate the deletion runs at once with a null PIN; otherwise a PIN dialog is shown
 * and onPinInputDialogComplete deletes with the typed PIN. isSync picks between a blocking
 * DeleteCertService call and one that reports through the backend's delete listener. Success is
 * reported as onDelete(true), and any nonzero return code goes to onError with the response
 * message.
 */
package cn.com.ixvolio.cmsdk.common.service;

import androidx.appcompat.app.AppCompatActivity;

import cn.com.ixvolio.cmsdk.base.business.service.CertificateService;
import cn.com.ixvolio.cmsdk.base.business.service.DeleteCertService;
import cn.com.ixvolio.cmsdk.base.data.entity.Certificate;
import cn.com.ixvolio.cmsdk.base.data.response.BaseResponse;
import cn.com.ixvolio.cmsdk.common.listener.DeleteListener;

import java.util.List;

public class DeleteCertCommonService extends BaseService {

    private DeleteListener deleteListener;

    /**
     * Held in a field because the PIN callback performs the deletion after delete has returned.
     */
    private String signCertId;

    public DeleteCertCommonService(AppCompatActivity activity) {
        super(activity);
    }

    /**
     * 删除签名证书
     *
     * @param signCertId     签名证书ID
     * @param pin            签名PIN
     * @param deleteListener 删除监听
     */
    @Deprecated
    public void delete(String signCertId, String pin, DeleteListener deleteListener) {
        this.signCertId = signCertId;
        this.deleteListener = deleteListener;

        CertificateService certificateService = new CertificateService();
        List<Certificate> certificateList = certificateService.getSignCertById(signCertId);
        if (certificateList.size() > 0) {
            Certificate certificate = certificateList.get(0);
            if (certificate.isCa()) {
                if (isSync) {
                    deleteSync(null);
                } else {
                    deleteAsync(null);
                }
            } else {
                showPinInputDialog(deleteListener);
            }
        }
    }

    /**
     * 删除签名证书
     *
     * @param signCertId     签名证书ID
     * @param deleteListener 删除监听
     */
    public void delete(String signCertId, DeleteListener deleteListener) {
        this.signCertId = signCertId;
        this.deleteListener = deleteListener;

        CertificateService certificateService = new CertificateService();
        List<Certificate> certificateList = certificateService.getSignCertById(signCertId);
        // When no certificate matches the id, nothing further happens and the listener is not
        // called.
        if (certificateList.size() > 0) {
            Certificate certificate = certificateList.get(0);
            // CA certificates skip the PIN prompt, so the backend receives a null PIN for them.
            if (certificate.isCa()) {
                if (isSync) {
                    deleteSync(null);
                } else {
                    deleteAsync(null);
                }
            } else {
                showPinInputDialog(deleteListener);
            }
        }
    }

    @Override
    protected void onPinInputDialogComplete(String pin) {
        // Reached only for non-CA certificates, after the user enters a PIN.
        if (isSync) {
            deleteSync(pin);
        } else {
            deleteAsync(pin);
        }
    }

    private void deleteSync(String pin) {
        DeleteCertService deleteCertService = new DeleteCertService();
        BaseResponse dataResponse = deleteCertService.delete(pin, signCertId);
        // Return code 0 is success; onDelete is then passed true.
        if (dataResponse.getRet() == 0) {
            if (deleteListener != null) {
                deleteListener.onDelete(true);
            }
        } else {
            if (deleteListener != null) {
                deleteListener.onError(dataResponse.getMessage());
            }
        }
    }

    private void deleteAsync(String pin) {
        DeleteCertService deleteCertService = new DeleteCertService();
        // The backend DeleteListener is fully qualified because its simple name clashes with the
        // common listener imported in this file.
        deleteCertService.delete(pin, signCertId, new cn.com.ixvolio.cmsdk.base.listener.DeleteListener() {
            @Override
            public void onDelete(BaseResponse baseResponse) {
                if (baseResponse.getRet() == 0) {
                    if (deleteListener != null) {
                        deleteListener.onDelete(true);
                    }
                } else {
                    if (deleteListener != null) {
                        deleteListener.onError(baseResponse.getMessage());
                    }
                }
            }
        });
    }
}
