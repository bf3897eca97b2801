/*
 * Drives the account screens under Robolectric and checks each rule twice: by the message the app
 * shows and by the server's recorded state, read through AccountScreensTest's state(). Screens
 * open through AppFlow, and typing, clicks and the logged-in Me tab come from AccountScreensTest's
 * helpers. Refusals decided by the server arrive asynchronously, so those checks wait on a toast
 * through AppFlow.waitUntil, which idles the main looper and fails after 10 s. Refusals the screen
 * makes itself are asserted at once, with no wait.
 */
package com.calmeto.smartclient.energymate.ui;

import static com.calmeto.smartclient.energymate.ui.AccountScreensTest.click;
import static com.calmeto.smartclient.energymate.ui.AccountScreensTest.meTab;
import static com.calmeto.smartclient.energymate.ui.AccountScreensTest.newOwner;
import static com.calmeto.smartclient.energymate.ui.AccountScreensTest.nextOf;
import static com.calmeto.smartclient.energymate.ui.AccountScreensTest.state;
import static com.calmeto.smartclient.energymate.ui.AccountScreensTest.type;
import static com.calmeto.smartclient.energymate.ui.AccountScreensTest.typeCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.calmeto.smartclient.energymate.AppFlow;
import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.ui.auth.GetVerificationActivity;
import com.calmeto.smartclient.energymate.ui.auth.PhoneActivity;
import com.calmeto.smartclient.energymate.ui.auth.RegisterActivity2;
import com.calmeto.smartclient.energymate.ui.logout.ApplicationResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.Signing;
import standin.server.State;

/** The rules the account screens and the server check: codes, passwords, formats, taken names, pending cancellation. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    /**
     * Resolves the resource text once, then polls until the latest toast has exactly that text; an
     * earlier toast with other text does not end the wait, and a toast that never comes fails the
     * test after 10 s.
     */
    private static void waitForToast(Activity a, int resId) {
        String text = a.getString(resId);
        AppFlow.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aWrongOrExpiredCodeIsRefused() {
        // Opened directly rather than from the welcome screen, since no login is needed to ask for
        // a code.
        PhoneActivity phone = AppFlow.launch(PhoneActivity.class);
        // Typed with spaces, while the code below is looked up by the digits alone, so the test
        // relies on the spaces being dropped before the request.
        type(phone, R.id.ed_phone, "139 0000 0001");
        click(phone, R.id.get_phone_code);
        GetVerificationActivity verify = nextOf(phone);
        // The code the server recorded for the purpose login and this number.
        String sent = state().sentCode("login", "13900000001");

        // Chooses a six-digit code sure to differ from the one sent: 111111 when the sent code
        // happens to be 000000, otherwise 000000.
        typeCode(verify, sent.equals("000000") ? "111111" : "000000");
        click(verify, R.id.code_sure);
        waitForToast(verify, R.string.mistake_verification_code);

        // Setting the expiry to 0 ages the code out, so the correct code typed next is refused for
        // its age, not its value; the key joins purpose and number, as the sentCode lookup does.
        state().sentCodes.get("login:13900000001").expiresAt = 0;
        typeCode(verify, sent);
        click(verify, R.id.code_sure);
        waitForToast(verify, R.string.verification_time_out);
    }

    @Test
    public void registrationRefusesDifferentPasswordsAMalformedEmailAndATakenName() {
        RegisterActivity2 reg = AppFlow.launch(RegisterActivity2.class);
        // The email goes in phone_et; a text without an address shape is refused by the screen
        // itself, so the toast is checked at once and no code reaches the server.
        type(reg, R.id.phone_et, "not-an-email");
        click(reg, R.id.regist_get_code);
        assertEquals(reg.getString(R.string.regpage_email_format_tip), ShadowToast.getTextOfLatestToast());
        assertNull(state().sentCode("reg", "not-an-email"));

        // This address passes the format check and gets a real code; what is taken is the user
        // name owner typed below.
        type(reg, R.id.phone_et, "taken@example.com");
        click(reg, R.id.regist_get_code);
        AppFlow.waitUntil(() -> state().sentCode("reg", "taken@example.com") != null);
        type(reg, R.id.reg_verification_et, state().sentCode("reg", "taken@example.com"));
        type(reg, R.id.username_et, "owner");
        type(reg, R.id.reg_password_et, "sunny123");
        // The repeat differs in its last character, so the screen refuses before any request and
        // the toast is asserted without waiting.
        type(reg, R.id.reg_username_again_et, "sunny124");
        type(reg, R.id.pn_et, "W0040000000088");
        click(reg, R.id.policy_re);
        click(reg, R.id.regist_btn);
        assertEquals(reg.getString(R.string.reg_pwd_inconstent_tip), ShadowToast.getTextOfLatestToast());

        type(reg, R.id.reg_username_again_et, "sunny123");
        // With matching passwords the request reaches the server, which refuses the existing name
        // owner.
        click(reg, R.id.regist_btn);
        waitForToast(reg, R.string.user_exist);
        // The existing owner's stored hash still matches owner123, so the refused registration
        // left that account unchanged.
        assertEquals(Signing.sha1Hex("owner123"), state().accountByUsr("owner").pwdSha1);
    }

    @Test
    public void theServerRefusesAMalformedPhoneNumber() {
        PhoneActivity phone = AppFlow.launch(PhoneActivity.class);
        type(phone, R.id.ed_phone, "100 0000 0000");
        click(phone, R.id.get_phone_code);
        // Waits for any toast, since the server's text is only checked by substring.
        AppFlow.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("malformed"));
        // No code was recorded for the refused number.
        assertNull(state().sentCode("login", "10000000000"));
    }

    @Test
    public void aWrongOldPasswordIsRefused() {
        // A separate account for this test, so a refused change cannot disturb the seeded owner
        // other tests log in as.
        State.Account a = newOwner("careful", "right123");
        Activity home = meTab("careful", "right123");
        click(home, R.id.me_safety_tv);
        SecurityActivity security = nextOf(home);
        click(security, R.id.sec_change_pwd_tv);
        type(security, R.id.update_pwd_old_txt, "wrong123");
        type(security, R.id.update_pwd_new_txt, "other123");
        type(security, R.id.update_pwd_new_repeat_txt, "other123");
        click(security, R.id.update_sure);
        waitForToast(security, R.string.update_pwd_old_pwd_error);
        // The stored hash still belongs to right123, so the refused change left the password
        // alone.
        assertEquals(Signing.sha1Hex("right123"), a.pwdSha1);
    }

    @Test
    public void aLoginWhileCancellationIsPendingLandsOnTheApplication() {
        // Flags the account as awaiting cancellation before login; loginAs returns the activity
        // the login opened, which must be the application result screen rather than the home
        // screen.
        newOwner("pending", "wait1234").cancelPending = true;
        assertEquals(ApplicationResultActivity.class, AppFlow.loginAs("pending", "wait1234").getClass());
    }
}
