/*
 * Verifies P1 signatures, over raw data or over a digest with a named algorithm, and P7
 * signatures, attached or with a detached original, through CBSCertificateStore, reducing every
 * outcome to a boolean. The public overloads take the signer certificate either as a Certificate
 * or as a Base64 string, and all of them funnel into three private helpers. The two p1Verify forms
 * return false on missing inputs, then choose digest or plain verification by whether a mechanism
 * string is given. The p7Verify helper chooses by whether original bytes are given. The
 * asynchronous overloads compute the same boolean on a ThreadPoolManager thread and post it to a
 * VerifyHandler with a DATA_VERIFY_P1, DATA_DIGEST_VERIFY_P1 or DATA_VERIFY_P7 code.
 */
package cn.com.ixvolio.cmsdk.base.business.service;

import android.os.Message;
import android.util.Log;

import cn.com.ixvolio.cmsdk.base.CMEvent;
import cn.com.ixvolio.cmsdk.base.business.CBSCertificateStore;
import cn.com.ixvolio.cmsdk.base.business.DigestAlgorithm;
import cn.com.ixvolio.cmsdk.base.business.handler.VerifyHandler;
import cn.com.ixvolio.cmsdk.base.data.entity.Certificate;
import cn.com.ixvolio.cmsdk.base.listener.VerifyListener;
import cn.com.ixvolio.securitycore.utils.ThreadPoolManager;

public class VerifyService {


    /**
     * Passing null as the mechanism selects plain verification rather than digest verification in
     * p1Verify.
     */
    public boolean verifyP1Sign(byte[] orgData, String signDataBase64, String signCertBase64) {
        return p1Verify(orgData,signDataBase64,signCertBase64,null);
    }

