/*
 * Runs a list of benchmark tests supplied by a subclass and shows them in a two-column grid. On
 * first visibility it binds the start button and RecyclerView, creates the main-thread handler,
 * and then builds the tests on a worker thread by calling data(). Message 0 installs the adapter.
 * Message 1 refreshes a test's cell and, when the running test has ended, starts the next one, so
 * a run goes through the list one test at a time.
 */
package cn.com.ixvolio.doraemon.view.fragment.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.ixvolio.doraemon.Hander.test.AbstractTest;
import cn.com.ixvolio.doraemon.R;
import cn.com.ixvolio.doraemon.adapter.TestAdapter;

import java.util.List;

public abstract class TestBaseFragment extends BaseFragment {
    private Button startTest;
    private RecyclerView mRecyclerView;
    /**
     * Set by message 0; until then a click only shows a toast, since adapter is still null.
     */
    private boolean isInitDataComplete = false;
    /**
     * One per fragment, so a tab's tests report to their own list. Tests capture it when data()
     * builds them, which happens after initHandler.
     */
    protected Handler handler;
    private TestAdapter adapter;
    private List<AbstractTest> testDatas;
    /**
     * The position of the test that runs. A progress tick can arrive after its test's end, so
     * only the first end of the running test starts the next one.
     */
    private int running;
    /**
     * Every subclass uses this layout, which must contain start_test and recy_view.
     */
    @Override
    protected int setLayout() {
        return R.layout.fragment_test;
    }

    @Override
    protected void initView(View rootView) {
    }


    private void initListeners() {
        startTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disables the button for the whole run and starts from position 0; the handler
                // moves through the rest of the list.
                if(isInitDataComplete){
                    startTest.setEnabled(false);
                    startTest.setText("测试中..");
                    running = 0;
                    adapter.testRun(0);
                }else {
                    Toast.makeText(getActivity(),"数据未初始化完成，请稍后..",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void initHandler() {
        handler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                // 0: test data ready; 1: test at position msg.obj updated
                switch (msg.what){
                    case 0:
                        hideLoading();
                        isInitDataComplete = true;
                        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(),2));
                        adapter=new TestAdapter(testDatas);
                        mRecyclerView.setAdapter(adapter);
                        break;
                    case 1:
                        int position = (int) msg.obj;
                        // The position is also passed as the change payload, so the adapter can
                        // rebind just that cell.
                        adapter.notifyItemChanged(position,position);
                        // Example: running is 3, so the end of test 3 raises running to 4 and
                        // starts test 4, and any later tick for test 3 no longer matches.
                        if(position == running && adapter.isEnd(position)){
                            running++;
                            // With n tests, the end of position n-1 restores the button before
                            // testRun(n) is called.
                            if(position == testDatas.size()-1){
                                startTest.setEnabled(true);
                                startTest.setText("开始测试");
                            }
                            adapter.testRun(position+1);
                        }
                        break;
                }
            }
        };
    }

    @Override
    public void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        // Views are looked up here rather than in initView. initHandler must run before initData
        // because the worker thread posts to handler.
        startTest = findView(R.id.start_test);
        mRecyclerView = findView(R.id.recy_view);
        initHandler();
        initListeners();
        initData();
    }

    @Override
    public void onFragmentUnVisible() {
        super.onFragmentUnVisible();
        // Leaving the tab closes the loading dialog, but the worker thread keeps going and message
        // 0 still installs the adapter.
        hideLoading();
    }

    private void initData(){
        showLoading("初始化数据中,请稍后");
        new Thread(){
            @Override
            public void run() {
                // data() runs off the main thread, and testDatas is read only after message 0
                // reaches the handler.
                testDatas = data();
                handler.obtainMessage(0).sendToTarget();
            }
        }.start();
    }

    protected abstract List<AbstractTest> data();
}
