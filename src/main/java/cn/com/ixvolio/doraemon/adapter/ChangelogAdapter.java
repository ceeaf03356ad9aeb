/*
 * Adapts a list of Changelog entries for a ListView-style BaseAdapter, inflating
 * view_changelog_item rows and reusing them through a ViewHolder kept in the view tag. A null list
 * given to the constructor becomes an empty list, so count and lookups never meet null. Each row
 * shows a version title, the day and the content text.
 */
package cn.com.ixvolio.doraemon.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.ixvolio.doraemon.R;
import cn.com.ixvolio.doraemon.data.Changelog;

import java.util.ArrayList;
import java.util.List;

public class ChangelogAdapter extends BaseAdapter {

    private Context context;
    private List<Changelog> dataSource;

    public ChangelogAdapter(Context context, List<Changelog> dataSource){
        this.context = context;
        this.dataSource = dataSource == null ? new ArrayList<Changelog>() : dataSource;
    }


    @Override
    public int getCount() {
        return dataSource.size();
    }

    @Override
    public Object getItem(int position) {
        return dataSource.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an entry's id changes when entries before it are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row looks up its child views once and caches them in the tag; a recycled row reads
        // them back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.view_changelog_item, parent, false);
            holder = new ViewHolder();
            holder.titleView = convertView.findViewById(R.id.title);
            holder.dayView = convertView.findViewById(R.id.day);
            holder.contentView = convertView.findViewById(R.id.cont);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Changelog changelog = dataSource.get(position);
        // The version is concatenated before setText sees it, so a null version shows as the word
        // null instead of being cleared.
        setText(holder.titleView,  "版本 "+changelog.getVersion()+" 主要更新");
        setText(holder.dayView, changelog.getDay());
        setText(holder.contentView, changelog.getContent());
        return convertView;
    }

    /**
     * A null or empty value clears the text a recycled view still shows.
     */
    private void setText(TextView view, String text) {
        view.setText(TextUtils.isEmpty(text) ? "" : text);
    }

    private static class ViewHolder {
        public TextView titleView;
        public TextView dayView;
        public TextView contentView;
    }
}