    public void verifyP1Sign(final byte[] data, final String signature, final Certificate cert, VerifyListener listener) {
        final VerifyHandler verifyHandler = new VerifyHandler(listener);
        // The caller returns before the result exists; the boolean arrives only through the
        // handler's message.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Uses the Certificate overload of p1Verify, where a null cert yields false before
                // the store is touched.
                boolean result = p1Verify(data,signature,cert,null);
                // 消息处理
                Message m = verifyHandler.obtainMessage();
                m.what = CMEvent.DATA_VERIFY_P1;
                // The boolean is autoboxed to Boolean to fit the Object field obj.
                m.obj = result;
                m.sendToTarget();
            }
        });
    }

    public boolean verifyP1Sign(byte[] orgData, String signDataBase64, Certificate certificate) {
        return p1Verify(orgData,signDataBase64,certificate,null);
    }

    public void verifyP1Sign(final byte[] data, final String signature, final String cert, VerifyListener listener) {
        final VerifyHandler verifyHandler = new VerifyHandler(listener);
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Uses the String overload of p1Verify, where a null or empty cert string gives
                // false.
                boolean result = p1Verify(data,signature,cert,null);
                // 消息处理
                Message m = verifyHandler.obtainMessage();
                m.what = CMEvent.DATA_VERIFY_P1;
                m.obj = result;
                m.sendToTarget();
            }
        });
    }

    /**
     * 传入原始数据的摘要值进行验签
     *
     * @param digestedData：原始数据摘要值
     * @param signDataBase64：基64签名数据
     * @param signCert        ：签名证书
     * @return true 表示验签成功，false 表示验签失败
     */
    public boolean verifyP1DigestSign(byte[] digestedData, String signDataBase64, Certificate signCert, DigestAlgorithm algo) {
        // The value of algo.getValue() becomes the mechanism. A non-empty value routes to
        // p1DigestVerify, while a null or empty value falls back to plain p1Verify over
        // digestedData.
        return p1Verify(digestedData, signDataBase64, signCert, algo.getValue());
    }

    /**
     * Same as the Certificate form, with the signer certificate as a Base64 string.
     */
    public boolean verifyP1DigestSign(byte[] digestedData, String signDataBase64, String signCertBase64, DigestAlgorithm algo) {
        return p1Verify(digestedData, signDataBase64, signCertBase64, algo.getValue());
    }

    @Deprecated
    public boolean verifyP1Sign(byte[] digestedData, String signDataBase64, String signCertBase64, DigestAlgorithm algo) {
        // Has the same body as the Base64 form of verifyP1DigestSign.
        return p1Verify(digestedData, signDataBase64, signCertBase64, algo.getValue());
    }

    public void verifyP1DigestSign(final byte[] digestData, final String signature, final Certificate cert, final DigestAlgorithm algorithm, final VerifyListener listener) {
        final VerifyHandler verifyHandler = new VerifyHandler(listener);
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Calls p1Verify directly, with algorithm.getValue() as the mechanism.
                boolean result = p1Verify(digestData, signature, cert, algorithm.getValue());
                // 消息处理
                Message m = verifyHandler.obtainMessage();
                m.what = CMEvent.DATA_DIGEST_VERIFY_P1;
                m.obj = result;
                m.sendToTarget();
            }
        });
    }

    public void verifyP1DigestSign(final byte[] digestData, final String signature, final String cert, final DigestAlgorithm algorithm, final VerifyListener listener) {
        final VerifyHandler verifyHandler = new VerifyHandler(listener);
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Goes through the deprecated verifyP1Sign that takes a DigestAlgorithm, which
                // lands in the Base64 p1Verify with algorithm.getValue(). The result is therefore
                // the same as verifyP1DigestSign with these arguments.
                boolean result = verifyP1Sign(digestData, signature, cert, algorithm);
                // 消息处理
                Message m = verifyHandler.obtainMessage();
                m.what = CMEvent.DATA_DIGEST_VERIFY_P1;
                m.obj = result;
                m.sendToTarget();
            }
        });
    }

    @Deprecated
    public void verifyP1Sign(final byte[] digestData, final String signature, final String cert, final DigestAlgorithm algorithm, final VerifyListener listener) {
        final VerifyHandler verifyHandler = new VerifyHandler(listener);
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Same route as the non-deprecated digest overload: through verifyP1Sign into the
                // Base64 p1Verify.
                boolean result = verifyP1Sign(digestData, signature, cert, algorithm);
                // 消息处理
                Message m = verifyHandler.obtainMessage();
                m.what = CMEvent.DATA_DIGEST_VERIFY_P1;
                m.obj = result;
                m.sendToTarget();
            }
        });
    }

    /**
     * P7（挂接原文）模式，检验数字签名，P7原文可以从数字签名中获取
     *
     * @param p7Base64     数字签名
     */
    public void verifyP7Sign(final String p7Base64, final VerifyListener listener) {
        final VerifyHandler verifyHandler = new VerifyHandler(listener);
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Attached mode: the blocking verifyP7Sign passes null as the original, so
                // p7Verify uses the store's single-argument p7Verify.
                boolean result = verifyP7Sign(p7Base64);
                // 消息处理
                Message m = verifyHandler.obtainMessage();
                m.what = CMEvent.DATA_VERIFY_P7;
                m.obj = result;
                m.sendToTarget();
            }
        });
    }

    /**
     * P7（Detach原文）模式，检验数字签名，必须提供原文
     *
     * @param original     原文的二进制流
     * @param p7Base64     数字签名
     */
    public void verifyP7Sign(final byte[] original, final String p7Base64, final VerifyListener listener) {
        final VerifyHandler verifyHandler = new VerifyHandler(listener);
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // A null original here behaves exactly like the attached form, because p7Verify
                // checks only whether original is null.
                boolean result = verifyP7Sign(original,p7Base64);
                // 消息处理
                Message m = verifyHandler.obtainMessage();
                m.what = CMEvent.DATA_VERIFY_P7;
                m.obj = result;
                m.sendToTarget();
            }
        });
    }

    public boolean verifyP7Sign(String p7Base64) {
        return p7Verify(null,p7Base64);
    }

    public boolean verifyP7Sign(byte [] original,String p7Base64){
        return p7Verify(original,p7Base64);
    }

    /**
     * The checks run in order: data, then signature, then certificate, and the first one that is
     * null or empty returns false without calling the store. A mechanism that is non-null and
     * non-empty then selects p1DigestVerify; otherwise p1Verify is used.
     */
    private boolean p1Verify(byte[] oriData, String signatureBase64, String certBase64, String mechanism) {
        if (oriData == null)
            return false;
        if (signatureBase64 == null || signatureBase64.length() == 0) {
            return false;
        }
        if (certBase64 == null || certBase64.length() == 0) {
            return false;
        }
        // Starts as false, so an exception from the store leaves the result false.
        boolean bRet = false;
        try {
            CBSCertificateStore certificateStore = CBSCertificateStore.getInstance();
            if (mechanism != null && mechanism.length() != 0)
                bRet = certificateStore.p1DigestVerify(signatureBase64, oriData, certBase64, mechanism);
            else
                bRet = certificateStore.p1Verify(signatureBase64, oriData, certBase64);

        } catch (Exception je) {
            // Logs only the exception message, at info level under the tag "verify";
            // String.valueOf turns a null message into the text "null".
            Log.i("verify", String.valueOf(je.getMessage()));
        }

        return bRet;
    }

    /**
     * Same flow as the Base64 form, except the Certificate object is checked only for null, not
     * for emptiness.
     */
    private boolean p1Verify(byte[] oriData, String signatureBase64, Certificate certificate, String mechanism) {
        if (oriData == null)
            return false;
        if (signatureBase64 == null || signatureBase64.length() == 0) {
            return false;
        }
        if (certificate == null)
            return false;
        boolean bRet = false;
        try {
            CBSCertificateStore certificateStore = CBSCertificateStore.getInstance();
            if (mechanism != null && mechanism.length() != 0)
                bRet = certificateStore.p1DigestVerify(signatureBase64, oriData, certificate, mechanism);
            else
                bRet = certificateStore.p1Verify(signatureBase64, oriData, certificate);

        } catch (Exception je) {
            Log.i("verify", String.valueOf(je.getMessage()));
        }

        return bRet;
    }

    /**
     * Only the signature string is validated, and original may be null, which selects the attached
     * check. Any exception from the store is caught, and the result stays false.
     */
    private boolean p7Verify(byte[] original,String p7Base64){
        if (p7Base64 == null || p7Base64.length() == 0) {
            return false;
        }
        boolean bRet = false;
        try {
            CBSCertificateStore certificateStore = CBSCertificateStore.getInstance();
            if (original==null)
                bRet = certificateStore.p7Verify(p7Base64);
            else
                bRet = certificateStore.p7Verify(original,p7Base64);

        } catch (Exception je) {
        }

        return bRet;
    }

}
