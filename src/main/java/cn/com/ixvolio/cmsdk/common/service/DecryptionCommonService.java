/*
 * Decrypts a string with a user-chosen encryption certificate in three steps. decrypt stores the
 * input and listener and shows the certificate dialog. The selection hook opens the PIN dialog.
 * The PIN hook then runs DecryptionService synchronously or asynchronously, depending on isSync.
 * Both paths report success with the result and the certificate's Base64 form; otherwise they pass
 * the backend message to onError.
 */
package cn.com.ixvolio.cmsdk.common.service;

import androidx.appcompat.app.AppCompatActivity;

import cn.com.ixvolio.cmsdk.base.business.service.DecryptionService;
import cn.com.ixvolio.cmsdk.base.data.response.DataProcessResponse;
import cn.com.ixvolio.cmsdk.base.exception.CmSdkException;
import cn.com.ixvolio.cmsdk.base.listener.ProcessListener;
import cn.com.ixvolio.cmsdk.common.listener.DecryptionListener;

public class DecryptionCommonService extends BaseService {

    private DecryptionListener decryptionListener;

    /**
     * Kept in fields because the dialog callbacks run after decrypt returns and need both the
     * input and the PIN.
     */
    private String data;
    private String pin;

    public DecryptionCommonService(AppCompatActivity activity) {
        super(activity);
    }

    public void decrypt(String data, DecryptionListener decryptionListener) {
        this.data = data;
        this.decryptionListener = decryptionListener;
        showCertSelectDialog("选择解密密钥", getEncCerts(), decryptionListener);
    }

    @Override
    protected void onCertSelectDialogClickComplete() {
        showPinInputDialog(decryptionListener);
    }

    @Override
    protected void onPinInputDialogComplete(String pin) {
        this.pin = pin;
        // isSync is read only when the PIN arrives, so setAsync must be called before the user
        // submits the PIN.
        if (isSync) {
            decryptSync();
        } else {
            decryptAsync();
        }
    }

    private void decryptSync() {
        DecryptionService decryptionService = new DecryptionService();
        DataProcessResponse dataResponse = decryptionService.decrypt(selectCertificate, data, pin);
        // A return code of 0 means success; any other code is reported through onError with the
        // response message.
        if (dataResponse.getRet() == 0) {
            if (decryptionListener != null) {
                decryptionListener.onDecryption(dataResponse.getResult(), selectCertificate.toBase64String());
            }
        } else {
            if (decryptionListener != null) {
                decryptionListener.onError(dataResponse.getMessage());
            }
        }
    }

    private void decryptAsync() {
        DecryptionService decryptionService = new DecryptionService();
        decryptionService.decrypt(selectCertificate, data, pin, new ProcessListener<DataProcessResponse>() {
            @Override
            public void doFinish(DataProcessResponse dataProcessResponse) {
                if (dataProcessResponse.getRet() == 0) {
                    if (decryptionListener != null) {
                        decryptionListener.onDecryption(dataProcessResponse.getResult(), selectCertificate.toBase64String());
                    }
                } else {
                    if (decryptionListener != null) {
                        decryptionListener.onError(dataProcessResponse.getMessage());
                    }
                }
            }

            // Exceptions from the asynchronous backend are reported through onError using the
            // exception message.
            @Override
            public void doException(CmSdkException e) {
                if (decryptionListener != null) {
                    decryptionListener.onError(e.getMessage());
                }
            }
        });
    }
}
