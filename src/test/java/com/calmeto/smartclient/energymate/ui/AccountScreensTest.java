/*
 * Drives the account screens end to end through AppFlow and checks the results in the server State
 * that AppFlow.server() exposes. Each test starts at the login screen or a logged-in home. It
 * types into fields, clicks, and follows each screen the app starts, either with nextOf, which
 * builds and resumes it, or with nextClass, which only reads its class name. Verification codes
 * the app asks for are read back with state().sentCode, keyed by purpose and address. The helpers
 * keep no fields of their own; the state the tests share is the server's account, code, order and
 * login lists.
 */
package com.calmeto.smartclient.energymate.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calmeto.smartclient.energymate.AppFlow;
import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.ui.auth.GetEmailCodeActivity;
import com.calmeto.smartclient.energymate.ui.auth.GetVerificationActivity;
import com.calmeto.smartclient.energymate.ui.auth.LoginActivityV3;
import com.calmeto.smartclient.energymate.ui.auth.PhoneActivity;
import com.calmeto.smartclient.energymate.ui.auth.PhoneCode;
import com.calmeto.smartclient.energymate.ui.auth.RegisterActivity2;
import com.calmeto.smartclient.energymate.ui.auth.SuccessRegister;
import com.calmeto.smartclient.energymate.ui.fragment.FragmentMe;
import com.calmeto.smartclient.energymate.ui.logout.ApplicationResultActivity;
import com.calmeto.smartclient.energymate.utils.SharedPreferencesUtils;
import com.calmeto.smartclient.energymate.utils.Utils;
import com.calmeto.smartclient.energymate.utils.constant.WapConstant;
import com.calmeto.smartclient.energymate.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import standin.server.Signing;
import standin.server.State;

