/*
 * Base for timed throughput benchmarks: test starts threadCount threads that each call doTest in a
 * loop for maxSecond milliseconds and add to one shared success counter. A Timer meanwhile raises
 * progress and posts message 1 with the position to the handler on each tick. Once every thread
 * reaches the CyclicBarrier, the barrier action ends the run, turns the count into a score,
 * cancels the timer, posts a final message and passes the score to doTestAfter. handler and data
 * must be set before test.
 */
package cn.com.ixvolio.doraemon.Hander.test;

import android.os.Handler;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * description ：测试服务抽象类
 */
public abstract class AbstractTest {

    protected final String TAG = "cipher-meter";
    // Handler
    protected Handler handler;
    // 线程数量
    private int threadCount = 5;
    // 动作
    protected String action;
    // 最终得分
    protected Float result = 0.0f;
    // 进度
    protected int progress = 0;
    // 是否结束
    private boolean isEnd = false;
    // 进度定时器
    private Timer timer;
    // 测试数据
    protected byte[] data;

    // 默认最大测试时间(毫秒) 3秒
    private int maxSecond = 3000;

    protected AbstractTest() {
    }

    public AbstractTest(Handler handler , byte[] data) {
        this.handler = handler;
        this.data = data;
    }

    public AbstractTest(String action, Handler handler, byte[] data) {
        this.action = action;
        this.handler = handler;
        this.data = data;
    }

    /**
     * 启动多线程测试
     */
    public void test(int pos) {
        // First tick after DELAY_TIME ms, then every PROGRESS_UPDATE_TIME ms; only the barrier
        // action stops this local timer.
        Timer timer = new Timer();
        timer.schedule(new MyTimerTask(pos), Const.DELAY_TIME, Const.PROGRESS_UPDATE_TIME);
        // One counter shared by all worker threads, read once by the barrier action after all have
        // arrived.
        AtomicInteger successfulTasks = new AtomicInteger();
        //栅栏
        CyclicBarrier cyclicBarrier = new CyclicBarrier(threadCount, new Runnable() {
            // Runs once, on the last worker thread to reach the barrier, not on the handler's
            // thread.
            @Override
            public void run() {
                setEnd(true);
                setProgress(0);
                // 计算最后结果
                if(resultTypeOfCount()) {
                    // With the default 3000 ms and 6000 counted runs across all threads,
                    // formatTimeScore gives 6000 * 1000 / 3000 = 2000.
                    setResult(formatTimeScore(successfulTasks.get()));
                }else {
                    setResult(formatUnitScore(successfulTasks.get()));
                }
                if (timer != null) {
                    timer.cancel();
                }
                // Same what and obj as the timer ticks send; isEnd, already true here, marks this
                // as the final message.
                handler.obtainMessage(1, pos).sendToTarget();
                doTestAfter(getResult());
            }
        });
        // The barrier was built for threadCount parties, so that many threads start and each
        // awaits once.
        for (int i = 0; i < threadCount; i++) {
            Thread thread = new Thread() {
                // doTest always runs at least once, since elapsed time starts at zero; an
                // exception from doTest ends the thread before await, and the barrier action then
                // never runs.
                @Override
                public void run() {
                    // 开始时间
                    long startTime = System.currentTimeMillis();
                    // 循环执行算法 时间超出限制则退出循环
                    while (System.currentTimeMillis() - startTime <= maxSecond) {
                        // 执行算法
                        doTest();
                        // 单次循环成功结束 成功次数+1
                        successfulTasks.incrementAndGet();
                    }
                    try {
                        // 测试执行结束 等待结果
                        cyclicBarrier.await();
                    } catch (InterruptedException | BrokenBarrierException e) {
                        e.printStackTrace();
                    }
                }
            };
            thread.start();
        }
    }

    /**
     * 真正开始执行对应的算法
     */
    protected abstract void doTest();

    /**
     * 测试结束后执行此方法，参数为最终得分
     */
    protected void doTestAfter(float score) {
    }

    /**
     * Runs on the Timer's thread: each tick adds one to progress and posts what 1 with its
     * position.
     */
    private class MyTimerTask extends TimerTask {
        private int position;
        public MyTimerTask(int position) {
            this.position = position;
        }
        @Override
        public void run() {
            progress++;
            handler.obtainMessage(1, position).sendToTarget();
        }

    }

    /**
     * 格式化时间得分：每秒执行次数
     *
     * @param successfulTasks 成功执行次数
     * @return 得分
     */
    protected float formatTimeScore(int successfulTasks) {
        // 次数 / 时间长度(单位:秒)
        return (successfulTasks * 1000f) / maxSecond;
    }

    /**
     * 格式化单位得分：按处理的数据量换算为MB
     *
     * @param successfulTasks 成功执行次数
     * @return 得分
     */
    protected float formatUnitScore(int successfulTasks) {
        // 单位:M
        float result = 0;
        // 处理的总字节数
        long dataLength = (long) successfulTasks * getDataLength();
        System.out.println(dataLength);
        // 字节--转---> MB
        result = new BigDecimal(dataLength / 1024.0 / 1024).setScale(2, RoundingMode.HALF_UP)
                .floatValue();
        // 特殊处理(如果值小于等于零显示为1M)
        if (result <= 0) {
            // Totals under 0.005 MB round to 0 and show as 1.
            result = 1;
        }
        // Example: 1000 runs over 1024-byte data give 1024000 bytes, 0.9765625 MB, rounded to
        // 0.98.
        return result;
    }


    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public int getThreadCount() {
        return threadCount;
    }

    public void setThreadCount(int threadCount) {
        this.threadCount = threadCount;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public float getResult() {
        return result;
    }

    /**
     * 判断测试结果的计分方式
     * <p>
     * true:按每秒执行次数计分 false：按处理的数据量(M)计分
     */
    public boolean resultTypeOfCount() {
        // Default true selects runs-per-second scoring; a subclass returns false to score by
        // megabytes processed.
        return true;
    }

    public void setResult(float result) {
        this.result = result;
    }

    public int getDataLength() {
        // Throws NullPointerException when data was never set; only formatUnitScore uses it here.
        return data.length;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public void setEnd(boolean end) {
        isEnd = end;
    }

    public int getMaxSecond() {
        return maxSecond;
    }

    /**
     * maxSecond is both each thread's loop duration and the divisor in formatTimeScore.
     */
    public void setMaxSecond(int maxSecond) {
        this.maxSecond = maxSecond;
    }

}
