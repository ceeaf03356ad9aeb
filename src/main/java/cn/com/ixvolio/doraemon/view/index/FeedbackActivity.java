/*
 * Settings screen with one checkbox bound to the locked flag of the user config read from
 * SpUserUtil. Each change writes the whole config back.
 */
package cn.com.ixvolio.doraemon.view.index;

import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;

import cn.com.ixvolio.doraemon.BaseActivity;
import cn.com.ixvolio.doraemon.R;
import cn.com.ixvolio.doraemon.data.UserConfing;
import cn.com.ixvolio.doraemon.utils.SpUserUtil;
import cn.com.ixvolio.doraemon.weiget.TitleBar;

public class FeedbackActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    private AppCompatCheckBox settingLock;

    private UserConfing userConfing;
    @Override
    protected int setlayout() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initViews() {
        settingLock = findViewById(R.id.setting_lock);
        settingLock.setOnCheckedChangeListener(this);
        userConfing = SpUserUtil.getInstance().getUserConfig();
        // userConfing is loaded before this call. If setChecked changes the state, it fires
        // onCheckedChanged at once, and that handler reads userConfing, so the order must be kept.
        settingLock.setChecked(userConfing.isLocked());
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
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        // The id check lets this one listener serve more checkboxes if any are added.
        if(id == R.id.setting_lock) {
            userConfing.setLocked(isChecked);
            SpUserUtil.getInstance().saveUserConfig(userConfing);
        }
    }

    @Override
    protected String setTitleText() {
        return "应用设置";
    }
}
