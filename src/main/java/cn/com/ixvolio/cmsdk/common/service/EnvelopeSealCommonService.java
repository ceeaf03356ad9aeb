/*
 * Seals bytes into an envelope for a user-chosen encryption certificate. seal stores the data and
 * listener and opens the certificate dialog. Selecting a certificate runs
 * EnvelopeSealService.envelopSeal right away, without a PIN. isSync chooses between the blocking
 * call and the ProcessListener variant. Success passes the sealed result and the certificate's
 * Base64 form; failures pass a message to onError.
 */
package cn.com.ixvolio.cmsdk.common.service;

import androidx.appcompat.app.AppCompatActivity;

import cn.com.ixvolio.cmsdk.base.business.service.EnvelopeSealService;
import cn.com.ixvolio.cmsdk.base.data.response.DataProcessResponse;
import cn.com.ixvolio.cmsdk.base.exception.CmSdkException;
import cn.com.ixvolio.cmsdk.base.listener.ProcessListener;
import cn.com.ixvolio.cmsdk.common.listener.EnvelopeSealListener;

public class EnvelopeSealCommonService extends BaseService {

    private EnvelopeSealListener envelopeSealListener;

    /**
     * Held until selection because sealing runs from the dialog's selection hook.
     */
    private byte[] data;

    public EnvelopeSealCommonService(AppCompatActivity activity) {
        super(activity);
    }

    public void seal(byte[] data, EnvelopeSealListener envelopeSealListener) {
        this.data = data;
        this.envelopeSealListener = envelopeSealListener;
        showCertSelectDialog("选择加密密钥", getEncCerts(), envelopeSealListener);
    }

    @Override
    protected void onCertSelectDialogClickComplete() {
        // No PIN is requested, since the seal call takes only the certificate and data; the mode
        // flag is checked as soon as a certificate is picked.
        if (isSync) {
            sealSync();
        } else {
            sealAsync();
        }
    }

    private void sealSync() {
        EnvelopeSealService envelopeSealService = new EnvelopeSealService();
        DataProcessResponse dataResponse = envelopeSealService.envelopSeal(selectCertificate, data);
        // Return code 0 means success; otherwise the response message goes to onError.
        if (dataResponse.getRet() == 0) {
            if (envelopeSealListener != null) {
                envelopeSealListener.onEnvelopeSeal(dataResponse.getResult(), selectCertificate.toBase64String());
            }
        } else {
            if (envelopeSealListener != null) {
                envelopeSealListener.onError(dataResponse.getMessage());
            }
        }
    }

    private void sealAsync() {
        EnvelopeSealService envelopeSealService = new EnvelopeSealService();
        envelopeSealService.envelopSeal(selectCertificate, data, new ProcessListener<DataProcessResponse>() {
            @Override
            public void doFinish(DataProcessResponse dataProcessResponse) {
                if (dataProcessResponse.getRet() == 0) {
                    if (envelopeSealListener != null) {
                        envelopeSealListener.onEnvelopeSeal(dataProcessResponse.getResult(), selectCertificate.toBase64String());
                    }
                } else {
                    if (envelopeSealListener != null) {
                        envelopeSealListener.onError(dataProcessResponse.getMessage());
                    }
                }
            }

            @Override
            public void doException(CmSdkException e) {
                // Backend exceptions also end in onError, using the exception's message.
                if (envelopeSealListener != null) {
                    envelopeSealListener.onError(e.getMessage());
                }
            }
        });
    }
}
