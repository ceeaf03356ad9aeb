/*
 * Shows the privacy agreement text, built from one format string and four resource values. If the
 * agreement was already accepted, the button row is hidden and the page is read-only. Otherwise OK
 * records acceptance and moves on to LoginActivity, and cancel ends the process.
 */
package cn.com.ixvolio.doraemon.view.index;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import cn.com.ixvolio.doraemon.BaseActivity;
import cn.com.ixvolio.doraemon.R;
import cn.com.ixvolio.doraemon.utils.SpAppUtil;
import cn.com.ixvolio.doraemon.weiget.TitleBar;

public class ArgeementActivity extends BaseActivity {

    private AppCompatTextView atv;
    private AppCompatButton ok, cancel;
    private LinearLayout btn_lay;
    @Override
    protected int setlayout() {
        return R.layout.activity_argeement;
    }

    @Override
    protected void initViews() {
        btn_lay = findViewById(R.id.btn_lay);
        if(SpAppUtil.getInstance().getUserArgementReaded())
            btn_lay.setVisibility(View.GONE);

        ok = findViewById(R.id.dialog_ok);
        cancel = findViewById(R.id.dialog_cancel);
        atv = findViewById(R.id.atv);
        // The four arguments fill the agreement format in this order: copy_name, app_name,
        // web_site, copy_phone.
        String str =  getString(R.string.agreement,getString(R.string.copy_name),getString(R.string.app_name),getString(R.string.web_site),getString(R.string.copy_phone));

        atv.setText(str);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is stored before navigating, so LanchActivity sends later launches
                // straight to LoginActivity.
                SpAppUtil.getInstance().setUserArgementReaded();
                startActivity(LoginActivity.class,null);
                // Finished so back from the login screen does not return to the agreement.
                finish();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ends the process without storing the flag, so the next launch shows the
                // agreement again.
                System.exit(0);
            }
        });

    }

    @Override
    protected Integer setTitleBarViewId() {
        return R.id.titlebar;
    }

    @Override
    protected void initTitleBar(TitleBar barView) {
        super.initTitleBar(barView);
    }

    @Override
    protected String setTitleText() {
        return "隐私政策";

    }
}
