/*
 * Drives the app through its screens with the AppTest helpers to check the lock setting, the PIN
 * change on the account-info screen and clearing the account. Most tests first reach MainActivity
 * through enterWithPin, and one enters as a guest instead. Each step is a string naming an action
 * and a view id. The tests then read back the screen class, view texts, toasts and the user that
 * SpUserUtil holds.
 */
package cn.com.ixvolio.doraemon.view.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cn.com.ixvolio.doraemon.AppTest;
import cn.com.ixvolio.doraemon.utils.SpUserUtil;

import org.junit.Test;

/**
 * The lock setting turns the PIN prompt on; account info shows the user, changes the
 * login PIN and clears the account.
 */
public class SettingsAndAccountTest extends AppTest {

    /**
     * Launches the app, confirms the opening dialog, then types and submits the PIN. The later
     * steps of each test accept this same PIN at login, for example 1234 once the lock is on.
     */
    private void enterWithPin(String pin) {
        device.launch();
        steps("click dialog_ok", "type smscode " + pin, "click sumbit");
        assertScreen(MainActivity.class);
    }

    @Test
    public void theLockSettingAsksForThePinAtTheNextLogin() {
        enterWithPin("1234");
        // Before the lock is set, restarting from the launch screen goes straight to MainActivity
        // with no PIN prompt.
        device.start(".view.index.LanchActivity");
        assertScreen(MainActivity.class);

        // Toggles setting_lock and leaves the settings screen with back. The next start must then
        // stop at LoginActivity with the PIN-login tip, and 1234 lets the user in.
        steps("click menu", "click app_setting", "click setting_lock", "back");
        device.start(".view.index.LanchActivity");
        assertScreen(LoginActivity.class);
        assertEquals("口令登录", text("login_tip"));
        steps("type smscode 1234", "click sumbit");
        assertScreen(MainActivity.class);
    }

    @Test
    public void accountInfoChangesTheLoginPinAfterCheckingTheOldOne() {
        enterWithPin("1234");
        steps("click menu", "click update_phone");
        assertEquals(SpUserUtil.getInstance().getUser().getName(), text("phones"));
        assertEquals("认证用户", text("user_type"));

        // The old PIN 9999 does not match 1234, so the dialog refuses with a toast. Retyping only
        // the old field and confirming again succeeds, so the dialog stays open and keeps the 5678
        // typed in the new and confirm fields.
        steps("click update_pin", "type dialog_certificate_pin_old 9999", "type dialog_certificate_pin_new 5678",
                "type dialog_certificate_pin_confirm 5678", "click dialog_ok");
        assertEquals("[旧口令输入不正确]", toasts().toString());
        steps("type dialog_certificate_pin_old 1234", "click dialog_ok");
        assertEquals("[修改成功]", toasts().toString());

        // Logging out brings the PIN prompt back, and only 5678 is typed, so reaching MainActivity
        // proves the change was saved.
        steps("back", "click menu", "click logout", "type smscode 5678", "click sumbit");
        assertScreen(MainActivity.class);
    }

    @Test
    public void aGuestHasNoPinToChange() {
        // A guest has no PIN to match, so any old PIN, here 1, gets the same refusal as a wrong
        // one.
        enterAsGuest();
        steps("click menu", "click update_phone");
        assertEquals("游客", text("user_type"));
        steps("click update_pin", "type dialog_certificate_pin_old 1", "type dialog_certificate_pin_new 2",
                "type dialog_certificate_pin_confirm 2", "click dialog_ok");
        assertEquals("[旧口令输入不正确]", toasts().toString());
    }

    @Test
    public void clearingTheAccountReturnsToLoginAlone() {
        enterWithPin("1234");
        // Submitting on the account screen and confirming the dialog clears the account. Login
        // then asks for a new PIN to be set, and SpUserUtil holds no user.
        steps("click menu", "click update_phone", "click sumbit", "click dialog_ok");
        assertScreen(LoginActivity.class);
        assertEquals("口令初始化", text("login_tip"));
        assertNull(SpUserUtil.getInstance().getUser());

        // Back from this login screen leaves no screen at all, which shows nothing remained
        // beneath it after the account was cleared.
        device.back();
        assertScreen(null);
    }
}
