package cn.com.ixvolio.doraemon.view.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import cn.com.ixvolio.doraemon.AppTest;
import cn.com.ixvolio.doraemon.R;
import cn.com.ixvolio.doraemon.view.ciphermeter.CiphermeterMainActivity;

import org.junit.Test;

/**
 * Both pages, the drawer and each row it opens, About with Contact and the agreement,
 * the change log.
 */
public class MainScreenTest extends AppTest {

    @Test
    public void thePagesAndEveryRowOfTheDrawerOpenTheirScreens() {
        enterAsGuest();
        assertEquals("我的密钥", text("main_title"));
        device.swipe("view_pager", 1);
        assertEquals("我的令牌", text("main_title"));

        // Each pair is a drawer view id and the class name of the activity it must open.
        String[][] rows = {{"app_center", CiphermeterMainActivity.class.getName()},
                {"app_setting", FeedbackActivity.class.getName()},
                {"update_phone", UpdatePhoneActivity.class.getName()},
                {"changelog", ChangeLogActivity.class.getName()},
                {"about", AboutActivity.class.getName()}};
        for (String[] row : rows) {
            steps("click menu", "click " + row[0]);
            assertEquals(row[1], device.top().getClass().getName());
            waitForLoading();
            // About stays open because the checks after the loop run on it.
            if (!row[0].equals("about")) {
                device.back();
            }
        }

        assertEquals("V2.1.0", text("app_version"));
        assertTrue(text("copy_right").contains("Security 开发团队"));
        device.click("contact_me");
        assertScreen(ContactActivity.class);
        device.back();
        device.click("agreement");
        assertScreen(ArgeementActivity.class);
        // Opened from About, the agreement screen hides its button row, which first run shows.
        assertEquals(View.GONE, device.top().findViewById(R.id.btn_lay).getVisibility());
    }

    @Test
    public void theChangeLogListsTheReleasesNewestFirst() {
        enterAsGuest();
        steps("click menu", "click changelog");
        // The first entry is the newest release, the same version About shows.
        assertEquals("版本 2.1.0 主要更新", text("title"));
        assertEquals("2025-10-11", text("day"));
    }
}
