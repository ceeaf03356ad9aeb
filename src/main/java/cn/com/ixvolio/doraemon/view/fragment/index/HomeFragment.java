/*
 * Loads the certificate list from CertificateService every time the fragment becomes visible and
 * shows either an empty placeholder or a RecyclerView of certificates. initView must have run
 * first, because getCertList writes to both views. An adapter handed to the constructor is reused
 * and given each new list. Without one, an adapter is created on the first non-empty load and
 * refilled on later loads.
 */
package cn.com.ixvolio.doraemon.view.fragment.index;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.ixvolio.cmsdk.base.business.service.CertificateService;
import cn.com.ixvolio.cmsdk.base.data.entity.Certificate;
import cn.com.ixvolio.doraemon.R;
import cn.com.ixvolio.doraemon.adapter.CertListAdapter;
import cn.com.ixvolio.doraemon.view.fragment.base.BaseFragment;

import java.util.List;

public class HomeFragment extends BaseFragment {

    private RecyclerView moudleListView;
    private LinearLayoutCompat emptyView;
    private List<Certificate> certificates;

    private CertListAdapter certListAdapter;

    /**
     * An adapter supplied here is never replaced; getCertList passes it the fresh list through
     * setmData.
     */
    public HomeFragment(CertListAdapter adapter) {
        certListAdapter = adapter;
    }

    public HomeFragment() {
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_home2;
    }

    @Override
    protected void initView(View rootview) {
        moudleListView = findViewById(R.id.module_list);
        emptyView = findViewById(R.id.empty_view);
    }



    @Override
    public void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();

    }

    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
        // Reloads on every visit, not just the first, so the screen follows whatever the service
        // returns at that moment.
        getCertList();
    }

    private void getCertList() {
        CertificateService certificateService = new CertificateService();
        certificates = certificateService.getCertList();
        // Null and empty results are treated alike. The adapter is left untouched, so it keeps its
        // previous data behind the hidden list.
        if(certificates == null || certificates.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            moudleListView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            moudleListView.setVisibility(View.VISIBLE);
            if (certListAdapter == null) {
                certListAdapter = new CertListAdapter(getActivity(), certificates);
            } else {
                certListAdapter.setmData(certificates);
            }
            // The layout manager and adapter are set again on each non-empty load, even when the
            // adapter object is the same.
            moudleListView.setLayoutManager(new LinearLayoutManager(getActivity()));
            moudleListView.setAdapter(certListAdapter);
        }
    }


}
