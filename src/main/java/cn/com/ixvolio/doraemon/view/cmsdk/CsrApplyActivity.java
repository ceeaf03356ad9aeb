/*
 * Builds a PKCS#10 certificate signing request for the container named by the "signCertId" extra
 * and shows it as Base64. initViews shows the container alias and wires the apply button. apply
 * checks the CN and PIN fields, builds the subject and asks CertificateStoreService for the
 * request. The title bar settings icon opens the co-sign settings screen.
 */
package cn.com.ixvolio.doraemon.view.cmsdk;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.ixvolio.cmsdk.base.business.service.CertificateStoreService;
import cn.com.ixvolio.cmsdk.base.exception.CmSdkException;
import cn.com.ixvolio.doraemon.BaseActivity;
import cn.com.ixvolio.doraemon.R;
import cn.com.ixvolio.doraemon.utils.ToastUtil;
import cn.com.ixvolio.doraemon.weiget.TitleBar;
import cn.com.ixvolio.securitycore.entity.Container;
import cn.com.ixvolio.securitycore.utils.ContainerUtil;

import java.io.IOException;

import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.bouncycastle.util.encoders.Base64;

public class CsrApplyActivity extends BaseActivity {


    private String containerId;

    private TextView aliasET;
    private EditText cnET;
    private EditText pinET;
    private EditText csrText;
    private Button doAction;
    @Override
    protected int setlayout() {
        return R.layout.cmsdk_activity_csr_apply;
    }

    @Override
    protected void initViews() {
        // This is the same extra key that CertificateDetailActivity sets. If the container lookup
        // throws, the alias field stays empty.
        containerId = getIntent().getStringExtra("signCertId");
        aliasET = findViewById(R.id.alias);
        try {
            Container container = ContainerUtil.getContainer(containerId, false);
            aliasET.setText(container.getAlias());
        } catch (Exception e) {
            e.printStackTrace();

        }
        cnET = findViewById(R.id.cn);
        pinET = findViewById(R.id.cert_pkey_pin);
        csrText = findViewById(R.id.csrText);
        doAction = findViewById(R.id.do_apply);
        doAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                apply();
            }
        });
    }

    /**
     * Both inputs are trimmed, so entries made only of spaces count as empty and are rejected with
     * a toast before any SDK call.
     */
    private void apply() {

            String cn = cnET.getText().toString().trim();
            String pin = pinET.getText().toString().trim();
            if (TextUtils.isEmpty(cn)){
                showToast(this,"CN项不能为空");
                return;
            }
            if (TextUtils.isEmpty(pin)){
                showToast(this,"私钥保护口令不能为空");
                return;
            }
            // For example, the CN "alice" gives the subject "C=CN,CN=alice"; the country part is
            // fixed.
            String subject = "C=CN,CN=" + cn;
            CertificateStoreService certificateStoreService = new CertificateStoreService();
            try {
                PKCS10CertificationRequest csr = certificateStoreService.createPKCS10(containerId,subject,null,pin,"","");
                // The DER encoding is shown as one Base64 string and replaces any earlier request
                // in the field.
                csrText.setText(Base64.toBase64String(csr.getEncoded()));
                ToastUtil.showBottomToast(this,"创建成功");
            } catch (CmSdkException e) {
                e.printStackTrace();
                ToastUtil.showBottomToast(this,"创建失败"+ e.getMessage());
            } catch (IOException e) {
                e.printStackTrace();
            }
    }

    @Override
    protected Integer setTitleBarViewId() {
        return R.id.titlebar;
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        super.initTitleBar(titleBar);
        titleBar.buildImage().setRight()
                .setResId(R.mipmap.setting)
                .setWidth(19)
                .setHeight(19)
                .setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(CosignSettingsActivity.class,null);
                    }
                }).build();
    }

    @Override
    protected String setTitleText() {
        return "创建证书签发请求";
    }
}
