package cn.com.ixvolio.doraemon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import cn.com.ixvolio.cmsdk.base.business.pbkdf.helper.PbkHelper;
import cn.com.ixvolio.doraemon.utils.CipherMeterSpUtil;
import cn.com.ixvolio.doraemon.utils.SpAppUtil;
import cn.com.ixvolio.doraemon.utils.SpUserUtil;
import cn.com.ixvolio.optd.utils.SpUtil;
import cn.com.ixvolio.securitycore.CosignSDK;
import cn.com.ixvolio.stubs.runner.Device;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * Runs the app on the stand-in device, from its launcher, as a user would. The app's singletons
 * outlive one test's application, so they are dropped after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected final Device device = new Device();

    @After
    public void dropSingletons() {
        for (Class<?> type : new Class<?>[]{SpAppUtil.class, SpUserUtil.class, CipherMeterSpUtil.class,
                PbkHelper.class, SpUtil.class}) {
            ReflectionHelpers.setStaticField(type, "instance", null);
        }
        CosignSDK.getInstance().disableCosign();
    }

    /**
     * Launches the app, accepts the agreement and enters as a guest.
     */
    protected void enterAsGuest() {
        device.launch();
        device.click("dialog_ok");
        device.click("guessin");
        assertScreen(cn.com.ixvolio.doraemon.view.index.MainActivity.class);
    }

    /**
     * Runs steps given one a line, as the start reads them.
     */
    protected void steps(String... lines) {
        for (String line : lines) {
            device.step(line);
        }
    }

    /**
     * Lets the app run until the condition holds, as a user waits; fails after ms milliseconds.
     */
    protected void waitUntil(BooleanSupplier condition, long ms, String failure) {
        long deadline = System.currentTimeMillis() + ms;
        while (!condition.getAsBoolean()) {
            assertTrue(failure, System.currentTimeMillis() < deadline);
            device.waitFor(100);
        }
    }

    /**
     * Waits while a loading dialog shows.
     */
    protected void waitForLoading() {
        waitUntil(() -> !"LoadingDialog".equals(device.dialog()), 60000, "still loading");
    }

    protected void assertScreen(Class<? extends Activity> screen) {
        Activity top = device.top();
        assertEquals(screen, top == null ? null : top.getClass());
    }

    protected String text(String id) {
        return ((TextView) device.find(id)).getText().toString();
    }

    /**
     * The toasts shown since the last call.
     */
    protected List<String> toasts() {
        return device.newToasts();
    }
}
