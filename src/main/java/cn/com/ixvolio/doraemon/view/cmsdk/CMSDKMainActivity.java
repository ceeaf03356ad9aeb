/*
 * A menu of four cryptographic operations. Each button click is mapped to an ActionTypeUtils code,
 * which is put into a Bundle under "actionType" and used to open UseActivity.
 */
package cn.com.ixvolio.doraemon.view.cmsdk;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import cn.com.ixvolio.doraemon.BaseActivity;
import cn.com.ixvolio.doraemon.R;
import cn.com.ixvolio.doraemon.utils.ActionTypeUtils;
import cn.com.ixvolio.doraemon.weiget.TitleBar;

public class CMSDKMainActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout p1Btn;
    private LinearLayout p7Btn;
    private LinearLayout encryptDecryptBtn;
    private LinearLayout envelopBtn;

    @Override
    protected int setlayout() {
        return R.layout.cmsdk_activity_main;
    }

    @Override
    protected void initViews() {
        p1Btn = findViewById(R.id.signature_verify_p1);
        p7Btn = findViewById(R.id.signature_verify_p7);
        encryptDecryptBtn = findViewById(R.id.encrypt_decrypt);
        envelopBtn = findViewById(R.id.envelope);

        p1Btn.setOnClickListener(this);
        p7Btn.setOnClickListener(this);
        encryptDecryptBtn.setOnClickListener(this);
        envelopBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Stays 0 if the clicked view matches none of the four buttons.
        int actionType = 0;
        // Matching is done by view id, so each button needs a distinct id in the layout.
        if (v.getId() == p1Btn.getId()) {
            actionType = ActionTypeUtils.P1;

        } else if (v.getId() == p7Btn.getId()) {
            actionType = ActionTypeUtils.P7;

        } else if (v.getId() == encryptDecryptBtn.getId()) {
            actionType = ActionTypeUtils.ENC;


        } else if (v.getId() == envelopBtn.getId()) {
            actionType = ActionTypeUtils.ENV;

        }
        Bundle bundle = new Bundle();
        // The receiving screen has to read this same key to know which operation was chosen.
        bundle.putInt("actionType", actionType);
        startActivity(UseActivity.class, bundle);
    }

    @Override
    protected Integer setTitleBarViewId() {
        return R.id.titlebar;
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        super.initTitleBar(titleBar);
    }


    @Override
    protected String setTitleText() {
        return "密码运算";
    }
}