/** The account screens' jobs, each from the app's start against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    /**
     * Fetched through AppFlow.server() on every call, so tests and the app's requests work on the
     * same State object.
     */
    static State state() {
        return AppFlow.server().state();
    }

    /** A fresh owner account in the server, for the jobs that change it. */
    static State.Account newOwner(String usr, String pwd) {
        // The new uid is one above the largest uid already present. For example, accounts with
        // uids 1, 2 and 7 give 8. With no accounts, uid keeps the value a new Account starts with.
        State.Account a = new State.Account();
        for (State.Account other : state().accounts) {
            a.uid = Math.max(a.uid, other.uid + 1);
        }
        a.usr = usr;
        // The password is stored as its SHA-1 hex from Signing.sha1Hex. A later login with the
        // plain password has to hash to the same value.
        a.pwdSha1 = Signing.sha1Hex(pwd);
        a.parent = 2;
        a.gts = "2024-01-01 00:00:00";
        // The account is added to the live list, and nothing here removes it again.
        state().accounts.add(a);
        return a;
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * performClick runs the listener at once. AppFlow.idle follows every click so that work the
     * click posted has run before the test looks for dialogs, toasts or started activities.
     */
    static void click(View v) {
        v.performClick();
        AppFlow.idle();
    }

    static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** Waits for the activity that {@code from} starts, then builds and resumes it. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T nextOf(Activity from) {
        // The peek leaves the intent queued for AppFlow.next. The wait also covers screens that
        // are started only after a server answer arrives.
        AppFlow.waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return (T) AppFlow.next(from);
    }

    static String nextClass(Activity from) {
        AppFlow.waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        // getNextStartedActivity takes the intent off the queue, and only its class name is
        // returned. The screen itself is never built, so a test can check where it lands without
        // launching that activity.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    static void typeCode(Activity a, String code) {
        // ed_code is a ViewGroup. Every EditText child gets the whole code, and other children are
        // skipped.
        ViewGroup box = a.findViewById(R.id.ed_code);
        for (int i = 0; i < box.getChildCount(); i++) {
            if (box.getChildAt(i) instanceof EditText) {
                ((EditText) box.getChildAt(i)).setText(code);
            }
        }
    }

    /** Lays a view out at phone size, so that lists create their rows. */
    static void layout(View v) {
        // Exact 1080x1920 specs. Without measure and layout, a ListView or RecyclerView here has
        // no child rows, and getChildAt returns null.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    /** The owner home's "me" tab. */
    static Activity meTab(String usr, String pwd) {
        // main_rb4 is the button for the "me" tab on the home screen.
        Activity home = AppFlow.loginAs(usr, pwd);
        click(home, R.id.main_rb4);
        // the account's role label, which the security screen is told, comes with queryAccountInfo
        AppFlow.waitUntil(() -> ((TextView) home.findViewById(R.id.me_user_type_tv)).length() > 0);
        return home;
    }

    @Test
    public void registerWithTheCodeSentThenLogIn() {
        LoginActivityV3 login = AppFlow.loginScreen();
        click(login, R.id.login_register_tv);
        RegisterActivity2 reg = nextOf(login);
        type(reg, R.id.phone_et, "newcomer@example.com");
        click(reg, R.id.regist_get_code);
        // The code is sent by a request after the click, so the test waits until the server has
        // recorded it before typing it.
        AppFlow.waitUntil(() -> state().sentCode("reg", "newcomer@example.com") != null);

        type(reg, R.id.reg_verification_et, state().sentCode("reg", "newcomer@example.com"));
        type(reg, R.id.username_et, "newcomer");
        type(reg, R.id.reg_password_et, "sunny123");
        type(reg, R.id.reg_username_again_et, "sunny123");
        type(reg, R.id.pn_et, "W0040000000077");
        // Ticks the policy agreement before submitting.
        click(reg, R.id.policy_re);
        click(reg, R.id.regist_btn);
        SuccessRegister done = nextOf(reg);

        // The address typed into phone_et is expected to end up as the new account's email.
        State.Account account = state().accountByUsr("newcomer");
        assertEquals("newcomer@example.com", account.email);
        click(done, R.id.registe_view);
        assertEquals(MainActivityV3.class.getName(), nextClass(done));
    }

    @Test
    public void phoneLoginWithTheSmsCode() {
        LoginActivityV3 login = AppFlow.loginScreen();
        click(login, R.id.phone_login);
        PhoneActivity phone = nextOf(login);
        // The number is typed with spaces but looked up under "13900000003", so the test relies on
        // the screen stripping the spaces before it asks for the code.
        type(phone, R.id.ed_phone, "139 0000 0003");
        click(phone, R.id.get_phone_code);
        GetVerificationActivity verify = nextOf(phone);

        // There is no wait here. The code is expected to be recorded by the time the verification
        // screen has opened.
        typeCode(verify, state().sentCode("login", "13900000003"));
        click(verify, R.id.code_sure);
        assertEquals(MainActivityV3.class.getName(), nextClass(verify));
    }

    @Test
    public void resetForgottenPasswordByEmailThenLogInWithIt() {
        State.Account a = newOwner("forgetful", "old12345");
        // Email and emailAccr are set straight on the server account, so the reset by email finds
        // a confirmed address.
        a.email = "forgetful@example.com";
        a.emailAccr = true;
        LoginActivityV3 login = AppFlow.loginScreen();
        click(login, R.id.login_forget_pwd_tv);
        // The forgot-password link shows a dialog of ways to recover, and email_retrieve picks
        // email.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.email_retrieve));
        EmailResetPwdActivity byEmail = nextOf(login);
        type(byEmail, R.id.ed_email, "forgetful@example.com");
        click(byEmail, R.id.get_email_code);
        GetEmailCodeActivity code = nextOf(byEmail);

        typeCode(code, state().sentCode("reset", "forgetful@example.com"));
        click(code, R.id.code_sure);
        ResetPasswordActivity reset = nextOf(code);
        type(reset, R.id.reset_password_et, "new12345");
        type(reset, R.id.reset_password_again_et, "new12345");
        click(reset, R.id.reset_password_sure_btn);
        assertEquals(ResetPwdSuccess.class.getName(), nextClass(reset));

        // Logging in with the new password shows that the server now holds its hash.
        assertEquals(MainActivityV3.class, AppFlow.loginAs("forgetful", "new12345").getClass());
    }

    @Test
    public void pickAnotherServerNode() {
        // the node's login needs the password kept: "remember me"
        LoginActivityV3 login = AppFlow.loginScreen();
        type(login, R.id.login_username_et, "owner");
        type(login, R.id.login_password_et, "owner123");
        ((CheckBox) login.findViewById(R.id.login_remember_cb)).setChecked(true);
        click(login, R.id.login_login_tv);
        assertEquals(MainActivityV3.class.getName(), nextClass(login));
        // The node list is opened directly, with the extra that FragmentMe passes for the vendor
        // flag, rather than through the me tab.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NetworkNodeActivity.class)
                .putExtra(FragmentMe.EXTRA_NETWORK_NODE_VENDOR, FragmentMe.FLAG_NETWORK_NODE_VENDOR);
        NetworkNodeActivity nodes = AppFlow.launch(intent);
        ListView list = nodes.findViewById(R.id.lv_nodes);
        // Waits until the adapter holds at least two items beyond its header views.
        AppFlow.waitUntil(() -> list.getAdapter().getCount() > 1 + list.getHeaderViewsCount());
        layout(list);
        try {
            // Only rows that layout created are scanned. Rows without node_name_tv give null and
            // are skipped. Each row reading "Overseas node" is clicked.
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView name = list.getChildAt(i).findViewById(R.id.node_name_tv);
                if (name != null && "Overseas node".contentEquals(name.getText())) {
                    click(list.getChildAt(i));
                }
            }
            click(nodes, R.id.node_save_btn);
            AppFlow.waitUntil(nodes::isFinishing);
            // Saving rewrites the static WapConstant.baseApiHost. The finally block sets the base
            // URL back even when the assert fails, so later tests in the same process use the
            // usual host.
            assertEquals("android1.overseas-node.example", WapConstant.baseApiHost);
        } finally {
            Utils.updateBaseUrl("android.portal.example");
        }
    }

    @Test
    public void applyForCancellationThenWithdrawIt() {
        State.Account a = newOwner("leaving", "bye12345");
        Activity home = meTab("leaving", "bye12345");
        click(home, R.id.me_safety_tv);
        SecurityActivity security = nextOf(home);
        // The cancellation button is waited for until it is visible before it is clicked.
        AppFlow.waitUntil(() -> security.findViewById(R.id.cancebtnmm).getVisibility() == View.VISIBLE);
        click(security, R.id.cancebtnmm);
        Activity apply = nextOf(security);
        click(apply, R.id.cb_logout_agree);
        click(apply, R.id.tv_logout_apply);
        Activity auth = nextOf(apply);
        // a password that the server refuses does not replace the one kept for the next login
        String kept = SharedPreferencesUtils.get(auth, "ems_password");
        // Cleared so that the wait below can only be met by a toast shown after the wrong
        // password.
        ShadowToast.reset();
        type(auth, R.id.et_password, "wrong123");
        click(auth, R.id.tv_sure);
        AppFlow.waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(kept, SharedPreferencesUtils.get(auth, "ems_password"));
        type(auth, R.id.et_password, "bye12345");
        click(auth, R.id.tv_sure);
        ApplicationResultActivity result = nextOf(auth);
        // The server sets cancelPending once it accepts the right password.
        assertTrue(a.cancelPending);

        click(result, R.id.tv_withdrawal_application);
        // Withdrawing asks for confirmation in a dialog, and submit confirms it.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.submit));
        assertEquals(MainActivityV3.class.getName(), nextClass(result));
        assertFalse(a.cancelPending);
    }

    @Test
    public void changePasswordFromTheMeTab() {
        State.Account a = newOwner("changer", "first123");
        Activity home = meTab("changer", "first123");
        click(home, R.id.me_safety_tv);
        SecurityActivity security = nextOf(home);
        click(security, R.id.sec_change_pwd_tv);
        type(security, R.id.update_pwd_old_txt, "first123");
        type(security, R.id.update_pwd_new_txt, "second123");
        type(security, R.id.update_pwd_new_repeat_txt, "second123");
        click(security, R.id.update_sure);
        // The latest dialog may be a different one, so the wait also requires it to contain okbtn.
        AppFlow.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.okbtn) != null);
        // The new hash is on the server before the dialog is dismissed.
        assertEquals(Signing.sha1Hex("second123"), a.pwdSha1);

        click(ShadowDialog.getLatestDialog().findViewById(R.id.okbtn));
        // Dismissing the dialog is expected to send the user back to the login screen.
        assertEquals(LoginActivityV3.class.getName(), nextClass(security));
    }

    /** A picture from the gallery is cut square, uploaded, and becomes the account's photo. */
    @Test
    public void avatarPickedFromTheGalleryBecomesTheAccountsPhoto() throws Exception {
        State.Account a = newOwner("pictured", "photo123");
        // Granted up front so the gallery pick is not held up by a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity home = meTab("pictured", "photo123");
        click(home, R.id.me_img_iv);
        Activity info = nextOf(home);
        click(info, R.id.moreImageResurce);
        click(info, R.id.admin_btn_gallery);
        // The pick intent is taken from the started-for-result queue and handed back with the
        // reply, so the screen's result handling matches its own request.
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        File picture = new File(info.getCacheDir(), "gallery.png");
        // A 600x500 PNG in the cache dir, not square, so the screen has to crop it.
        Bitmap pixels = Bitmap.createBitmap(600, 500, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            pixels.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        String changed = info.getString(R.string.update_pic_succ);
        AppFlow.waitUntil(() -> changed.equals(ShadowToast.getTextOfLatestToast()));
        // The photo path is the failure message. The stored photo is expected to be a .jpg.
        assertTrue(a.photo, a.photo.endsWith(".jpg"));
    }

    @Test
    public void bindAnEmailWithTheCodeSent() {
        State.Account a = newOwner("binder", "bind1234");
        Activity home = meTab("binder", "bind1234");
        click(home, R.id.me_safety_tv);
        SecurityActivity security = nextOf(home);
        click(security, R.id.bind_email_line);
        AccountBindingActivity binding = nextOf(security);
        click(binding, R.id.binding_now);
        type(binding, R.id.bind_send_address_et, "binder@example.com");
        click(binding, R.id.send_code_btn);
        // The check-code layout is waited for until it is visible before the code is typed.
        AppFlow.waitUntil(() -> binding.findViewById(R.id.account_bind_check_layout).getVisibility() == View.VISIBLE);

        type(binding, R.id.bind_check_code_et, state().sentCode("bind", "binder@example.com"));
        click(binding, R.id.check_sure_btn);
        // Waits on the server's flag, because the bind is answered asynchronously.
        AppFlow.waitUntil(() -> a.emailAccr);
        assertEquals("binder@example.com", a.email);
    }

    @Test
    public void gprsRechargeListsDataloggersAndPackagesAndPayingEndsUnpaid() {
        Activity home = meTab("owner", "owner123");
        click(home, R.id.recharge_management);
        GPRSRechargeActivity gprs = nextOf(home);
        RecyclerView rows = gprs.findViewById(R.id.recyclerView);
        // The owner is expected to have two dataloggers.
        AppFlow.waitUntil(() -> rows.getAdapter().getItemCount() == 2);
        layout(rows);
        assertEquals("G0040000000011", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_pn)).getText().toString());

        // Adds the first datalogger to the cart. Recharging then shows a popup listing two
        // packages.
        click(rows.getChildAt(0).findViewById(R.id.tv_add_cart));
        click(gprs, R.id.tv_recharge);
        AppFlow.waitUntil(() -> latestPopup() != null && latestPopup().isShowing());
        ListView packages = latestPopup().getContentView().findViewById(R.id.lv_packages);
        assertEquals(2, packages.getAdapter().getCount());

        click(latestPopup().getContentView().findViewById(R.id.tv_confirm));
        OrderConfirmActivity order = nextOf(gprs);
        // The order total is expected to read "50" for this cart.
        assertEquals("50", ((TextView) order.findViewById(R.id.tv_total_amount)).getText().toString());
        // Counted before paying, so the assert below checks that paying adds no order.
        int orders = state().rechargeOrders.size();
        click(order, R.id.tv_pay);
        WXPayEntryActivity result = nextOf(order);
        assertEquals(result.getString(R.string.recharge_failed_and_connect_custom),
                ((TextView) result.findViewById(R.id.tv_pay_result)).getText().toString());
        assertEquals(View.GONE, result.findViewById(R.id.btn_recharge_continue).getVisibility());
        assertEquals(orders, state().rechargeOrders.size());
        for (State.RechargeOrder o : state().rechargeOrders) {
            // Every order's status is one of 0 or 3 after the failed payment.
            assertTrue(o.status == 0 || o.status == 3);
        }
    }

    @Test
    public void rechargeHistoryListsTheServersOrders() {
        Activity home = meTab("owner", "owner123");
        click(home, R.id.recharge_management);
        GPRSRechargeActivity gprs = nextOf(home);
        click(gprs, R.id.title_right_tv);
        RechargeHistoryAct history = nextOf(gprs);
        RecyclerView rows = history.findViewById(R.id.recyclerView);
        // Two rows are expected, and the first shows the first order's number with its prefix.
        AppFlow.waitUntil(() -> rows.getAdapter().getItemCount() == 2);
        layout(rows);
        assertEquals("Order no. GR202404020001",
                ((TextView) rows.getChildAt(0).findViewById(R.id.tv_order_number)).getText().toString());
    }

    @Test
    public void confirmAWebLoginScannedInTheApp() {
        // A pending web login with this key is put in the server before scanning.
        String key = "0123456789abcdef0123456789abcdef";
        State.QrLogin web = new State.QrLogin();
        web.key = key;
        state().qrLogins.add(web);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity home = meTab("owner", "owner123");
        click(home, R.id.me_login_scan_tv);
        // The scanner's result is faked: a "code" extra holding a URL whose key parameter is the
        // pending login's key.
        Intent scan = shadowOf(home).getNextStartedActivityForResult().intent;
        shadowOf(home).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("code", "http://web.portal.example/login?plat=demo&key=" + key));
        QRcodeLoginMainActivity confirm = nextOf(home);
        // The server moves the login to status 1 once the confirmation screen has reported it.
        // Status 2 follows only after btn_login.
        AppFlow.waitUntil(() -> web.status == 1);

        click(confirm, R.id.btn_login);
        AppFlow.waitUntil(() -> web.status == 2);
        // The confirmed login is tied to the account that was logged in.
        assertEquals("owner", web.usr);
    }

    static PopupWindow latestPopup() {
        // The PopupWindow shown most recently anywhere in the app, read from the application's
        // shadow.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
