/*
 * Creates a new key in the certificate store under a user-chosen alias, protected by a PIN, and
 * closes the screen when that succeeds. A hint panel is shown whenever no cosign configuration is
 * saved. The settings icon in the title bar opens CosignSettingsActivity. The hint is checked in
 * onResume, so it is updated when the user comes back from that screen.
 */
package cn.com.ixvolio.doraemon.view.cmsdk;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.com.ixvolio.cmsdk.base.business.service.CertificateStoreService;
import cn.com.ixvolio.cmsdk.base.exception.CmSdkException;
import cn.com.ixvolio.doraemon.BaseActivity;
import cn.com.ixvolio.doraemon.R;
import cn.com.ixvolio.doraemon.utils.SpUserUtil;
import cn.com.ixvolio.doraemon.utils.ToastUtil;
import cn.com.ixvolio.doraemon.weiget.TitleBar;

public class KeyApplyActivity extends BaseActivity {
    private LinearLayout setting_tip;
    private EditText aliasET, pinET;
    private Button doAction;

    @Override
    protected int setlayout() {
        return R.layout.cmsdk_activity_key_apply;
    }

    @Override
    protected void initViews() {
        setting_tip = findViewById(R.id.setting_tip);

        aliasET = findViewById(R.id.alias);
        pinET = findViewById(R.id.cert_pkey_pin);

        doAction = findViewById(R.id.do_apply);
        doAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                apply();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume rather than once in initViews, so the tip goes away as soon as a
        // configuration has been saved in the settings screen.
        if (SpUserUtil.getInstance().getConsignConfig() == null) {
            setting_tip.setVisibility(View.VISIBLE);
        } else {
            setting_tip.setVisibility(View.GONE);
        }

    }

    private void apply() {
        // Both inputs are trimmed, so an alias or PIN made only of spaces counts as empty and is
        // rejected below.
        String alias = aliasET.getText().toString().trim();
        String pin = pinET.getText().toString().trim();

        if (TextUtils.isEmpty(alias)) {
            showToast(this, "别名不能为空");
            return;
        }
        if (TextUtils.isEmpty(pin)) {
            showToast(this, "私钥保护口令不能为空");
            return;
        }

        CertificateStoreService certificateStoreService = new CertificateStoreService();
        try {
            // createKey reports failure by throwing CmSdkException, not through a return code; the
            // third argument is always an empty string. finish runs only when no exception was
            // thrown, so after a failure the user stays on the filled form and sees the message.
            certificateStoreService.createKey(pin, alias, "");
            ToastUtil.showBottomToast(this, "创建成功");
            finish();
        } catch (CmSdkException e) {
            e.printStackTrace();
            ToastUtil.showBottomToast(this, "创建失败" + e.getMessage());
        }
    }

    @Override
    protected Integer setTitleBarViewId() {
        return R.id.titlebar;
    }

    @Override
    protected void initTitleBar(TitleBar titlebar) {
        super.initTitleBar(titlebar);
        // Adds a 19 by 19 image on the right of the title bar that opens the cosign settings
        // screen.
        titlebar.buildImage()
                .setRight()
                .setResId(R.mipmap.setting)
                .setWidth(19)
                .setHeight(19)
                .setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(CosignSettingsActivity.class, null);
                    }
                })
                .build();
    }

    @Override
    protected String setTitleText() {
        return "密钥创建";
    }
}
