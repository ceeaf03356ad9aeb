/*
 * Verifies signatures in two modes chosen by the type field. The P1 entry points store the data,
 * signature, optional digest algorithm and listener, open a certificate picker, and verify in the
 * selection hook with the chosen certificate. There a null algorithm selects verifyP1Sign,
 * otherwise verifyP1DigestSign. The P7 entry points skip the picker and verify at once, with or
 * without separate data. Every path reports a boolean through the listener, either blocking or
 * through a VerifyService callback, per the inherited isSync flag.
 */
package cn.com.ixvolio.cmsdk.common.service;

import androidx.appcompat.app.AppCompatActivity;

import cn.com.ixvolio.cmsdk.base.business.DigestAlgorithm;
import cn.com.ixvolio.cmsdk.base.business.service.VerifyService;
import cn.com.ixvolio.cmsdk.common.listener.VerifyListener;

public class VerifyCommonService extends BaseService {

    private final int VERIFY_TYPE_P1 = 0;
    private final int VERIFY_TYPE_P7 = 1;

    /**
     * Set by each entry point; the selection hook acts only when it is P1.
     */
    private int type = VERIFY_TYPE_P1;
    private byte[] data;
    private String signature;
    private DigestAlgorithm algorithm;
    private VerifyListener verifyListener;

    public VerifyCommonService(AppCompatActivity activity) {
        super(activity);
    }

    public void verifyP1Sign(byte[] data, String signature, VerifyListener verifyListener) {
        this.type = VERIFY_TYPE_P1;
        this.data = data;
        this.signature = signature;
        // Reset so that a digest algorithm left from an earlier call does not switch this one to
        // digest verification.
        this.algorithm = null;
        this.verifyListener = verifyListener;

        showCertSelectDialog("\u9009\u62e9\u9a8c\u7b7e\u5bc6\u94a5", getSignCerts(), verifyListener);
    }

    public void verifyP1DigestSign(byte[] data, String signature, DigestAlgorithm algorithm, VerifyListener verifyListener) {
        this.type = VERIFY_TYPE_P1;
        this.data = data;
        this.signature = signature;
        this.algorithm = algorithm;
        this.verifyListener = verifyListener;

        showCertSelectDialog("\u9009\u62e9\u9a8c\u7b7e\u5bc6\u94a5", getSignCerts(), verifyListener);
    }

    /**
     * Same fields and flow as verifyP1DigestSign; both store the algorithm and so take the digest
     * path.
     */
    @Deprecated
    public void verifyP1Sign(byte[] data, String signature, DigestAlgorithm algorithm, VerifyListener verifyListener) {
        this.type = VERIFY_TYPE_P1;
        this.data = data;
        this.signature = signature;
        this.algorithm = algorithm;
        this.verifyListener = verifyListener;

        showCertSelectDialog("\u9009\u62e9\u9a8c\u7b7e\u5bc6\u94a5", getSignCerts(), verifyListener);
    }

    public void verifyP7Sign(String signature, VerifyListener verifyListener) {
        this.type = VERIFY_TYPE_P7;
        // Null data steers p7Sync and p7Async to the signature-only overload; algorithm is left as
        // is because the P7 path ignores it.
        this.data = null;
        this.signature = signature;
        this.verifyListener = verifyListener;

        if (isSync) {
            p7Sync();
        } else {
            p7Async();
        }
    }

    public void verifyP7Sign(byte[] data, String signature, VerifyListener verifyListener) {
        this.type = VERIFY_TYPE_P7;
        this.data = data;
        this.signature = signature;
        this.verifyListener = verifyListener;

        if (isSync) {
            p7Sync();
        } else {
            p7Async();
        }
    }

    @Override
    protected void onCertSelectDialogClickComplete() {
        if (type == VERIFY_TYPE_P1) {
            if  (isSync) {
                p1Sync();
            } else {
                p1Async();
            }
        }
    }

    /**
     * Reads the certificate picked in the dialog from the inherited selectCertificate, together
     * with the stored inputs.
     */
    private void p1Sync() {
        VerifyService verifyService = new VerifyService();

        boolean result;

        if (algorithm == null) {
            result = verifyService.verifyP1Sign(data, signature, selectCertificate);
        } else {
            result = verifyService.verifyP1DigestSign(data, signature, selectCertificate, algorithm);
        }

        // Only a boolean comes back, and it is passed to the listener unchanged.
        if (verifyListener != null) {
            verifyListener.onVerify(result);
        }
    }

    private void p1Async() {
        VerifyService verifyService = new VerifyService();

        if (algorithm == null) {
            // A fully qualified base-layer listener, distinct from the imported VerifyListener it
            // forwards to.
            verifyService.verifyP1Sign(data, signature, selectCertificate, new cn.com.ixvolio.cmsdk.base.listener.VerifyListener() {

                @Override
                public void onVerify(boolean result) {
                    if (verifyListener != null) {
                        verifyListener.onVerify(result);
                    }
                }
            });
        } else {
            verifyService.verifyP1DigestSign(data, signature, selectCertificate, algorithm, new cn.com.ixvolio.cmsdk.base.listener.VerifyListener() {

                @Override
                public void onVerify(boolean result) {
                    if (verifyListener != null) {
                        verifyListener.onVerify(result);
                    }
                }
            });
        }
    }

    private void p7Sync() {
        VerifyService verifyService = new VerifyService();

        boolean result;

        // For example, verifyP7Sign(signature, listener) sets data to null and lands in the
        // one-argument call here; passing data uses the two-argument call.
        if (data == null) {
            result = verifyService.verifyP7Sign(signature);
        } else {
            result = verifyService.verifyP7Sign(data, signature);
        }

        if (verifyListener != null) {
            verifyListener.onVerify(result);
        }
    }

    /**
     * Same branch as p7Sync, with the result delivered later through the callback.
     */
    private void p7Async() {
        VerifyService verifyService = new VerifyService();

        if (data == null) {
            verifyService.verifyP7Sign(signature, new cn.com.ixvolio.cmsdk.base.listener.VerifyListener() {

                @Override
                public void onVerify(boolean result) {
                    if (verifyListener != null) {
                        verifyListener.onVerify(result);
                    }
                }
            });
        } else {
            verifyService.verifyP7Sign(data, signature, new cn.com.ixvolio.cmsdk.base.listener.VerifyListener() {

                @Override
                public void onVerify(boolean result) {
                    if (verifyListener != null) {
                        verifyListener.onVerify(result);
                    }
                }
            });
        }
    }
}
