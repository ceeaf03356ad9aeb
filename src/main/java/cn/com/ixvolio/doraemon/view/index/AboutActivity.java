package cn.com.ixvolio.doraemon.view.index;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.ixvolio.doraemon.BaseActivity;
import cn.com.ixvolio.doraemon.R;
import cn.com.ixvolio.doraemon.utils.AppUtils;
import cn.com.ixvolio.doraemon.weiget.TitleBar;

public class AboutActivity extends BaseActivity {

    private TextView copyRight,appVersion;
    private LinearLayout agreement;
    private LinearLayout contact_me;

    @Override
    protected int setlayout() {
        return R.layout.activity_about;
    }

    @Override
    protected void initViews() {
        copyRight = findViewById(R.id.copy_right);
        appVersion = findViewById(R.id.app_version);
        AppUtils.showLocalVersionName(this,appVersion);
        // R.string.copy_right is a format string, and copy_name is filled in as its argument.
        copyRight.setText(getString(R.string.copy_right,getString(R.string.copy_name)  ));
        contact_me = findViewById(R.id.contact_me);
        contact_me.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No extras are passed to the contact screen.
                startActivity(ContactActivity.class,null);
            }
        });
        agreement = findViewById(R.id.agreement);
        agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opened from here after acceptance, the agreement screen hides its button row and
                // only shows the text.
                startActivity(ArgeementActivity.class,null);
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
        return "关于";
    }
}
