/*
 * Displays a list of AbstractTest benchmarks. Each row shows the action, the thread count and data
 * length, the result with its unit, and a progress bar out of 10. Besides binding, testRun starts
 * the test at a given position and isEnd reports whether that test has finished, so a caller can
 * step through the list by index, polling each test until it ends.
 */
package cn.com.ixvolio.doraemon.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.ixvolio.doraemon.Hander.test.AbstractTest;
import cn.com.ixvolio.doraemon.R;

import java.util.List;

public class TestAdapter extends RecyclerView.Adapter<TestAdapter.Hodler> {
    private boolean isAllEnd = false;
    private List<AbstractTest> mData;

    public TestAdapter( List<AbstractTest> mData) {
        this.mData = mData;
    }

    @Override
    public Hodler onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.test_item, parent, false);
        return new Hodler(v);
    }

    @Override
    public void onBindViewHolder(Hodler hodler, int position) {
        AbstractTest test = mData.get(position);
        hodler.action.setText(test.getAction());
        hodler.common.setText(test.getThreadCount() + "线程/数据长度" + test.getDataLength() + "字节");
        // Count-type results are labelled as times per second and all others as MB/s; the number
        // itself is shown the same way in both cases.
        if (test.resultTypeOfCount()){
            hodler.result.setText(test.getResult()+"");
            hodler.danwei.setText("次/s");
        }else{
            hodler.result.setText(test.getResult()+"");
            hodler.danwei.setText("MB/s");
        }
        hodler.progress_bar.setProgress(test.getProgress());
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }


    public static class Hodler extends RecyclerView.ViewHolder {
        public TextView action;
        public TextView result;
        public TextView danwei;
        public TextView common;
        public ProgressBar progress_bar;



        public Hodler(View itemView) {
            super(itemView);
            action = itemView.findViewById(R.id.action);
            result = itemView.findViewById(R.id.result);
            danwei = itemView.findViewById(R.id.danwei);
            common = itemView.findViewById(R.id.common);
            progress_bar = itemView.findViewById(R.id.progress_bar);
            // Fixes the bar's maximum at 10, so a test's progress value is read on a 0 to 10
            // scale.
            progress_bar.setMax(10);
        }
    }

    public void testRun(int position) {
        // A null or empty list starts nothing; a position past the end marks the whole run as
        // finished instead of starting a test.
        if (mData == null || mData.size() == 0) {
            return;
        }
        if (position >= mData.size()) {
            isAllEnd = true;
            return;
        }
        isAllEnd = false;
        AbstractTest test = mData.get(position);
        // The end flag is cleared before test() runs, so an isEnd poll made right after sees the
        // test as still running.
        test.setEnd(false);
        test.test(position);
        return;
    }

    public boolean isEnd(int position) {
        if (mData == null || mData.size() == 0) {
            return false;
        }
        // A position past the end, like an empty list, reports false rather than finished.
        if (position >= mData.size()) {
            return false;
        } else {
            AbstractTest test = mData.get(position);
            return test.isEnd();
        }
    }


}
