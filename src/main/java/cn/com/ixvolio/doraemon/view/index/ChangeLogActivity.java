/*
 * Shows the release history as a ListView. Entries are hard-coded in getlogs and passed to a
 * ChangelogAdapter once, when the views are set up.
 */
package cn.com.ixvolio.doraemon.view.index;

import android.widget.ListView;

import cn.com.ixvolio.doraemon.BaseActivity;
import cn.com.ixvolio.doraemon.R;
import cn.com.ixvolio.doraemon.adapter.ChangelogAdapter;
import cn.com.ixvolio.doraemon.data.Changelog;
import cn.com.ixvolio.doraemon.weiget.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class ChangeLogActivity extends BaseActivity {

    private ListView logListView;
    private ChangelogAdapter adapter;

    @Override
    protected int setlayout() {
        return R.layout.activity_changelog;
    }

    @Override
    protected void initViews() {
        logListView = findViewById(R.id.log_list);
        // A new list is built each time the activity creates its views; nothing is read from
        // storage or the network.
        adapter = new ChangelogAdapter(this, getlogs());
        logListView.setAdapter(adapter);
    }
    /**
     * Entries are listed newest first, and each takes a version, a release date and a description.
     * New releases go at the top to keep that order, and items within a description are separated
     * by \n.
     */
    private List<Changelog> getlogs(){
        List<Changelog> logs = new ArrayList<>();
        logs.add(new Changelog("2.1.0","2025-10-11","1.支持扫码添加动态令牌\n2.已知问题修复"));
        logs.add(new Changelog("2.0.9","2025-06-11","1.我的令牌模块优化\n2.增加口令登录\n3.已知问题修复"));
        logs.add(new Changelog("2.0.8","2025-03-11","1.应用、登录等模块优化\n2.已知问题修复"));
        logs.add(new Changelog("2.0.7","2025-02-11","1.优化权限申请方式\n2.已知问题修复"));
        logs.add(new Changelog("2.0.6","2025-01-13","1.更新协同配置时需要重新进入程序的问题修复"));
        logs.add(new Changelog("2.0.5","2024-12-16","1.主界面升级\n2.增加密令通应用"));
        logs.add(new Changelog("2.0.4","2024-12-16","1.增加协同签名性能测试"));
        logs.add(new Changelog("2.0.3","2024-12-16","1.性能测试多线程支持\n2.已知问题修复"));
        logs.add(new Changelog("2.0.2","2024-12-16","1.已知问题修复"));
        logs.add(new Changelog("2.0.1","2024-12-06","1.协同签名功能优化\n2.已知问题修复"));
        logs.add(new Changelog("2.0.0","2024-11-19","1.更名为示例令牌助手\n2.界面优化,功能调整"));
        logs.add(new Changelog("1.0.21", "2023-10-12", "1.SPARK账号绑定新增短信验证码方式\n2.SPARK账号解绑问题修复\n3.部分UI界面优化"));
        return logs;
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
        return "更新历史";
    }
}
