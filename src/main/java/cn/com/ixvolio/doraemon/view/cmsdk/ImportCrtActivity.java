/*
 * Imports a signing certificate into the local certificate store through CertificateStoreService,
 * optionally followed by an encryption certificate and its encrypted private key. The import
 * button reads all four text fields and requires only the signing certificate before calling
 * importCert. importCert runs the two imports in order and stops at the first nonzero return code.
 * The add/remove link shows or hides the encryption section, and hiding it clears that section's
 * three fields so their old input is not sent later.
 */
package cn.com.ixvolio.doraemon.view.cmsdk;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.LinearLayoutCompat;

import cn.com.ixvolio.cmsdk.base.business.service.CertificateStoreService;
import cn.com.ixvolio.cmsdk.base.data.response.BaseResponse;
import cn.com.ixvolio.doraemon.BaseActivity;
import cn.com.ixvolio.doraemon.R;
import cn.com.ixvolio.doraemon.utils.StringUtils;
import cn.com.ixvolio.doraemon.utils.ToastUtil;

public class ImportCrtActivity extends BaseActivity {

    private Button crtimport;
    private EditText inputCert;
    private EditText inputCertEnc;
    private EditText inputPK;
    private EditText inputPin;
    /**
     * Read only when the encryption pair is imported, where it is passed as the last argument of
     * importEncCertificateAndEncPkey.
     */
    private AppCompatCheckBox protcetBox;
    private TextView add_enc_crt;
    private LinearLayoutCompat enc_crt_layout;

    @Override
    protected int setlayout() {
        return R.layout.cmsdk_activity_import_pfx;
    }

    @Override
    protected void initViews() {
        enc_crt_layout = findViewById(R.id.enc_crt_layout);
        add_enc_crt = findViewById(R.id.add_enc_crt);

        protcetBox = findViewById(R.id.protect_checkbox);
        inputCert = findViewById(R.id.input_cert);
        inputCertEnc = findViewById(R.id.input_cert_enc);
        inputPK = findViewById(R.id.input_pk_enc);
        inputPin = findViewById(R.id.input_pin);
        crtimport = findViewById(R.id.crtimport);

        crtimport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sign = inputCert.getText().toString();
                String encCert = inputCertEnc.getText().toString();
                String encPrivate = inputPK.getText().toString();
                String pin = inputPin.getText().toString();

                // Only the signing certificate is required here. Empty encryption fields are
                // allowed and make importCert skip the second import.
                if (StringUtils.isEmpty(sign)) {
                    showToast(ImportCrtActivity.this, "签名证书不能为空");
                    return;
                }

                importCert(pin, sign, encCert, encPrivate);
            }
        });

        add_enc_crt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decides by current visibility: VISIBLE means the section is open, so this click
                // closes it and blanks the encryption certificate, key and PIN. Any other state,
                // GONE or INVISIBLE, opens it.
                if (enc_crt_layout.getVisibility() == View.VISIBLE) {
                    add_enc_crt.setText("添加");
                    enc_crt_layout.setVisibility(View.GONE);
                    inputCertEnc.setText("");
                    inputPK.setText("");
                    inputPin.setText("");
                } else {
                    add_enc_crt.setText("移除");
                    enc_crt_layout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected Integer setTitleBarViewId() {
        return R.id.titlebar;
    }

    @Override
    protected String setTitleText() {
        return "导入证书";
    }

    /**
     * 导入证书操作
     */
    private void importCert(final String pin, String cert, final String encCert, final String encPrivate) {
        // A PIN is demanded only when both the encryption certificate and the encrypted key are
        // filled in. If either is empty the PIN may stay blank, because the encryption import
        // below is then skipped too.
        if (!StringUtils.isEmpty(encCert) && !StringUtils.isEmpty(encPrivate)) {
            if (StringUtils.isEmpty(pin)) {
                showToast(this, "PIN口令不能为空");
                return;
            }
        }

        CertificateStoreService service = new CertificateStoreService();
        // The signing certificate goes in first. A nonzero getRet returns here, so the encryption
        // pair is not imported after a failed signing import.
        BaseResponse response = service.importCertificate(cert);
        if (response.getRet() != 0) {
            ToastUtil.showBottomToast(this, "导入签名证书失败 " + response.getMessage());
            return;
        }

        // Same both-nonempty test as the PIN check above, so a PIN was required whenever this
        // branch runs.
        if (!StringUtils.isEmpty(encCert) && !StringUtils.isEmpty(encPrivate)) {
            boolean bprotect = protcetBox.isChecked();
            BaseResponse encResponse = service.importEncCertificateAndEncPkey(cert, encCert, encPrivate, pin, bprotect);
            if (encResponse.getRet() != 0) {
                ToastUtil.showBottomToast(this, "导入加密证书失败 " + encResponse.getMessage());
                return;
            }
        }

        // Reached only when every import that was attempted returned 0.
        ToastUtil.showBottomToast(this, "导入成功");
    }

}
