/*
 * Binds accounts through McBindActivity after a guest login: email with the code the server sent,
 * a rejected code, Google and Facebook, and closing the panel. In sdkBindBack status 0 means bound
 * and 1 means closed, and a method's button is disabled once that method is bound.
 */
package rogue.dungeon.rpg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.mc.sdk.R;
import com.mc.sdk.param.McParams;
import com.mc.sdk.ui.McBindActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class BindTest extends AppTest {

    @Test
    public void anEmailIsBoundWithTheCodeTheServerSent() {
        McBindActivity bind = bindEmail("me@example.com");
        // reply also asserts that exactly one sdkBindBack arrived.
        assertEquals("0", reply("sdkBindBack").optString("status"));
        assertTrue(McParams.BIND_EMAIL);
        assertFalse(bind.findViewById(R.id.itb_email).isEnabled());
    }

    @Test
    public void aWrongCodeShowsTheServerMessage() {
        login();
        McBindActivity bind = openBind();
        bind.findViewById(R.id.itb_email).performClick();
        ((EditText) bind.findViewById(R.id.et_email)).setText("me@example.com");
        ((EditText) bind.findViewById(R.id.et_code)).setText("000000x");
        bind.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> "Wrong code".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(replies("sdkBindBack").isEmpty());
    }

    @Test
    public void googleAndFacebookAreBound() {
        login();
        McBindActivity bind = openBind();
        assertTrue(bind.findViewById(R.id.itb_google).isEnabled());
        signIn(bind, R.id.itb_google, googleAccount("g-bind"));
        // Both binds answer through sdkBindBack, so the count tells them apart and the Facebook
        // one is at index 1.
        waitFor(() -> replies("sdkBindBack").size() == 1);
        signIn(bind, R.id.itb_facebook, facebookUser("f-bind"));
        waitFor(() -> replies("sdkBindBack").size() == 2);
        assertEquals("0", replies("sdkBindBack").get(1).optString("status"));
        assertFalse(bind.findViewById(R.id.itb_google).isEnabled());
        assertFalse(bind.findViewById(R.id.itb_facebook).isEnabled());
    }

    @Test
    public void closingThePanelAnswersOne() {
        login();
        McBindActivity bind = openBind();
        bind.findViewById(R.id.iv_close).performClick();
        // Closing without binding still answers JS, with status 1.
        assertEquals("1", reply("sdkBindBack").optString("status"));
    }
}
