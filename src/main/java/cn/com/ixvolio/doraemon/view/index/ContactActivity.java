/*
 * Contact page made of its layout and a title, with no view setup of its own.
 */
package cn.com.ixvolio.doraemon.view.index;

import cn.com.ixvolio.doraemon.BaseActivity;
import cn.com.ixvolio.doraemon.R;
import cn.com.ixvolio.doraemon.weiget.TitleBar;

public class ContactActivity extends BaseActivity {

    @Override
    protected int setlayout() {
        return R.layout.activity_contact;
    }

    @Override
    protected void initViews() {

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
        return "联系我们";
    }
}
