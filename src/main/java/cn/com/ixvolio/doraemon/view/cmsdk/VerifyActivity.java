/*
 * Shows the output of an earlier crypto step (a P1 or P7 signature, a ciphertext or a digital
 * envelope) and, when the button is tapped, checks or reverses it through the cmsdk services.
 * initViews copies every input from the launching intent's extras into fields and fills the views.
 * doVerify turns the plain text into bytes and dispatches on actionType to verifyP1, verifyP7, dec
 * or eno. Each service answers through a listener whose callbacks set a green or red status line,
 * show the recovered text, or raise a toast. setTitleText picks the title and button label from
 * the same actionType.
 */
package cn.com.ixvolio.doraemon.view.cmsdk;

import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import at.blogc.android.views.ExpandableTextView;

import cn.com.ixvolio.cmsdk.base.business.DigestAlgorithm;
import cn.com.ixvolio.cmsdk.common.listener.DecryptionListener;
import cn.com.ixvolio.cmsdk.common.listener.EnvelopeOpenListener;
import cn.com.ixvolio.cmsdk.common.listener.VerifyListener;
import cn.com.ixvolio.cmsdk.common.service.DecryptionCommonService;
import cn.com.ixvolio.cmsdk.common.service.EnvelopeOpenCommonService;
import cn.com.ixvolio.cmsdk.common.service.VerifyCommonService;
import cn.com.ixvolio.doraemon.BaseActivity;
import cn.com.ixvolio.doraemon.R;
import cn.com.ixvolio.doraemon.utils.ActionTypeUtils;
import cn.com.ixvolio.doraemon.utils.DataTypeUtils;

public class VerifyActivity extends BaseActivity {

    private LinearLayout verPlainLayout;
    private ExpandableTextView verPlain;
    private TextView verDataName;
    private TextView verResTip;
    private ExpandableTextView verData;
    private ExpandableTextView verCert;
    private ExpandableTextView verRes;
    private Button doAction;

    /**
     * Inputs copied from the intent extras in initViews; every later method reads these fields
     * rather than the bundle, and they are filled before the click listener is attached.
     */
    DigestAlgorithm digestAlgorithm;
    String cert;
    String data;
    String plainText;
    boolean attach;
    int dataType;
    int actionType;

    @Override
    protected int setlayout() {
        return R.layout.cmsdk_activity_verify;
    }

