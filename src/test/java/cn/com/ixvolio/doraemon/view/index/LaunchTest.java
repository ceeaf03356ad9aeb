/*
 * Covers the first-run agreement screen. Accepting leads to PIN initialisation on the login
 * screen. Declining is expected to call System.exit(0), which a temporary SecurityManager turns
 * into an exception.
 */
package cn.com.ixvolio.doraemon.view.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cn.com.ixvolio.doraemon.AppTest;

import org.junit.Test;

/**
 * The agreement on the first run; accepting leads to login, declining exits.
 */
public class LaunchTest extends AppTest {

    @Test
    public void firstRunShowsTheAgreementAndAcceptingLeadsToLogin() {
        device.launch();
        assertScreen(ArgeementActivity.class);
        assertTrue(text("atv").contains("Security"));

        device.click("dialog_ok");
        assertScreen(LoginActivity.class);
        assertEquals("口令初始化", text("login_tip"));

        // Once accepted, a relaunch goes straight to login without the agreement.
        device.start(".view.index.LanchActivity");
        assertScreen(LoginActivity.class);
    }

    @Test
    @SuppressWarnings("removal")
    public void decliningExits() {
        device.launch();
        SecurityManager previous = System.getSecurityManager();
        // checkExit throws, so the exit stops the click instead of ending the test JVM; the empty
        // checkPermission lets every other check pass, including restoring the old manager.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            device.click("dialog_cancel");
            fail("the app did not exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Restored in finally so later tests run under the previous manager.
            System.setSecurityManager(previous);
        }
    }
}
