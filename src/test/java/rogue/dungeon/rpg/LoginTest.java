/*
 * Covers logging in from JS: automatic guest login on a new device and again after, and the
 * McLoginActivity panel reached by logging out and back in, with password, guest, Google,
 * Facebook, saved accounts and closing. The last test resets a forgotten password by email code.
 * Replies are read in order, so index n of sdkLoginBack is the test's (n+1)th login.
 */
package rogue.dungeon.rpg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.mc.sdk.R;
import com.mc.sdk.db.McSqlite;
import com.mc.sdk.param.McParams;
import com.mc.sdk.ui.McFindActivity;
import com.mc.sdk.ui.McLoginActivity;
import com.mc.sdk.utils.SharePerUtils;

import demo.JSBridge;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

    /** Logs out from JS, confirms, and the next login opens the panel. */
    private McLoginActivity openPanel() {
        // Counts earlier logouts so the new reply is found by index; the logout must be confirmed
        // in a dialog before it answers, and only after it does the next sdkLogin open the panel
        // instead of logging in automatically.
        int logouts = replies("sdkLoginOutBack").size();
        later();
        JSBridge.sdkLoginOut("1");
        settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        waitFor(() -> replies("sdkLoginOutBack").size() == logouts + 1);
        assertEquals("0", replies("sdkLoginOutBack").get(logouts).optString("status"));
        later();
        JSBridge.sdkLogin();
        settle();
        return next(main, McLoginActivity.class);
    }

    private static void type(McLoginActivity panel, int id, String text) {
        ((EditText) panel.findViewById(id)).setText(text);
    }

    @Test
    public void aNewDeviceLogsInQuicklyThenAutomatically() {
        JSONObject first = login();
        assertEquals("0", first.optString("status"));
        assertEquals("mxzcgoogle1000063", first.optString("channel"));
        assertEquals("1.0.1", first.optString("version"));
        // A new guest account is reported unbound, with bind 0.
        assertEquals("0", first.optString("bind"));
        assertFalse(first.optString("uid").isEmpty());
        assertFalse(first.optString("session").isEmpty());
        assertTrue(SharePerUtils.haveAccount(main));

        later();
        // The second login reuses the saved account, so username and uid match, and the server
        // must have seen guestLogin.
        JSBridge.sdkLogin();
        waitFor(() -> replies("sdkLoginBack").size() == 2);
        JSONObject again = replies("sdkLoginBack").get(1);
        assertEquals(first.optString("username"), again.optString("username"));
        assertEquals(first.optString("uid"), again.optString("uid"));
        assertTrue(SERVER.services().contains("sdk.hdycsdk.guestLogin"));
        // The AppEventsLogger line for other_Days_login must carry LoginDays=1.
        assertTrue(logs("AppEventsLogger", "other_Days_login").get(0).contains("LoginDays=1"));
    }

    @Test
    public void thePanelLogsInWithTheAccountOnlyWithItsPassword() {
        String userName = login().optString("username");
        // The guest's password is read from the app's stored preferences so it can be typed into
        // the panel.
        String pwd = SharePerUtils.userPwd(main);
        McLoginActivity panel = openPanel();
        assertEquals(userName, ((EditText) panel.findViewById(R.id.et_account)).getText().toString());

        type(panel, R.id.et_password, "");
        panel.findViewById(R.id.tv_login).performClick();
        // An empty password is refused before any request, so the toast is there at once, without
        // waiting.
        assertEquals(panel.getString(R.string.mc_mm_null), ShadowToast.getTextOfLatestToast());

        type(panel, R.id.et_password, "wrong1");
        panel.findViewById(R.id.tv_login).performClick();
        // A wrong password goes to the server; its message shows and the panel stays open.
        waitFor(() -> "Wrong account or password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(panel.isFinishing());

        type(panel, R.id.et_password, pwd);
        panel.findViewById(R.id.tv_login).performClick();
        waitFor(panel::isFinishing);
        // Index 1: index 0 is the automatic login, and the logout adds nothing to sdkLoginBack.
        JSONObject back = replies("sdkLoginBack").get(1);
        assertEquals("0", back.optString("status"));
        assertEquals(userName, back.optString("username"));
    }

    @Test
    public void thePanelLogsInAsGuestWithGoogleAndWithFacebook() {
        String guest = login().optString("username");
        McLoginActivity panel = openPanel();
        panel.findViewById(R.id.tv_guest).performClick();
        waitFor(panel::isFinishing);
        // Guest login from the panel returns the same guest account.
        assertEquals(guest, replies("sdkLoginBack").get(1).optString("username"));

        panel = openPanel();
        signIn(panel, R.id.tv_google, googleAccount("g-1"));
        waitFor(panel::isFinishing);
        JSONObject google = replies("sdkLoginBack").get(2);
        assertEquals("0", google.optString("status"));
        assertTrue(McParams.isGoogleLogin);
        // Google login gives a different account from the guest.
        assertFalse(guest.equals(google.optString("username")));

        panel = openPanel();
        signIn(panel, R.id.tv_facebook, facebookUser("f-1"));
        waitFor(panel::isFinishing);
        assertEquals("0", replies("sdkLoginBack").get(3).optString("status"));
        assertTrue(McParams.isFacebookLogin);

        // The same user again leaves the profile as it is; then another user changes it once.
        panel = openPanel();
        signIn(panel, R.id.tv_facebook, facebookUser("f-1"));
        waitFor(panel::isFinishing);
        panel = openPanel();
        signIn(panel, R.id.tv_facebook, facebookUser("f-2"));
        waitFor(panel::isFinishing);
        settle();
        // Six replies: the first automatic login plus five from the panel.
        assertEquals(6, replies("sdkLoginBack").size());
    }

    @Test
    public void closingThePanelAnswersOne() {
        login();
        McLoginActivity panel = openPanel();
        panel.findViewById(R.id.iv_close).performClick();
        waitFor(() -> replies("sdkLoginBack").size() == 2);
        // Closing the panel answers JS with status 1 and finishes the panel.
        assertEquals("1", replies("sdkLoginBack").get(1).optString("status"));
        assertTrue(panel.isFinishing());
    }

    @Test
    public void thePanelOpensWideEnoughToRead() {
        login();
        View window = openPanel().getWindow().getDecorView();
        // Multiplying before dividing keeps integer math exact: on a 320 px screen the window must
        // be at least 320 * 9 / 10 = 288 px wide.
        assertTrue(window.getWidth() >= window.getResources().getDisplayMetrics().widthPixels * 9 / 10);
    }

    @Test
    public void savedAccountsCanBePickedAndDeleted() {
        login();
        // A second saved account makes the dropdown list two.
        new McSqlite(main).insertData("other", "secret1");
        McLoginActivity panel = openPanel();
        panel.findViewById(R.id.iv_more).performClick();
        ListView list = panel.findViewById(R.id.lv_account);
        // Rows are not laid out on their own, so populateItems creates them before getChildAt.
        shadowOf(list).populateItems();
        assertEquals(2, list.getCount());
        list.getChildAt(0).performClick();
        // Picking row 0, the inserted account, fills both account and password.
        assertEquals("other", ((EditText) panel.findViewById(R.id.et_account)).getText().toString());
        assertEquals("secret1", ((EditText) panel.findViewById(R.id.et_password)).getText().toString());

        list.getChildAt(0).findViewById(R.id.iv_del).performClick();
        // Deleting a row removes it from the adapter and the database and clears the account
        // field.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(1, new McSqlite(main).getAllUser().size());
        assertEquals("", ((EditText) panel.findViewById(R.id.et_account)).getText().toString());
    }

    @Test
    public void aForgottenPasswordIsResetByEmailCode() {
        // The email must be bound before it can be used to reset the password.
        bindEmail("player@example.com");
        McLoginActivity panel = openPanel();
        panel.findViewById(R.id.tv_forgot).performClick();
        McFindActivity find = next(panel, McFindActivity.class);

        ((EditText) find.findViewById(R.id.et_email)).setText("not-an-email");
        find.findViewById(R.id.tv_code_resend).performClick();
        // An invalid address is refused with a toast right away, without waiting for the server.
        assertEquals(find.getString(R.string.mc_email_fail), ShadowToast.getTextOfLatestToast());

        ((EditText) find.findViewById(R.id.et_email)).setText("player@example.com");
        find.findViewById(R.id.tv_code_resend).performClick();
        waitFor(() -> find.getString(R.string.mc_yzm_success).equals(ShadowToast.getTextOfLatestToast()));
        // The resend button stays disabled after a send.
        assertFalse(find.findViewById(R.id.tv_code_resend).isEnabled());
        ((EditText) find.findViewById(R.id.et_code)).setText(SERVER.lastEmailCode());
        ((EditText) find.findViewById(R.id.et_password)).setText("newpass1");
        find.findViewById(R.id.tv_submit).performClick();
        waitFor(find::isFinishing);

        McLoginActivity again = next(find, McLoginActivity.class);
        // Finishing the reset opens a new panel with the email filled in; tapping login without
        // typing anything succeeds as the second login reply.
        assertEquals("player@example.com", ((EditText) again.findViewById(R.id.et_account)).getText().toString());
        again.findViewById(R.id.tv_login).performClick();
        waitFor(again::isFinishing);
        assertEquals("0", replies("sdkLoginBack").get(1).optString("status"));
    }
}