    @Override
    protected void initViews() {
        // getExtras() returns null for an intent without extras, so this screen must be launched
        // with its keys present; an absent int or boolean key reads as 0 or false.
        Bundle bundle = getIntent().getExtras();
        digestAlgorithm = (DigestAlgorithm) bundle.getSerializable("digestAlgorithm");
        cert = bundle.getString("cert");
        attach = bundle.getBoolean("attach");
        data = bundle.getString("data");
        plainText = bundle.getString("plainText");
        dataType = bundle.getInt("dataType");
        actionType = bundle.getInt("actionType");

        verPlainLayout = findViewById(R.id.ver_plain_layout);
        verPlain = findViewById(R.id.ver_plain);
        verDataName = findViewById(R.id.ver_data_name);
        verResTip = findViewById(R.id.ver_res_tip);
        verData = findViewById(R.id.ver_data);
        verCert = findViewById(R.id.ver_cert);
        verRes = findViewById(R.id.ver_res);
        doAction = findViewById(R.id.do_action);

        // Only P1 and P7 carry a separate plain text, so only they label the data as a signature
        // value and reveal the plain-text row; ENC, ENV and any other action type label it as
        // ciphertext and leave that row as the layout sets it.
        switch (actionType){
            case ActionTypeUtils.P1:
            case ActionTypeUtils.P7:{
                verPlain.setText(plainText);
                verDataName.setText("签名值");
                verPlainLayout.setVisibility(View.VISIBLE);
                break;
            }
            case ActionTypeUtils.ENC:
            case ActionTypeUtils.ENV:
            default:{
                verDataName.setText("密文");
                break;
            }
        }


        verData.setText(data);
        verCert.setText(cert);



        doAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doVerify();
            }
        });
    }

    private void doVerify(){
        // plainData stays null when no plain text was passed; the attached P7 path never reads it,
        // while the P1 and detached P7 paths hand it on unchanged.
        byte[] plainData = null;
        if(plainText !=  null){
            if(dataType == DataTypeUtils.BASE64_STRING){
                // Base64 input is decoded to raw bytes; for example, "AQI=" becomes {1, 2}. Any
                // other data type sends the string's bytes in the platform default charset.
                plainData = Base64.decode(plainText, Base64.NO_WRAP);
            }else{
                plainData = plainText.getBytes();
            }
        }

        // An action type outside these four cases makes no service call and leaves the status line
        // as it was.
        switch (actionType){
            case ActionTypeUtils.P1:{
                verifyP1(plainData);
                break;
            }
            case ActionTypeUtils.P7:{
                verifyP7(plainData);
                break;
            }
            case ActionTypeUtils.ENC:{
                dec();
                break;
            }
            case ActionTypeUtils.ENV:{
                eno();
                break;
            }
        }
    }

    private void verifyP1(byte[] plainData){
        VerifyCommonService verifyCommonService = new VerifyCommonService(this);
        // SM3 goes through the overload without a digest argument, and every other algorithm is
        // passed explicitly to the service.
        if(digestAlgorithm == DigestAlgorithm.SM3){
            verifyCommonService.verifyP1Sign(plainData, data, new VerifyListener() {
                @Override
                public void onVerify(boolean validate) {
                    if(validate){
                        showSuccessRes(verResTip, "验证成功");
                    }else{
                        showErrorRes(verResTip, "验证失败");
                    }
                }

                // A verification error only raises a toast, so verResTip keeps its previous
                // status, unlike dec and eno, which also show a red failure message.
                @Override
                public void onError(String errMsg) {
                    showToast(VerifyActivity.this, errMsg);
                }

                // Cancelling leaves the screen unchanged in this and every other listener here.
                @Override
                public void onCancel() {

                }
            });
        }else{
            verifyCommonService.verifyP1Sign(plainData, data, digestAlgorithm, new VerifyListener() {
                @Override
                public void onVerify(boolean validate) {
                    if(validate){
                        showSuccessRes(verResTip, "验证成功");
                    }else{
                        showErrorRes(verResTip, "验证失败");
                    }
                }

                @Override
                public void onError(String errMsg) {
                    showToast(VerifyActivity.this, errMsg);
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    private void verifyP7(byte[] plainData){
        VerifyCommonService verifyCommonService = new VerifyCommonService(this);
        // With attach set, data alone goes to the service and the plain bytes are ignored;
        // otherwise plainData and data are verified together.
        if(attach){
            verifyCommonService.verifyP7Sign(data, new VerifyListener() {
                @Override
                public void onVerify(boolean validate) {
                    if(validate){
                        showSuccessRes(verResTip, "验证成功");
                    }else{
                        showErrorRes(verResTip, "验证失败");
                    }
                }

                @Override
                public void onError(String errMsg) {
                    showToast(VerifyActivity.this, errMsg);
                }

                @Override
                public void onCancel() {

                }
            });
        }else{
            verifyCommonService.verifyP7Sign(plainData, data, new VerifyListener() {
                @Override
                public void onVerify(boolean validate) {
                    if(validate){
                        showSuccessRes(verResTip, "验证成功");
                    }else{
                        showErrorRes(verResTip, "验证失败");
                    }
                }

                @Override
                public void onError(String errMsg) {
                    showToast(VerifyActivity.this, errMsg);
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    private void dec(){
        DecryptionCommonService decryptionCommonService = new DecryptionCommonService(this);
        decryptionCommonService.decrypt(data, new DecryptionListener() {
            // The callback's plainText parameter shadows the field, so verRes shows the text
            // returned by decryption, not the text this screen received.
            @Override
            public void onDecryption(String plainText, String certBase64) {
                showSuccessRes(verResTip, "解密成功");
                // verRes is revealed only once a result exists.
                verRes.setVisibility(View.VISIBLE);
                verRes.setText(plainText);
            }

            @Override
            public void onError(String errMsg) {
                showErrorRes(verResTip, "解密失败");
                showToast(VerifyActivity.this, errMsg);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void eno(){
        EnvelopeOpenCommonService envelopeOpenCommonService = new EnvelopeOpenCommonService(this);
        envelopeOpenCommonService.open(data, new EnvelopeOpenListener() {
            // As in dec, the parameter shadows the plainText field, so the opened envelope's
            // content is what verRes displays.
            @Override
            public void onEnvelopeOpen(String plainText, String certBase64) {
                showSuccessRes(verResTip, "解封成功");
                verRes.setVisibility(View.VISIBLE);
                verRes.setText(plainText);
            }

            @Override
            public void onError(String errMsg) {
                showErrorRes(verResTip, "解封失败");
                showToast(VerifyActivity.this, errMsg);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Reads actionType and doAction, both assigned in initViews, so it needs initViews to have
     * run; besides returning the title it relabels the button, and an unknown action type gives an
     * empty title and keeps the layout's button text.
     */
    @Override
    protected String setTitleText() {
        String title = "";
        switch (actionType){
            case ActionTypeUtils.P1:{
                title = "P1签名结果";
                doAction.setText("p1验签");
                break;
            }
            case ActionTypeUtils.P7:{
                title = "P7签名结果";
                doAction.setText("p7验签");
                break;
            }
            case ActionTypeUtils.ENC:{
                title = "加密结果";
                doAction.setText("解密");
                break;
            }
            case ActionTypeUtils.ENV:{
                title = "数字信封结果";
                doAction.setText("解封");
                break;
            }
        }

        return title;
    }

    @Override
    protected Integer setTitleBarViewId() {
        return R.id.titlebar;
    }

    /**
     * Used by all result callbacks to colour the given TextView with the green resource before
     * setting the message; showErrorRes below does the same with redError.
     */
    private void showSuccessRes(TextView tv, String msg){
        tv.setTextColor(getResources().getColor(R.color.green));
        tv.setText(msg);
    }

    private void showErrorRes(TextView tv, String msg){
        tv.setTextColor(getResources().getColor(R.color.redError));
        tv.setText(msg);
    }
}
