/*
 * Opens the app center with a list of two modules passed as an intent extra, then checks that each
 * opens its screen. Each CMSDK main row opens UseActivity with its own action type.
 */
package cn.com.ixvolio.doraemon.view.index;

import static org.junit.Assert.assertEquals;

import cn.com.ixvolio.doraemon.AppTest;
import cn.com.ixvolio.doraemon.view.ciphermeter.CiphermeterMainActivity;
import cn.com.ixvolio.doraemon.view.cmsdk.CMSDKMainActivity;
import cn.com.ixvolio.doraemon.view.cmsdk.UseActivity;

import org.junit.Test;

/**
 * The app center lists the modules it is given and opens them; the CMSDK main screen's
 * rows open the use screen.
 */
public class AppCenterTest extends AppTest {

    @Test
    public void modulesOpenTheBenchmarkAndTheCmsdkScreen() {
        enterAsGuest();
        // The modules extra is JSON; type 1 opens the benchmark screen and type 2 the CMSDK
        // screen.
        device.start(".view.index.AppCenterActivity",
                "modules=[{\"name\":\"密码看谁快\",\"type\":1},{\"name\":\"密码运算\",\"type\":2}]");
        assertEquals("密码看谁快", text("name"));

        device.item("module_list", 0);
        assertScreen(CiphermeterMainActivity.class);
        waitForLoading();
        device.back();
        device.item("module_list", 1);
        assertScreen(CMSDKMainActivity.class);

        String[] rows = {"signature_verify_p1", "signature_verify_p7", "encrypt_decrypt", "envelope"};
        for (int i = 0; i < rows.length; i++) {
            device.click(rows[i]);
            assertScreen(UseActivity.class);
            // Row i carries actionType i + 1, so encrypt_decrypt is 3; 0 means the extra was
            // missing.
            assertEquals(i + 1, device.top().getIntent().getIntExtra("actionType", 0));
            device.back();
        }
    }
}
