/*
 * Opens an envelope with a user-chosen encryption certificate. open stores the envelope data and
 * listener and shows the certificate dialog. Choosing a certificate opens a PIN dialog. The PIN
 * hook then calls EnvelopeOpenService.openSela, either synchronously or with a ProcessListener,
 * according to isSync. Success reports the opened data with the certificate's Base64 form; a
 * nonzero return code or a backend exception goes to onError.
 */
package cn.com.ixvolio.cmsdk.common.service;

import androidx.appcompat.app.AppCompatActivity;

import cn.com.ixvolio.cmsdk.base.business.service.EnvelopeOpenService;
import cn.com.ixvolio.cmsdk.base.data.response.DataProcessResponse;
import cn.com.ixvolio.cmsdk.base.exception.CmSdkException;
import cn.com.ixvolio.cmsdk.base.listener.ProcessListener;
import cn.com.ixvolio.cmsdk.common.listener.EnvelopeOpenListener;

public class EnvelopeOpenCommonService extends BaseService {

    private EnvelopeOpenListener envelopeOpenListener;

    /**
     * Stored because openSync and openAsync use both values, and they run from later dialog
     * callbacks.
     */
    private String data;
    private String pin;

    public EnvelopeOpenCommonService(AppCompatActivity activity) {
        super(activity);
    }

    public void open(String data, EnvelopeOpenListener envelopeOpenListener) {
        this.data = data;
        this.envelopeOpenListener = envelopeOpenListener;
        showCertSelectDialog("选择解密证书", getEncCerts(), envelopeOpenListener);
    }

    @Override
    protected void onCertSelectDialogClickComplete() {
        // Opening passes a PIN to the backend, so a PIN dialog follows selection; cancelling it
        // reaches the listener's onCancel.
        showPinInputDialog(envelopeOpenListener);
    }

    @Override
    protected void onPinInputDialogComplete(String pin) {
        this.pin = pin;
        if (isSync) {
            openSync();
        } else {
            openAsync();
        }
    }

    private void openSync() {
        EnvelopeOpenService envelopeOpenService = new EnvelopeOpenService();
        DataProcessResponse dataResponse = envelopeOpenService.openSela(selectCertificate, data, pin);
        // Return code 0 is success; any other code forwards the response message to onError.
        if (dataResponse.getRet() == 0) {
            if (envelopeOpenListener != null) {
                envelopeOpenListener.onEnvelopeOpen(dataResponse.getResult(), selectCertificate.toBase64String());
            }
        } else {
            if (envelopeOpenListener != null) {
                envelopeOpenListener.onError(dataResponse.getMessage());
            }
        }
    }

    private void openAsync() {
        EnvelopeOpenService envelopeOpenService = new EnvelopeOpenService();
        envelopeOpenService.openSela(selectCertificate, data, pin, new ProcessListener<DataProcessResponse>() {
            @Override
            public void doFinish(DataProcessResponse dataProcessResponse) {
                if (dataProcessResponse.getRet() == 0) {
                    if (envelopeOpenListener != null) {
                        envelopeOpenListener.onEnvelopeOpen(dataProcessResponse.getResult(), selectCertificate.toBase64String());
                    }
                } else {
                    if (envelopeOpenListener != null) {
                        envelopeOpenListener.onError(dataProcessResponse.getMessage());
                    }
                }
            }

            @Override
            public void doException(CmSdkException e) {
                // Exception messages go to the same onError callback as failed return codes.
                if (envelopeOpenListener != null) {
                    envelopeOpenListener.onError(e.getMessage());
                }
            }
        });
    }
}
