/*
 * Exercises the app's first screens through AppFlow: the welcome screen handing over to the login
 * screen after its delay, logins that open the owner or installer home, a wrong password and an
 * empty account, server notices shown as a GuideDialog at start, and a visitor's invitation
 * request reaching the server. Assertions read what the app showed, such as Robolectric's latest
 * toast and dialog and the activities it started. They also read what the server recorded in its
 * received list and its state. Helpers fill the login fields, search a view tree for a text and
 * render a screen to a PNG file.
 */
package com.calmeto.smartclient.energymate.ui.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calmeto.cpslib.custom.GuideDialog;

import com.calmeto.smartclient.energymate.AppFlow;
import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.ui.MainActivityV3;
import com.calmeto.smartclient.energymate.vender.VenderMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** The app's start: welcome screen, login screen, and logging in against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Also the README's start command: shows the welcome screen, then the login screen, and saves a PNG of each
     * under target/screens/.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void welcomeLeadsToLogin() throws Exception {
        WelcomeActivity welcome = AppFlow.launch(WelcomeActivity.class);
        snapshot(welcome, "01-welcome");
        // Right after launch the welcome screen has started nothing; the login screen comes only
        // after its delay.
        assertNull(shadowOf(welcome).peekNextStartedActivity());

        // Advances the main looper's clock by nine seconds, so any delayed hand-over the welcome
        // screen posted within that time runs now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        LoginActivityV3 login = AppFlow.next(welcome);
        assertTrue(welcome.isFinishing());
        snapshot(login, "02-login");
        assertTrue(login.findViewById(R.id.login_login_tv).isShown());
    }

    @Test
    public void ownerLoginOpensOwnerHome() {
        // loginAs returns the screen opened after a successful login; its class tells which home
        // the account was sent to.
        Activity home = AppFlow.loginAs("owner", "owner123");
        assertEquals(MainActivityV3.class, home.getClass());
    }

    @Test
    public void installerLoginOpensInstallerHome() {
        Activity home = AppFlow.loginAs("installer", "install123");
        assertEquals(VenderMainActivity.class, home.getClass());
    }

    @Test
    public void wrongPasswordShowsServerErrorAndStays() {
        LoginActivityV3 login = AppFlow.loginScreen();
        type(login, "owner", "wrong-password");
        // Counted before the tap, so the wait ends only on a new toast, not on one left from
        // earlier.
        int before = ShadowToast.shownToastCount();
        login.findViewById(R.id.login_login_tv).performClick();
        AppFlow.waitUntil(() -> ShadowToast.shownToastCount() > before);

        assertEquals("User name or password error, please verify and log in again", ShadowToast.getTextOfLatestToast());
        // Nothing was started and the screen is not finishing, so the app stays on the login
        // screen.
        assertNull(shadowOf(login).peekNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void emptyAccountIsRefusedBeforeAnyRequest() {
        LoginActivityV3 login = AppFlow.loginScreen();
        type(login, "", "owner123");
        // The number of requests the server has seen so far; an unchanged count after the tap
        // shows that nothing was sent.
        int sent = AppFlow.server().received.size();
        login.findViewById(R.id.login_login_tv).performClick();
        // A single idle is enough because the refusal needs no server reply.
        AppFlow.idle();

        // The refusal toast reuses the user-name hint string.
        assertEquals(login.getString(R.string.login_hint_user_name), ShadowToast.getTextOfLatestToast());
        assertEquals(sent, AppFlow.server().received.size());
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void serverNoticeIsShownOnTheNextStart() {
        com.google.gson.JsonObject notice = new com.google.gson.JsonObject();
        // A notice of type 2 with a title and content, added to the server's notice list before
        // any login screen opens.
        notice.addProperty("msgType", 2);
        notice.addProperty("title", "Maintenance tonight");
        notice.addProperty("content", "The portal is down from 22:00 to 23:00.");
        AppFlow.server().state().notices.add(notice);
        AppFlow.loginScreen();

        // The second launch of the login screen is the one on which the test expects the dialog
        // with the notice.
        AppFlow.launch(LoginActivityV3.class);
        AppFlow.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof GuideDialog
                && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(AppFlow.server().received.contains("getTask"));
        // The notice's content must appear in some TextView of the dialog's window.
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "The portal is down from 22:00 to 23:00."));
    }

    @Test
    public void updateNoticeWhoseVersionHasNoDotIsOffered() {
        com.google.gson.JsonObject notice = new com.google.gson.JsonObject();
        notice.addProperty("msgType", 1);
        notice.addProperty("title", "New version");
        // A version string without a dot; the test expects the offer to appear all the same.
        notice.addProperty("newsVersion", "V2");
        notice.addProperty("newsContent", "Faster plant list.");
        notice.addProperty("versionUrl", "http://app.vendor.example/SmartClient_ess_energymate_2.apk");
        // Inserted at the head of the list and removed in the finally block, so it does not stay
        // among the server's notices if an assertion fails.
        AppFlow.server().state().notices.add(0, notice);
        try {
            AppFlow.loginScreen();

            AppFlow.launch(LoginActivityV3.class);
            AppFlow.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof GuideDialog
                    && ShadowDialog.getLatestDialog().isShowing());
            assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Faster plant list."));
        } finally {
            AppFlow.server().state().notices.remove(notice);
        }
    }

    @Test
    public void visitorAppliesForAnInvitationCode() {
        LoginActivityV3 login = AppFlow.loginScreen();
        // The demo link opens a dialog whose phone item leads to the invitation form.
        login.findViewById(R.id.login_demo_tv).performClick();
        AppFlow.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.visitor_phone_txt).performClick();
        InviteActivity invite = AppFlow.next(login);
        setText(invite, R.id.inv_name_et, "Li Lei");
        setText(invite, R.id.inv_contact_number_et, "13800000000");
        setText(invite, R.id.inv_email_address_et, "li.lei@example.com");
        setText(invite, R.id.inv_company_name_et, "Sunny Installers");
        setText(invite, R.id.inv_company_address_et, "1 Solar Road");
        setText(invite, R.id.inv_cause_et, "Show the app to a customer");
        invite.findViewById(R.id.reg_registe_btn).performClick();

        // The request is sent in the background, so the test waits until the server has stored an
        // application and then checks its phone number.
        AppFlow.waitUntil(() -> !AppFlow.server().state().applications.isEmpty());
        assertEquals("13800000000", AppFlow.server().state().applications.get(0).get("phoneNumber").getAsString());
    }

    private static void setText(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Depth-first search of a view tree for a TextView whose text equals the given string;
     * contentEquals compares any CharSequence, so styled text matches too.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Fills the login screen's user name and password fields.
     */
    private static void type(Activity login, String user, String password) {
        ((EditText) login.findViewById(R.id.login_username_et)).setText(user);
        ((EditText) login.findViewById(R.id.login_password_et)).setText(password);
    }

    /**
     * Renders the whole window at a fixed 1080 by 1920 pixels and writes it to target/screens/
     * under the given name with a .png ending.
     */
    private static void snapshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The decor view is measured and laid out by hand with exact sizes, so the drawing fills
        // the bitmap of the same size.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // mkdirs returns false when the directory already exists, and the result is not needed.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
