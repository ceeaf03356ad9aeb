/*
 * Shows a three-column grid of modules that arrive as a JSON string in the intent extra "modules".
 * The string is parsed into a list of Module and handed to a ModuleListAdapter.
 */
package cn.com.ixvolio.doraemon.view.index;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.ixvolio.doraemon.BaseActivity;
import cn.com.ixvolio.doraemon.R;
import cn.com.ixvolio.doraemon.adapter.ModuleListAdapter;
import cn.com.ixvolio.doraemon.data.Module;
import cn.com.ixvolio.securitycore.utils.GsonUtils;
import cn.com.ixvolio.doraemon.weiget.TitleBar;

import java.lang.reflect.Type;
import java.util.List;

public class AppCenterActivity extends BaseActivity {

    private RecyclerView moudleListView;

    private List<Module> modules;

    @Override
    protected int setlayout() {
        return R.layout.fragment_app;
    }

    @Override
    protected void initViews() {
        moudleListView = findViewById(R.id.module_list);
        Bundle bundle = getIntent().getExtras();
        // When the key is absent the result is null, modules stays null, and setModules passes
        // null to the adapter.
        String moduleString = bundle.getString("modules", null);
        if(moduleString != null) {
            Type type = GsonUtils.getListType(Module.class);
            // The list type built from Module.class is passed so each JSON element is parsed into
            // a Module.
            this.modules = GsonUtils.fromJson(moduleString, type);
        }
        setModules(modules);
    }

    private void setModules(List<Module> modules) {
        // Three columns per row.
        moudleListView.setLayoutManager(new GridLayoutManager(this, 3));
        ModuleListAdapter adapter = new ModuleListAdapter(this, modules);
        moudleListView.setAdapter(adapter);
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
        return "应用中心";
    }
}
