/*
 * Encrypts bytes for a user-chosen encryption certificate. encrypt stores the data and listener
 * and opens the certificate dialog. Selecting a certificate immediately runs EncryptionService,
 * with no PIN prompt. isSync decides between a blocking call and a ProcessListener callback.
 * Either way, success delivers the result and the certificate's Base64 form, and failures go to
 * onError.
 */
package cn.com.ixvolio.cmsdk.common.service;

import androidx.appcompat.app.AppCompatActivity;

import cn.com.ixvolio.cmsdk.base.business.service.EncryptionService;
import cn.com.ixvolio.cmsdk.base.data.response.DataProcessResponse;
import cn.com.ixvolio.cmsdk.base.exception.CmSdkException;
import cn.com.ixvolio.cmsdk.base.listener.ProcessListener;
import cn.com.ixvolio.cmsdk.common.listener.EncryptionListener;

public class EncryptionCommonService extends BaseService {

    private EncryptionListener encryptionListener;

    /**
     * Kept until the user picks a certificate, since encryption runs from the selection callback.
     */
    private byte[] data;

    public EncryptionCommonService(AppCompatActivity activity) {
        super(activity);
    }

    public void encrypt(byte[] data, EncryptionListener encryptionListener) {
        this.data = data;
        this.encryptionListener = encryptionListener;
        showCertSelectDialog("选择加密密钥", getEncCerts(), encryptionListener);
    }

    @Override
    protected void onCertSelectDialogClickComplete() {
        // The backend encrypt call takes no PIN, so the operation starts as soon as a certificate
        // is chosen.
        if (isSync) {
            encryptSync();
        } else {
            encryptAsync();
        }
    }

    private void encryptSync() {
        EncryptionService encryptionService = new EncryptionService();
        DataProcessResponse dataResponse = encryptionService.encrypt(selectCertificate, data);
        // Return code 0 is success; otherwise the backend message is forwarded to onError and no
        // result is delivered.
        if (dataResponse.getRet() == 0) {
            if (encryptionListener != null) {
                encryptionListener.onEncryption(dataResponse.getResult(), selectCertificate.toBase64String());
            }
        } else {
            if (encryptionListener != null) {
                encryptionListener.onError(dataResponse.getMessage());
            }
        }
    }

    private void encryptAsync() {
        EncryptionService encryptionService = new EncryptionService();
        encryptionService.encrypt(selectCertificate, data, new ProcessListener<DataProcessResponse>() {
            @Override
            public void doFinish(DataProcessResponse dataProcessResponse) {
                if (dataProcessResponse.getRet() == 0) {
                    if (encryptionListener != null) {
                        encryptionListener.onEncryption(dataProcessResponse.getResult(), selectCertificate.toBase64String());
                    }
                } else {
                    if (encryptionListener != null) {
                        encryptionListener.onError(dataProcessResponse.getMessage());
                    }
                }
            }

            // Backend exceptions are reported through onError with the exception message.
            @Override
            public void doException(CmSdkException e) {
                if (encryptionListener != null) {
                    encryptionListener.onError(e.getMessage());
                }
            }
        });
    }
}
