/*
 * Runs one of four operations on text the user enters: P1 signing, P7 signing, encryption or a
 * digital envelope, chosen by the caller's actionType extra. The result is forwarded to
 * VerifyActivity. initViews loads a device certificate when a signCertId extra is present, and
 * whether one was found decides the path. With a certificate, signing first asks for a PIN in
 * SecretPinDialog and then calls the local service synchronously, and encryption calls its local
 * service directly. Without one, the cosign common services are used and their results arrive
 * through listener callbacks. doOn validates the data-type choice and the input, turns the text
 * into bytes and dispatches on actionType. Every success path packs actionType, dataType and the
 * result into a Bundle for VerifyActivity, usually with a certificate as well. Envelope sealing
 * always uses the cosign service.
 */
package cn.com.ixvolio.doraemon.view.cmsdk;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;

import cn.com.ixvolio.cmsdk.base.business.service.CertificateService;
import cn.com.ixvolio.cmsdk.base.business.service.EncryptionService;
import cn.com.ixvolio.cmsdk.base.business.service.SignatureP1Service;
import cn.com.ixvolio.cmsdk.base.business.service.SignatureP7Service;
import cn.com.ixvolio.cmsdk.base.data.entity.Certificate;
import cn.com.ixvolio.cmsdk.base.data.response.DataProcessResponse;
import cn.com.ixvolio.cmsdk.common.listener.EncryptionListener;
import cn.com.ixvolio.cmsdk.common.listener.EnvelopeSealListener;
import cn.com.ixvolio.cmsdk.common.listener.SignatureListener;
import cn.com.ixvolio.cmsdk.common.service.EncryptionCommonService;
import cn.com.ixvolio.cmsdk.common.service.EnvelopeSealCommonService;
import cn.com.ixvolio.cmsdk.common.service.SignatureP1CommonService;
import cn.com.ixvolio.cmsdk.common.service.SignatureP7CommonService;
import cn.com.ixvolio.doraemon.BaseActivity;
import cn.com.ixvolio.doraemon.R;
import cn.com.ixvolio.doraemon.utils.ActionTypeUtils;
import cn.com.ixvolio.doraemon.utils.DataTypeUtils;
import cn.com.ixvolio.doraemon.weiget.TitleBar;
import cn.com.ixvolio.doraemon.weiget.dialog.SecretPinDialog;

import java.util.List;

/**
 * 证书使用 签名、加密、数字信封
 *
 */
