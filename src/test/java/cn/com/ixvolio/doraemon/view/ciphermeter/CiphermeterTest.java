/*
 * Drives the cipher benchmark screens through the app's menu. The main test first checks the
 * cosign tab's rows. It then runs all sixteen tests of the C tab with one tap and checks four
 * things: the button is disabled and relabelled while running, the tests run one after another,
 * each ends with a positive score in its unit, and the scores are still shown after the benchmark
 * is left and reopened. The other test opens the system information screen from the title bar and
 * checks the device fields.
 */
package cn.com.ixvolio.doraemon.view.ciphermeter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Build;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.ixvolio.doraemon.AppTest;
import cn.com.ixvolio.doraemon.R;

import org.junit.Test;

/**
 * The cipher benchmark's tabs list and run their tests and keep the scores; the system
 * information screen.
 */
public class CiphermeterTest extends AppTest {

    /**
     * Expected row titles in list order; their indices also choose the unit checked below.
     */
    private static final String[] C_TESTS = {"SM2签名", "SM2验签", "SM2公钥加密", "SM2私钥解密", "SM3杂凑", "SM4加密",
            "RSA1024签名", "RSA1024验签", "RSA2048签名", "RSA2048验签", "RSA1024加密", "RSA1024解密", "RSA2048加密",
            "RSA2048解密", "SHA256摘要", "AES192加密"};
    private static final String[] COSIGN_TESTS = {"协同密钥对创建", "协同签名", "协同验签", "协同加密", "协同解密"};

    @Test
    public void theCTabRunsItsTestsOneAfterAnotherAndKeepsTheScores() {
        openBenchmark();
        assertEquals("SM2签名", row(0, R.id.action));
        assertEquals("5线程/数据长度32字节", row(0, R.id.common));
        // Swipes the pager to page 2, the tab whose rows are the cosign tests.
        device.swipe("view_pager", 2);
        waitForList();
        assertEquals(COSIGN_TESTS.length, list().getAdapter().getItemCount());
        for (int i = 0; i < COSIGN_TESTS.length; i++) {
            assertEquals(COSIGN_TESTS[i], row(i, R.id.action));
            assertEquals("30线程/数据长度32字节", row(i, R.id.common));
        }

        device.click("c_test_layout");
        waitForList();
        String[] actions = new String[C_TESTS.length];
        for (int i = 0; i < actions.length; i++) {
            actions[i] = row(i, R.id.action);
            assertEquals("0.0", row(i, R.id.result));
        }
        assertArrayEquals(C_TESTS, actions);

        // Baseline thread count, used to bound how many threads the running tests add.
        int threads = Thread.activeCount();
        device.click("start_test");
        assertEquals("测试中..", text("start_test"));
        assertFalse(device.find("start_test").isEnabled());
        // Each test runs for 3 s: when the first has its score, the fourth has not started.
        waitUntil(() -> !row(0, R.id.result).equals("0.0"), 20000, "the first test did not end");
        // The fourth row still at 0.0 when the first has its score shows the tests do not start
        // together.
        assertEquals("0.0", row(3, R.id.result));
        assertEquals("测试中..", text("start_test"));

        // One test at a time: its 5 workers and its progress timer.
        waitUntil(() -> {
            // Checked on every poll: one test adds its 5 workers and a timer, so more than ten
            // extra threads means tests overlap.
            assertTrue("tests ran at the same time", Thread.activeCount() <= threads + 10);
            return text("start_test").equals("开始测试");
        }, 120000, "the run did not end");
        assertTrue(device.find("start_test").isEnabled());
        String[] scores = new String[C_TESTS.length];
        for (int i = 0; i < scores.length; i++) {
            scores[i] = row(i, R.id.result);
            assertTrue(C_TESTS[i] + " scored " + scores[i], Float.parseFloat(scores[i]) > 0);
            // Indices 4, 5, 14 and 15 (SM3, SM4, SHA256, AES192) are expected in MB/s; all others
            // in operations per second.
            boolean throughput = i == 4 || i == 5 || i >= 14;
            assertEquals(C_TESTS[i], throughput ? "MB/s" : "次/s", row(i, R.id.danwei));
        }

        device.back();
        // After back the app is still running, so openBenchmark skips the launch and the reopened
        // list must show the stored scores, not 0.0.
        openBenchmark();
        device.click("c_test_layout");
        waitForList();
        for (int i = 0; i < scores.length; i++) {
            assertEquals(C_TESTS[i], scores[i], row(i, R.id.result));
        }
    }

    @Test
    public void theTitleBarIconShowsTheSystemInformation() {
        openBenchmark();
        steps("click titlebar right");
        assertScreen(CiphermeterAboutActivity.class);
        // The CPU lines of /proc/cpuinfo differ by machine; either a value or the failure text shows.
        assertFalse(text("cpu_name").isEmpty());
        assertFalse(text("cpu_arm").isEmpty());
        assertEquals(Build.MODEL, text("phone_name"));
        assertEquals(Build.VERSION.RELEASE, text("android_name"));
    }

    private void openBenchmark() {
        // No top activity means the app has not been launched yet in this test.
        if (device.top() == null) {
            enterAsGuest();
        }
        device.click("menu");
        device.click("app_center");
        assertScreen(CiphermeterMainActivity.class);
        waitForList();
    }

    /**
     * The tests load on a worker thread behind a loading dialog.
     */
    private void waitForList() {
        // A laid-out child means the loading worker has filled the list.
        waitUntil(() -> list().getChildCount() > 0, 30000, "the tests did not load");
    }

    private RecyclerView list() {
        return (RecyclerView) device.find("recy_view");
    }

    private String row(int position, int id) {
        RecyclerView list = list();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // A row outside the visible area has no view holder. Scrolling to it and letting layout
        // settle creates one.
        if (holder == null) {
            list.scrollToPosition(position);
            device.settle();
            holder = list.findViewHolderForAdapterPosition(position);
        }
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }
}
