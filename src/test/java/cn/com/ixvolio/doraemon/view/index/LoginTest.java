/*
 * Tests the login flow through the device helpers: setting a PIN, logging in again after logout,
 * entering as a guest, and resetting a forgotten PIN. The current user is read from SpUserUtil.
 */
package cn.com.ixvolio.doraemon.view.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import cn.com.ixvolio.doraemon.AppTest;
import cn.com.ixvolio.doraemon.utils.SpUserUtil;

import org.junit.Test;

/**
 * Set the PIN, log in with it, enter as a guest, forget the PIN.
 */
public class LoginTest extends AppTest {

    @Test
    public void setThePinThenLogInWithItAfterLogout() {
        device.launch();
        device.click("dialog_ok");
        // Submitting an empty PIN gives a toast and stays on login.
        device.click("sumbit");
        assertEquals("[请输入口令！]", toasts().toString());
        assertScreen(LoginActivity.class);

        steps("type smscode 1234", "click sumbit");
        assertScreen(MainActivity.class);
        String user = SpUserUtil.getInstance().getUser().getName();
        // A user made with a PIN gets a name of 32 lowercase hex characters.
        assertTrue(user.matches("[0-9a-f]{32}"));

        steps("click menu", "click logout");
        assertScreen(LoginActivity.class);
        assertEquals("口令登录", text("login_tip"));
        // A wrong PIN is refused with a toast.
        steps("type smscode 4321", "click sumbit");
        assertEquals("[口令不正确]", toasts().toString());
        assertScreen(LoginActivity.class);

        steps("type smscode 1234", "click sumbit");
        assertScreen(MainActivity.class);
        device.click("menu");
        assertEquals(user, text("user_name"));
    }

    @Test
    public void aGuestEntersWithoutAPinAndIsLetInAgain() {
        enterAsGuest();
        device.click("menu");
        assertEquals("游客", text("user_name"));

        // A guest relaunching the app goes straight to the main screen.
        device.start(".view.index.LanchActivity");
        assertScreen(MainActivity.class);
    }

    @Test
    public void aForgottenPinMakesANewUser() {
        device.launch();
        steps("click dialog_ok", "type smscode 1234", "click sumbit", "click menu", "click logout");
        String old = SpUserUtil.getInstance().getUser().getName();

        // Resetting a forgotten PIN returns to PIN initialisation, and the new PIN creates a user
        // with a different name.
        device.click("forget_pin");
        device.click("dialog_ok");
        assertEquals("口令初始化", text("login_tip"));
        steps("type smscode 5678", "click sumbit");
        assertScreen(MainActivity.class);
        assertNotEquals(old, SpUserUtil.getInstance().getUser().getName());
    }
}