public class UseActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    /**
     * Stays null unless a signCertId extra was given and getSignCertById returned at least one
     * entry. Null selects the cosign path in signP1, signP7 and enc.
     */
    private Certificate certificate;
    /**
     * actionType is set once in initViews. dataType is overwritten on every doOn call and read
     * later inside the dialog and listener callbacks, so those callbacks forward the most recent
     * choice.
     */
    private int actionType, dataType;
    private LinearLayout layoutAttach;
    private EditText dataET;
    private AppCompatCheckBox plainStringCB, base64StringCB, p7AttachCB;
    /**
     * Kept as a field so the dialog and listener callbacks can send the entered text on to
     * VerifyActivity; only the two signing paths forward it, and enc and env do not.
     */
    private String plainText;
    private Button doAction;

    @Override
    protected int setlayout() {
        return R.layout.cmsdk_activity_use;
    }

    @Override
    protected void initViews() {
        Bundle bundle = getIntent().getExtras();
        actionType = bundle.getInt("actionType");
        String signCertId = bundle.getString("signCertId");
        // Only the first certificate returned for the id is used. A null or empty list leaves
        // certificate null, which moves every operation to cosign mode.
        if (!TextUtils.isEmpty(signCertId)) {
            CertificateService certificateService = new CertificateService();
            List<Certificate> certificateList = certificateService.getSignCertById(signCertId);
            if (certificateList != null && !certificateList.isEmpty()) {
                certificate = certificateList.get(0);
            }
        }

        layoutAttach = findViewById(R.id.layout_attach);
        // The attach row is shown only for P7, the only operation that reads p7AttachCB.
        if (actionType == ActionTypeUtils.P7) {
            layoutAttach.setVisibility(View.VISIBLE);
        }

        plainStringCB = findViewById(R.id.cb_plain_string);
        base64StringCB = findViewById(R.id.cb_base64_string);
        p7AttachCB = findViewById(R.id.cb_p7_attach);

        // Only the two data-type boxes get this listener, which keeps them mutually exclusive.
        // p7AttachCB is independent of them.
        plainStringCB.setOnCheckedChangeListener(this);
        base64StringCB.setOnCheckedChangeListener(this);

        dataET = findViewById(R.id.input_data);
        doAction = findViewById(R.id.do_action);
        doAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doOn();
            }
        });

    }

    private void doOn() {
        // Both boxes can be unchecked at the same time, because onCheckedChanged only clears the
        // other box when one becomes checked.
        if (!plainStringCB.isChecked() && !base64StringCB.isChecked()) {
            showToast(UseActivity.this, "请选择数据类型");
            return;
        }

        plainText = dataET.getText().toString().trim();
        if (TextUtils.isEmpty(plainText)) {
            showToast(UseActivity.this, "数据不能为空");
            return;
        }

        //dataType=1时，是BASE64数据; dataType=0时，是原文数据
        byte[] data;
        // NO_WRAP means the input is read as one unbroken Base64 string. For example "aGk="
        // decodes to the two bytes of "hi". Input that is not valid Base64 makes decode throw
        // IllegalArgumentException, which is caught here so the user sees a message instead of a
        // crash.
        if (base64StringCB.isChecked()) { //选中Base64 String
            dataType = DataTypeUtils.BASE64_STRING;
            try {
                data = Base64.decode(plainText, Base64.NO_WRAP);
            } catch (IllegalArgumentException e) {
                showToast(UseActivity.this, "数据不是有效的Base64编码");
                return;
            }
        } else { //选中 Plain String
            dataType = DataTypeUtils.PLAIN_STRING;
            // getBytes uses the platform default charset, which is UTF-8 on Android, so one
            // Chinese character becomes three bytes.
            data = plainText.getBytes();
        }

        // An actionType that matches none of the four constants falls through every branch, and
        // the click does nothing.
        if (actionType == ActionTypeUtils.P1) { //P1签名
            signP1(data);
        } else if (actionType == ActionTypeUtils.P7) { //P7签名
            signP7(data);
        } else if (actionType == ActionTypeUtils.ENC) { //加密
            enc(data);
        } else if (actionType == ActionTypeUtils.ENV) { //数字信封
            env(data);
        }
    }

    /**
     * P1签名
     */
    private void signP1(byte[] data) {
        if (certificate != null) { //代表从设备中使用证书进行签名
            final byte[] plainData = data;
            // Signing waits until the user confirms a PIN in the dialog. plainData is a final
            // local so the anonymous listener can capture the bytes.
            SecretPinDialog secretPinDialog = new SecretPinDialog();
            secretPinDialog.setShowInputCount(1);
            secretPinDialog.setTipText("请输入私钥保护口令", "", "");
            secretPinDialog.setOnConfirmListener(new SecretPinDialog.OnConfirmListener() {
                @Override
                public void onConfirm(String pin, String secondInputText, String thirdInputText) {
                    SignatureP1Service signatureP1Service = new SignatureP1Service();
                    // Synchronous call inside the confirm callback. A nonzero getRet shows the
                    // service message and does not open VerifyActivity.
                    DataProcessResponse response = signatureP1Service.sign(certificate, plainData, pin);
                    if (response.getRet() != 0) {
                        UseActivity.this.showToast(UseActivity.this, response.getMessage());
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putInt("actionType", actionType);
                    bundle.putInt("dataType", dataType);
                    bundle.putString("plainText", plainText);
                    bundle.putString("data", response.getResult());
                    // The certificate is added only when hasCert is true, so VerifyActivity may
                    // receive no "cert" extra from this path.
                    if (certificate.hasCert()) {
                        bundle.putString("cert", certificate.toBase64String());
                    }
                    startActivity(VerifyActivity.class, bundle);
                }
            });

            secretPinDialog.show(getSupportFragmentManager(), "pinDialog");

        } else {
            // 协同模式
            SignatureP1CommonService cosignSignatureP1Service = new SignatureP1CommonService(this);
            cosignSignatureP1Service.sign(data, new SignatureListener() {
                @Override
                public void onSigned(String sign, Certificate certificate) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("actionType", actionType);
                    bundle.putInt("dataType", dataType);
                    bundle.putString("plainText", plainText);
                    bundle.putString("data", sign);
                    if (certificate.hasCert()) {
                        bundle.putString("cert", certificate.toBase64String());
                    }
                    startActivity(VerifyActivity.class, bundle);
                }

                @Override
                public void onError(String errMsg) {
                    UseActivity.this.showToast(UseActivity.this, errMsg);
                }

                // A cancel is ignored: no message is shown and the screen stays as it is.
                @Override
                public void onCancel() {

                }
            });
        }
    }

    /**
     * P7签名
     * P7签名需要将证书是否要添加到P7数据中
     */
    private void signP7(byte[] data) {
        // Read once before the branch, so the local path, the cosign service and the bundle all
        // use the same value even if the box changes while the PIN dialog is open.
        final boolean attach = p7AttachCB.isChecked();
        if (certificate != null) {
            final byte[] plainData = data;
            SecretPinDialog secretPinDialog = new SecretPinDialog();
            secretPinDialog.setShowInputCount(1);
            secretPinDialog.setTipText("请输入私钥保护口令", "", "");
            secretPinDialog.setOnConfirmListener(new SecretPinDialog.OnConfirmListener() {
                @Override
                public void onConfirm(String pin, String secondInputText, String thirdInputText) {
                    SignatureP7Service signatureP7Service = new SignatureP7Service();
                    DataProcessResponse response = signatureP7Service.sign(certificate, plainData, pin, attach);
                    if (response.getRet() != 0) {
                        UseActivity.this.showToast(UseActivity.this, response.getMessage());
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putInt("actionType", actionType);
                    bundle.putInt("dataType", dataType);
                    bundle.putString("plainText", plainText);
                    bundle.putString("data", response.getResult());
                    // Unlike P1, the certificate is put without a hasCert check. The attach flag
                    // is forwarded as well.
                    bundle.putString("cert", certificate.toBase64String());
                    bundle.putBoolean("attach", attach);
                    startActivity(VerifyActivity.class, bundle);
                }
            });

            secretPinDialog.show(getSupportFragmentManager(), "pinDialog");

        } else {
            // 协同模式
            SignatureP7CommonService signatureP7CommonService = new SignatureP7CommonService(this);
            // Both options are set on the service before sign is called, and the result then comes
            // back through the listener.
            signatureP7CommonService.setAsync();
            signatureP7CommonService.setAttach(attach);
            signatureP7CommonService.sign(data, new SignatureListener() {
                @Override
                public void onSigned(String sign, String cert) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("actionType", actionType);
                    bundle.putInt("dataType", dataType);
                    bundle.putString("plainText", plainText);
                    bundle.putString("data", sign);
                    bundle.putString("cert", cert);
                    bundle.putBoolean("attach", attach);
                    startActivity(VerifyActivity.class, bundle);
                }

                @Override
                public void onError(String errMsg) {
                    UseActivity.this.showToast(UseActivity.this, errMsg);
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    /**
     * 加密
     */
    private void enc(byte[] data) {
        if (certificate != null) { //代表从设备中使用证书进行加密
            EncryptionService encryptionService = new EncryptionService();
            // Encryption needs no PIN, so there is no dialog: the service call and the move to
            // VerifyActivity happen straight away in this click. Unlike signing, plainText is not
            // put in the bundle.
            DataProcessResponse response = encryptionService.encrypt(certificate, data);
            if (response.getRet() != 0) {
                UseActivity.this.showToast(UseActivity.this, response.getMessage());
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putInt("actionType", actionType);
            bundle.putInt("dataType", dataType);
            bundle.putString("data", response.getResult());
            if (certificate.hasCert()) {
                bundle.putString("cert", certificate.toBase64String());
            }
            startActivity(VerifyActivity.class, bundle);

        } else {
            // 协同模式
            EncryptionCommonService encryptionCommonService = new EncryptionCommonService(this);
            // The callback returns both the encrypted data and the certificate used, which becomes
            // the "cert" extra.
            encryptionCommonService.encrypt(data, new EncryptionListener() {
                @Override
                public void onEncryption(String encData, String encCert) {

                    Bundle bundle = new Bundle();
                    bundle.putInt("actionType", actionType);
                    bundle.putInt("dataType", dataType);
                    bundle.putString("data", encData);
                    bundle.putString("cert", encCert);
                    startActivity(VerifyActivity.class, bundle);
                }

                @Override
                public void onError(String errMsg) {
                    UseActivity.this.showToast(UseActivity.this, errMsg);
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    /**
     * 数字信封
     */
    private void env(byte[] data) {
        // 协同模式
        EnvelopeSealCommonService envelopeSealCommonService = new EnvelopeSealCommonService(this);
        // There is no local branch here: sealing always goes through the cosign service, whether
        // or not a device certificate was loaded.
        envelopeSealCommonService.seal(data, new EnvelopeSealListener() {
            @Override
            public void onEnvelopeSeal(String sealData, String sealCert) {
                Bundle bundle = new Bundle();
                bundle.putInt("actionType", actionType);
                bundle.putInt("dataType", dataType);
                bundle.putString("data", sealData);
                bundle.putString("cert", sealCert);
                startActivity(VerifyActivity.class, bundle);
            }

            @Override
            public void onError(String errMsg) {
                UseActivity.this.showToast(UseActivity.this, errMsg);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Only a newly checked box clears the other one. Unchecking a box leaves both empty, which
        // doOn rejects. The setChecked(false) call re-enters this method with isChecked false, so it does
        // not loop.
        if (isChecked) {
            if (compoundButton == plainStringCB) {
                base64StringCB.setChecked(false);
            } else if (compoundButton == base64StringCB) {
                plainStringCB.setChecked(false);
            }
        }
    }

    @Override
    protected String setTitleText() {
        // Any actionType other than the four constants gets an empty title.
        switch (actionType) {
            case ActionTypeUtils.P1:
                return "P1签名";
            case ActionTypeUtils.P7:
                return "P7签名";
            case ActionTypeUtils.ENC:
                return "加密";
            case ActionTypeUtils.ENV:
                return "数字信封";
            default:
                return "";
        }
    }

    @Override
    protected Integer setTitleBarViewId() {
        return R.id.titlebar;
    }

    @Override
    protected void initTitleBar(TitleBar titlebar) {
        super.initTitleBar(titlebar);
        // Adds a 27 by 27 scan icon on the right of the title bar.
        titlebar.buildImage()
                .setRight()
                .setResId(R.mipmap.icon_saoma_white)
                .setWidth(27)
                .setHeight(27)
                .setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .build();
    }
}
