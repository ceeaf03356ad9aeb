/*
 * Drives a signing flow through two dialogs. A public call stores the data, an optional digest
 * algorithm and the listener in fields, then opens a certificate picker; the selection hook opens
 * a PIN prompt, and the PIN hook runs the signing. A null algorithm selects plain
 * SignatureP1Service.sign and a non-null one selects digestSign, while the inherited isSync flag
 * picks a blocking call or one with a ProcessListener. On success the listener gets the result
 * string; on a nonzero return code or an exception it gets an error message. Because the inputs
 * live in fields, one instance handles one flow at a time.
 */
package cn.com.ixvolio.cmsdk.common.service;

import androidx.appcompat.app.AppCompatActivity;

import cn.com.ixvolio.cmsdk.base.business.DigestAlgorithm;
import cn.com.ixvolio.cmsdk.base.business.service.SignatureP1Service;
import cn.com.ixvolio.cmsdk.base.data.response.DataProcessResponse;
import cn.com.ixvolio.cmsdk.base.exception.CmSdkException;
import cn.com.ixvolio.cmsdk.base.listener.ProcessListener;
import cn.com.ixvolio.cmsdk.common.listener.SignatureListener;

public class SignatureP1CommonService extends BaseService {

    /**
     * Inputs captured by sign or digestSign and read only after both dialogs complete; a second
     * call before then replaces them for the pending flow.
     */
    private SignatureListener signatureListener;
    private byte[] data;
    /**
     * Doubles as the mode switch: null means plain signing, otherwise digest signing with this
     * algorithm.
     */
    private DigestAlgorithm algorithm;
    private String pin;

    public SignatureP1CommonService(AppCompatActivity activity) {
        super(activity);
    }

    public void sign(byte[] data, SignatureListener signatureListener) {
        this.data = data;
        // Cleared so that a digestSign made earlier on this instance does not turn this call into
        // a digest signature.
        this.algorithm = null;
        this.signatureListener = signatureListener;

        showCertSelectDialog("\u8bf7\u9009\u62e9\u7b7e\u540d\u5bc6\u94a5", getSignCerts(), signatureListener);
    }

    public void digestSign(byte[] data, DigestAlgorithm algorithm, SignatureListener signatureListener) {
        this.data = data;
        this.algorithm = algorithm;
        this.signatureListener = signatureListener;

        showCertSelectDialog("\u8bf7\u9009\u62e9\u7b7e\u540d\u5bc6\u94a5", getSignCerts(), signatureListener);
    }

    @Override
    protected void onCertSelectDialogClickComplete() {
        // Overrides the BaseService hook; here it only opens the PIN dialog, passing the same
        // listener along.
        showPinInputDialog(signatureListener);
    }

    @Override
    protected void onPinInputDialogComplete(String pin) {
        // Stored for the signing helpers, which take no parameters and read every input from
        // fields.
        this.pin = pin;

        // 签名
        if (algorithm == null) {
            if (isSync) {
                signatureSync();
            } else {
                signatureAsync();
            }
        }
        // 摘要签名
        else {
            if (isSync) {
                digestSignatureSync();
            } else {
                digestSignatureAsync();
            }
        }
    }

    private void signatureSync() {
        DataProcessResponse response = new SignatureP1Service().sign(selectCertificate, data, pin);
        // A return code of 0 means success and getResult holds the signature; any other code
        // routes getMessage to onError.
        if (response.getRet() == 0) {
            String signature = response.getResult();

            if (signatureListener != null) {
                // On success the listener is called twice when the certificate has one: first with
                // the certificate object, then with its Base64 string. Without it, only the first
                // call happens.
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
        // The async path adds doException, so failures thrown by the service reach onError as well
        // as nonzero return codes.
        new SignatureP1Service().sign(selectCertificate, data, pin, new ProcessListener<DataProcessResponse>() {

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

    private void digestSignatureSync() {
        // Same handling as signatureSync, except that it calls digestSign with the stored
        // algorithm.
        DataProcessResponse response = new SignatureP1Service().digestSign(selectCertificate, data, algorithm, pin);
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

    private void digestSignatureAsync() {
        // Mirrors signatureAsync with digestSign; doFinish and doException both report through the
        // same listener.
        new SignatureP1Service().digestSign(selectCertificate, data, algorithm, pin, new ProcessListener<DataProcessResponse>() {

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
