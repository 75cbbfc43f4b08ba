/*
 * Checks rules that hold before any request is made: UserCheckUtil's account, password and
 * email-code checks together with the toast each one shows, the guard that drops a second login in
 * quick succession, and the locale that each game language code sets.
 */
package rogue.dungeon.rpg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mc.sdk.R;
import com.mc.sdk.utils.UserCheckUtil;

import demo.JSBridge;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RulesTest extends AppTest {

    @Test
    public void passwordsAreSixToTenCharactersAndChecksRunInOrder() {
        launch();
        // The empty account is reported even though "secret1" is a valid password, which shows the
        // account is checked before the password.
        assertFalse(UserCheckUtil.checkInputIsOk(main, "", "secret1"));
        assertEquals(main.getString(R.string.mc_zh_null), ShadowToast.getTextOfLatestToast());
        // The length limits, traced: 5 characters fail, 6 and 10 pass, and 11 fail.
        assertFalse(UserCheckUtil.checkInputIsOk(main, "me", "12345"));
        assertEquals(main.getString(R.string.mc_mm_length), ShadowToast.getTextOfLatestToast());
        assertTrue(UserCheckUtil.checkInputIsOk(main, "me", "123456"));
        assertTrue(UserCheckUtil.checkInputIsOk(main, "me", "1234567890"));
        assertFalse(UserCheckUtil.checkInputIsOk(main, "me", "12345678901"));
        assertFalse(UserCheckUtil.checkEmailCode(main, "me@example.com", "", ""));
        assertEquals(main.getString(R.string.mc_yzm_null), ShadowToast.getTextOfLatestToast());
        // A code is given here, but the empty last argument fails with the length toast, so an
        // empty value counts as too short.
        assertFalse(UserCheckUtil.checkEmailCode(main, "me@example.com", "123456", ""));
        assertEquals(main.getString(R.string.mc_mm_length), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSecondLoginWithinASecondIsDropped() {
        launch();
        JSBridge.sdkLogin();
        // The second call comes straight after the first, well inside one second, so only the
        // first may produce a reply.
        JSBridge.sdkLogin();
        reply("sdkLoginBack");
        settle();
        assertEquals(1, replies("sdkLoginBack").size());
    }

    @Test
    public void eachGameLanguageSetsItsLocale() {
        launch();
        // Each pair maps a game code to the language tag that is expected. For example, "zh_ft"
        // must give zh-TW and "kr" must give ko-KR, not the code itself.
        String[][] languages = {{"zh", "zh-CN"}, {"zh_ft", "zh-TW"}, {"kr", "ko-KR"}, {"en", "en"}};
        for (String[] language : languages) {
            JSBridge.sdkSetGameLang(language[0]);
            settle();
            assertEquals(language[1], main.getResources().getConfiguration().getLocales().get(0).toLanguageTag());
        }
    }
}
