/*
 * Issues a certificate for the container whose id arrives in the "signCertId" extra. apply checks
 * that the name and PIN are not empty before any SDK call, then builds a PKCS#10 request with
 * subject C=CN,CN=<name>. Depending on the CA checkbox, the request is self-signed or sent to
 * createCert, and the issued signing certificate is imported, plus an encryption certificate and
 * key when present. The checkboxes are read only at apply time, and each outcome is shown as a
 * toast.
 */
package cn.com.ixvolio.doraemon.view.cmsdk;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import cn.com.ixvolio.cmsdk.base.business.service.CertificateStoreService;
import cn.com.ixvolio.cmsdk.base.data.entity.IssueCertificate;
import cn.com.ixvolio.cmsdk.base.data.response.ObjectResponse;
import cn.com.ixvolio.cmsdk.base.exception.CmSdkException;
import cn.com.ixvolio.doraemon.BaseActivity;
import cn.com.ixvolio.doraemon.R;
import cn.com.ixvolio.doraemon.utils.ToastUtil;
import cn.com.ixvolio.doraemon.weiget.TitleBar;
import cn.com.ixvolio.securitycore.entity.Container;
import cn.com.ixvolio.securitycore.utils.ContainerUtil;

import java.io.IOException;

import org.bouncycastle.util.encoders.Base64;

public class CertApplyActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    private TextView aliasET;

    private AppCompatCheckBox caCB;
    private AppCompatCheckBox doubleCB;

    private EditText nameET;
    private EditText pinET;

    private Button doAction;

    /**
     * Read once in initViews and reused by every call in apply.
     */
    private String containerId;
    @Override
    protected int setlayout() {
        return R.layout.cmsdk_activity_cert_apply;
    }

    @Override
    protected void initViews() {
        // If the container lookup fails, the exception is only printed and the alias stays blank,
        // but apply still uses this id.
        containerId = getIntent().getStringExtra("signCertId");
        aliasET = findViewById(R.id.alias);
        try {
            Container container = ContainerUtil.getContainer(containerId, false);
            aliasET.setText(container.getAlias());
        } catch (Exception e) {
            e.printStackTrace();
        }
        caCB = findViewById(R.id.cert_type_ca);
        doubleCB = findViewById(R.id.cert_type_double);
        caCB.setOnCheckedChangeListener(this);
        doubleCB.setOnCheckedChangeListener(this);
        nameET = findViewById(R.id.name);
        pinET = findViewById(R.id.cert_pkey_pin);
        doAction = findViewById(R.id.do_apply);
        doAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                apply();
            }
        });
    }

    /**
     * Steps run in a fixed order: validate input, build the CSR, issue the certificate, then
     * import it. Each step needs the result of the one before.
     */
    private void apply() {
        String name = nameET.getText().toString().trim();
        String pin = pinET.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast(this, "CN不能为空");
            return;
        }
        if (TextUtils.isEmpty(pin)) {
            showToast(this, "私钥保护口令不能为空");
            return;
        }
        // For the name "Test", the subject is "C=CN,CN=Test"; the name was trimmed but is
        // otherwise used as typed.
        String subjectDN = "C=CN,CN=" + name;
        CertificateStoreService certService = new CertificateStoreService();
        try {
            // The PKCS#10 request is built from the container's key with the same PIN. Its encoded
            // bytes become the Base64 CSR string passed to either issuing call.
            String csrStr = Base64.toBase64String(certService.createPKCS10(containerId, subjectDN, null, pin, "", "").getEncoded());
            ObjectResponse rsp;
            // Unchecked CA means createSelfCert and checked means createCert. The
            // double-certificate checkbox is passed as the last argument to both.
            if (!caCB.isChecked()) {
                rsp = certService.createSelfCert(containerId, subjectDN, csrStr, pin, doubleCB.isChecked());
            } else {
                rsp = certService.createCert(containerId, subjectDN, csrStr, pin, doubleCB.isChecked());
            }
            // A return code of 0 means success; any other code shows a failure toast and imports
            // nothing.
            if (rsp.getRet() == 0) {
                IssueCertificate issueCertificate = (IssueCertificate) rsp.getObject();
                certService.importCertificate(issueCertificate.getSigncert());
                // The encryption certificate and key are imported only when the response has one,
                // using the same PIN and the response's key-protection flag.
                if (issueCertificate.getEncCert() != null) {
                    certService.importEncCertificateAndEncPkey(issueCertificate.getSigncert(), issueCertificate.getEncCert(),
                            issueCertificate.getEncKey(), pin, issueCertificate.isEncKeyProtected());
                }
                ToastUtil.showBottomToast(this, "签发成功");
            } else {
                ToastUtil.showBottomToast(this, "签发失败");
            }
        } catch (CmSdkException e) {
            e.printStackTrace();
            ToastUtil.showBottomToast(this, "签发失败" + e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.showBottomToast(this, "CSR创建失败" + e.getMessage());
        }
    }

    @Override
    protected Integer setTitleBarViewId() {
        return R.id.titlebar;
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        super.initTitleBar(titleBar);
        // A 19 by 19 settings icon on the right opens CosignSettingsActivity with no extras.
        titleBar.buildImage().setRight().setResId(R.mipmap.setting).setWidth(19).setHeight(19).setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(CosignSettingsActivity.class, null);
            }
        }).build();
    }

    @Override
    protected String setTitleText() {
        return "数字证书申请";
    }

    /**
     * Nothing happens here; apply reads the checkbox states directly when it runs.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }
}
