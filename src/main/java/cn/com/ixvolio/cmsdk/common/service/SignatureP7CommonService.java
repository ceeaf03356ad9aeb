/*
 * Runs a signing flow. sign stores the data and listener and opens a certificate picker; the
 * selection hook opens a PIN prompt, and the PIN hook calls SignatureP7Service with the attach
 * flag. The call is blocking or uses a ProcessListener, depending on the inherited isSync. Success
 * hands the result string to the listener, while a nonzero return code or an exception hands it an
 * error message.
 */
package cn.com.ixvolio.cmsdk.common.service;

import androidx.appcompat.app.AppCompatActivity;

import cn.com.ixvolio.cmsdk.base.business.service.SignatureP7Service;
import cn.com.ixvolio.cmsdk.base.data.response.DataProcessResponse;
import cn.com.ixvolio.cmsdk.base.exception.CmSdkException;
import cn.com.ixvolio.cmsdk.base.listener.ProcessListener;
import cn.com.ixvolio.cmsdk.common.listener.SignatureListener;

public class SignatureP7CommonService extends BaseService {

    private byte[] data;
    private SignatureListener signatureListener;
    /**
     * Passed to every sign call. It defaults to true and keeps its value across calls until
     * setAttach changes it, so set it before calling sign.
     */
    private boolean attach = true;
    private String pin;

    public SignatureP7CommonService(AppCompatActivity activity) {
        super(activity);
    }

    public void setAttach(boolean attach) {
        this.attach = attach;
    }

    public void sign(byte[] data, SignatureListener signatureListener) {
        this.data = data;
        this.signatureListener = signatureListener;

        showCertSelectDialog("\u9009\u62e9\u7b7e\u540d\u8bc1\u4e66", getSignCerts(), signatureListener);
    }

    @Override
    protected void onCertSelectDialogClickComplete() {
        showPinInputDialog(signatureListener);
    }

    @Override
    protected void onPinInputDialogComplete(String pin) {
        // Kept in a field because the sign helpers read the certificate, data, PIN and attach flag
        // from instance state.
        this.pin = pin;

        if (isSync) {
            signatureSync();
        } else {
            signatureAsync();
        }
    }

    private void signatureSync() {
        DataProcessResponse response = new SignatureP7Service().sign(selectCertificate, data, pin, attach);
        if (response.getRet() == 0) {
            String signature = response.getResult();

            if (signatureListener != null) {
                // On success the listener hears onSigned with the certificate object, and a second
                // time with its Base64 form when hasCert is true.
                signatureListener.onSigned(signature, selectCertificate);

                if (selectCertificate.hasCert()) {
                    signatureListener.onSigned(signature, selectCertificate.toBase64String());
                }
            }
        } else {
            if (signatureListener != null) {
                signatureListener.onError(response.getMessage());
            }
        }
    }

    private void signatureAsync() {
        // Unlike the sync path, exceptions from the service arrive in doException and are
        // forwarded as onError.
        new SignatureP7Service().sign(selectCertificate, data, pin, attach, new ProcessListener<DataProcessResponse>() {

            @Override
            public void doFinish(DataProcessResponse response) {
                if (response.getRet() == 0) {
                    String signature = response.getResult();

                    if (signatureListener != null) {
                        signatureListener.onSigned(signature, selectCertificate);

                        if (selectCertificate.hasCert()) {
                            signatureListener.onSigned(signature, selectCertificate.toBase64String());
                        }
                    }
                } else {
                    if (signatureListener != null) {
                        signatureListener.onError(response.getMessage());
                    }
                }
            }

            @Override
            public void doException(CmSdkException e) {
                if (signatureListener != null) {
                    signatureListener.onError(e.getMessage());
                }
            }
        });
    }
}
