/*
 * Shows a list of Module entries as tappable rows and opens a screen for the module that is
 * tapped. Binding sets only the name and attaches a click listener to the module_layout view. A
 * tap goes to onclickEvent, which picks the target Activity from the module's numeric type and
 * passes the whole Module as a serializable extra under the key module.
 */
package cn.com.ixvolio.doraemon.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.ixvolio.doraemon.R;
import cn.com.ixvolio.doraemon.data.Module;
import cn.com.ixvolio.doraemon.view.ciphermeter.CiphermeterMainActivity;
import cn.com.ixvolio.doraemon.view.cmsdk.CMSDKMainActivity;

import java.util.List;

public class ModuleListAdapter extends RecyclerView.Adapter<ModuleListAdapter.Hodler> {

    private Context context;

    private List<Module> mData;

    public ModuleListAdapter(Context context,List<Module> mData) {
        this.context = context;
        this.mData = mData;
    }

    @Override
    public Hodler onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_module_list_item,parent,false);
        return new Hodler(v);
    }

    @Override
    public void onBindViewHolder(Hodler hodler, int position) {
        Module module = mData.get(position);
        hodler.name.setText(module.getName());
        // The listener captures this row's Module and replaces any listener left from an earlier
        // bind of the recycled holder.
        hodler.moudlelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onclickEvent(module);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }


    public static class Hodler extends RecyclerView.ViewHolder {
        public TextView name;

        public ImageView icon;

        private LinearLayout moudlelayout;

        public Hodler(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            icon = itemView.findViewById(R.id.icon);
            moudlelayout = itemView.findViewById(R.id.module_layout);
        }
    }

    private void onclickEvent(Module module){
        Intent intent = null;
        Bundle bundle = new Bundle();
        bundle.putSerializable("module",module);

        // Type 1 opens CiphermeterMainActivity and type 2 opens CMSDKMainActivity; any other type
        // leaves intent null, so the tap is ignored.
        switch (module.getType()){
            case 1: // cipher meter
                intent = new Intent(context, CiphermeterMainActivity.class);
                break;
            case 2: // CMSDK management
                intent = new Intent(context, CMSDKMainActivity.class);
                break;
        }
        if (intent == null){
            return;
        }
        intent.putExtras(bundle);
        // Starts the Activity from the constructor's context, so that context must be able to
        // start activities.
        context.startActivity(intent);
    }
}
