package cn.com.ixvolio.doraemon.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of fixed fragments. It keeps the legacy setUserVisibleHint behaviour, which
 * LazyloadFragment reads to tell the shown page from the others.
 */
public class CpMainViewPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public CpMainViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
