/*
 * Changes a PIN. update stores the sign and encryption certificate ids and the listener, then
 * shows UpdatePinDialog. When the user enters the old, new and confirmation PINs, the dialog
 * closes. Depending on the inherited isSync flag, a sync or async helper then checks that the new
 * PIN equals its confirmation and calls UpdatePinService with both ids. Results go to
 * UpdateListener as onUpdate(true) or onError, and a cancel in the dialog becomes onCancel.
 */
package cn.com.ixvolio.cmsdk.common.service;

import androidx.appcompat.app.AppCompatActivity;

import cn.com.ixvolio.cmsdk.base.business.service.UpdatePinService;
import cn.com.ixvolio.cmsdk.base.data.response.BaseResponse;
import cn.com.ixvolio.cmsdk.common.dialog.UpdatePinDialog;
import cn.com.ixvolio.cmsdk.common.listener.UpdateListener;

public class UpdatePinCommonService extends BaseService {

    private String signCertId;
    private String encCertId;

    private UpdateListener updateListener;

    public UpdatePinCommonService(AppCompatActivity activity) {
        super(activity);
    }

    public void update(String signCertId, String encCertId, UpdateListener updateListener) {
        this.signCertId = signCertId;
        this.encCertId = encCertId;
        this.updateListener = updateListener;

        showUpdateDialog();
    }

    private void showUpdateDialog() {
        UpdatePinDialog dialog = new UpdatePinDialog();
        dialog.show(weakActivity.get().getSupportFragmentManager(), "", new UpdatePinDialog.OnItemClickListener() {

            @Override
            public void onInput(String oldPin, String pin, String confirmPin) {
                // Dismissed before validation, so a mismatch or a service error is reported only
                // through the listener; the dialog is not shown again.
                dialog.dismiss();

                if (isSync) {
                    updatePinSync(oldPin, pin, confirmPin);
                } else {
                    updatePinAsync(oldPin, pin, confirmPin);
                }
            }

            @Override
            public void onCancel() {
                if (updateListener != null) {
                    updateListener.onCancel();
                }
            }
        });
    }

    private void updatePinSync(String oldPin, String pin, String confirmPin) {
        // Checked locally so the service is never called with mismatched PINs. For example, new
        // "1234" with confirmation "1243" ends here with onError.
        if (!pin.equals(confirmPin)) {
            if (updateListener != null) {
                updateListener.onError("\u4e24\u6b21PIN\u7801\u4e0d\u4e00\u81f4");
            }
            return;
        }

        BaseResponse response = new UpdatePinService().update(oldPin, pin, signCertId, encCertId);
        if (response.getRet() == 0) {
            if (updateListener != null) {
                // onUpdate only ever receives true; a failure goes through onError instead.
                updateListener.onUpdate(true);
            }
        } else {
            if (updateListener != null) {
                updateListener.onError(response.getMessage());
            }
        }
    }

    private void updatePinAsync(String oldPin, String pin, String confirmPin) {
        if (!pin.equals(confirmPin)) {
            if (updateListener != null) {
                updateListener.onError("\u4e24\u6b21PIN\u7801\u4e0d\u4e00\u81f4");
            }
            return;
        }

        // Fully qualified because the imported UpdateListener is the callers' one; this is the
        // base-layer callback that delivers a BaseResponse.
        new UpdatePinService().update(oldPin, pin, signCertId, encCertId, new cn.com.ixvolio.cmsdk.base.listener.UpdateListener() {

            @Override
            public void onUpdate(BaseResponse response) {
                if (response.getRet() == 0) {
                    if (updateListener != null) {
                        updateListener.onUpdate(true);
                    }
                } else {
                    if (updateListener != null) {
                        updateListener.onError(response.getMessage());
                    }
                }
            }
        });
    }
}
