/*
 * Runs the account screens as a user would, under Robolectric, against a fresh StubServer.
 * StubHost starts the server for each test, with one registered account. Jobs start at the guide,
 * which leads to the login screen. next builds whichever screen the current one started.
 * startedForResult hands back the intent, so the test can build that screen and deliver its
 * result. Server replies arrive asynchronously, so clicks idle the main looper and waitFor polls
 * until a toast, a view or a finishing screen appears. After each job the test reads the app's
 * state from AppConfig's statics and from UserDao.
 */
package com.cylalix.masclient.mvp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.cylalix.masclient.R;
import com.cylalix.masclient.StubHost;
import com.cylalix.masclient.mvp.fragment.TelChangeOneFragment;
import com.cylalix.masclient.mvp.ui.chinarow.CRWebviewActivity;
import com.cylalix.masclient.mvp.ui.newui.HomeActivity;
import com.cylalix.masclient.mvp.ui.newui.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import app.config.AppConfig;
import app.db.UserDao;
import stubs.server.StubServer;

/**
 * The account jobs, run as a user runs them from the guide and the login screen, against the stub
 * server; then each screen's checks on its input.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Registered in setUp with PASSWORD.
     */
    private static final String PHONE = "13800000001";
    private static final String PASSWORD = "secret1";
    /**
     * Not registered: used to register a new account and as the target of the phone change.
     */
    private static final String NEW_PHONE = "13900000002";
    /**
     * Passes the ID-number check-code rule.
     */
    private static final String ID_CARD = "11010519491231002X";

    private StubServer stub;

    @Before
    public void setUp() throws Exception {
        // Sets the app's static server address and key to this stub before any screen starts.
        stub = StubHost.start();
        stub.addAccount(PHONE, PASSWORD);
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    @Test
    public void logInFromTheGuide() {
        // One order for the phone, which the app counts as pending after login.
        stub.addOrder(PHONE, false, "31000001", "10.00", "2024-01-01 10:00:00");
        LoginActivity login = loginFromGuide();
        fill(login, R.id.loginCtv, PHONE, R.id.loginPwdCtv, "wrong1");
        login.cbAgreement.setChecked(true);
        // A wrong password gets the stub's refusal as a toast and leaves the login screen open for
        // the right password.
        assertEquals("手机号或密码错误", toastAfterClick(login, R.id.loginTv));
        assertLogsIn(login, PHONE, PASSWORD);
        assertEquals(PHONE, AppConfig.mobile);
        assertEquals(stub.tokenOf(PHONE), AppConfig.token);
        assertEquals(1, AppConfig.pendingOrderCount);
        // The remembered account is the phone just used.
        assertEquals(PHONE, new UserDao(login).loadAccount().get(0));
    }

    @Test
    public void agreementsOpenTheirPages() throws IOException {
        LoginActivity login = loginFromGuide();
        // The login and register screens' agreement texts share this link.
        String privacy = "http://203.0.113.10:10087/#/pages/setting/privacy?isFromLogin=true";
        assertLinks(login, login.tvAgreement, "http://203.0.113.10:10087/#/pages/setting/userprotocol?isFromLogin=true", "用户协议", privacy, "隐私协议");
        click(login, R.id.registerBtn);
        RegistActivity regist = (RegistActivity) next(login);
        // The register screen's agreement text sits in its fragment, and its first link is the
        // app's bundled page.
        WebViewActivity agreement = assertLinks(regist, regist.registFragment.tvAgreement, "file:///android_asset/protocol.html", "用户注册协议", privacy, "隐私协议");
        // the register agreement is the app's own page, shipped in its assets
        String asset = shadowOf(agreement.webview).getLastLoadedUrl().substring("file:///android_asset/".length());
        try (InputStream page = agreement.getAssets().open(asset)) {
            String html = new String(page.readAllBytes(), StandardCharsets.UTF_8);
            // The regex keeps only the text inside the title element; (?s) lets the match span
            // lines.
            assertEquals(text(R.string.regist_pro), html.replaceAll("(?s).*<title>(.*)</title>.*", "$1"));
        }
    }

    /** Taps each link of the agreement text: it opens the page at its address, under its title. Returns the first page. */
    private static WebViewActivity assertLinks(Activity screen, TextView text, String... addressesAndTitles) {
        // Links are taken in text order. Their number must be half the number of address and title
        // arguments.
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(addressesAndTitles.length / 2, links.length);
        WebViewActivity first = null;
        for (int i = 0; i < links.length; i++) {
            // Each click starts a WebViewActivity from the screen, which next builds and returns.
            links[i].onClick(text);
            WebViewActivity page = (WebViewActivity) next(screen);
            assertEquals(addressesAndTitles[2 * i], shadowOf(page.webview).getLastLoadedUrl());
            assertEquals(addressesAndTitles[2 * i + 1], page.proCtv.titleTv.getText().toString());
            if (first == null) first = page;
        }
        return first;
    }

    @Test
    public void loginChecksItsInput() {
        LoginActivity login = loginFromGuide();
        assertEquals(text(R.string.input_tel_hint), hint(login, R.id.loginCtv));
        // Seven digits fail the phone check first, so the other fields are not yet judged.
        fill(login, R.id.loginCtv, "1380000", R.id.loginPwdCtv, PASSWORD);
        assertEquals(text(R.string.tel_format_error), toastAfterClick(login, R.id.loginTv));
        fill(login, R.id.loginCtv, PHONE, R.id.loginPwdCtv, "");
        assertEquals(text(R.string.input_pwd_hint), toastAfterClick(login, R.id.loginTv));
        // Only the password changes. The valid phone stays from the previous fill, and the
        // agreement box is still unticked.
        fill(login, R.id.loginPwdCtv, PASSWORD);
        assertEquals(text(R.string.select_agreement), toastAfterClick(login, R.id.loginTv));
        // No check passed, so no screen was started.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void registerThenLogIn() {
        LoginActivity login = loginFromGuide();
        click(login, R.id.registerBtn);
        RegistActivity regist = (RegistActivity) next(login);
        fill(regist, R.id.telEtCtv, NEW_PHONE);
        // The stub keeps each code it sends, and lastCode reads it back as the user would read it
        // from a message.
        assertEquals(text(R.string.send_success), toastAfterClick(regist, R.id.sendCodeTv));
        fill(regist, R.id.vertifycodeEtCtv, stub.lastCode(NEW_PHONE), R.id.pwdEtCtv, "newpass1", R.id.againPwdEtCtv, "newpass1");
        click(regist, R.id.cb_agreement);
        click(regist, R.id.registBt);
        // The skip view appears only once registration has succeeded.
        waitFor(() -> regist.findViewById(R.id.skip_tv) != null);
        assertEquals(NEW_PHONE, AppConfig.mobile);
        assertEquals(stub.tokenOf(NEW_PHONE), AppConfig.token);
        click(regist, R.id.skip_tv);
        waitFor(regist::isFinishing);
        // Skipping finishes registration and opens the home screen.
        assertEquals(HomeActivity.class.getName(), shadowOf(regist).getNextStartedActivity().getComponent().getClassName());
        // The login screen from before still works for the new account.
        assertLogsIn(login, NEW_PHONE, "newpass1");
    }

    @Test
    public void registerChecksItsInput() {
        LoginActivity login = loginFromGuide();
        click(login, R.id.registerBtn);
        RegistActivity regist = (RegistActivity) next(login);
        assertEquals(text(R.string.input_tel_hint), hint(regist, R.id.telEtCtv));
        assertEquals(text(R.string.input_again_pwd_hint), hint(regist, R.id.againPwdEtCtv));
        fill(regist, R.id.telEtCtv, "1390000");
        // Both buttons check the phone number before anything else.
        assertEquals(text(R.string.tel_format_error), toastAfterClick(regist, R.id.sendCodeTv));
        assertEquals(text(R.string.tel_format_error), toastAfterClick(regist, R.id.registBt));
        fill(regist, R.id.telEtCtv, NEW_PHONE, R.id.pwdEtCtv, "newpass1", R.id.againPwdEtCtv, "newpass1");
        assertEquals(text(R.string.select_agreement), toastAfterClick(regist, R.id.registBt));
        click(regist, R.id.cb_agreement);
        // On this screen the agreement is judged before the verification code.
        assertEquals(text(R.string.input_check_code_hint), toastAfterClick(regist, R.id.registBt));
        fill(regist, R.id.vertifycodeEtCtv, "000000", R.id.pwdEtCtv, "abc", R.id.againPwdEtCtv, "abc");
        // Each further step fixes one field, so the next rule in the screen's order reports. The
        // order is password format, then entries that differ, then a character outside letters and
        // digits.
        assertEquals(text(R.string.pwd_format_error), toastAfterClick(regist, R.id.registBt));
        fill(regist, R.id.pwdEtCtv, "newpass1", R.id.againPwdEtCtv, "newpass2");
        assertEquals(text(R.string.two_pwd_error), toastAfterClick(regist, R.id.registBt));
        fill(regist, R.id.pwdEtCtv, "new-pass", R.id.againPwdEtCtv, "new-pass");
        assertEquals(text(R.string.support_format), toastAfterClick(regist, R.id.registBt));
        fill(regist, R.id.pwdEtCtv, "newpass1", R.id.againPwdEtCtv, "newpass1");
        // With every local check passed, the made-up code reaches the stub, and its rejection is
        // shown as a toast.
        assertEquals("验证码错误", toastAfterClick(regist, R.id.registBt));
    }

    @Test
    public void forgotPasswordThenLogIn() {
        LoginActivity login = loginFromGuide();
        click(login, R.id.forgetPwdBtn);
        // The forgotten-password screen is started for a result, so its intent is kept to deliver
        // that result back later.
        Intent started = startedForResult(login);
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class, started).setup().get();
        fill(forget, R.id.telEtCtv, PHONE);
        assertEquals(text(R.string.send_success), toastAfterClick(forget, R.id.sendCodeTv));
        fill(forget, R.id.vertifycodeEtCtv, stub.lastCode(PHONE), R.id.pwdEtCtv, "renewed1", R.id.againPwdEtCtv, "renewed1");
        click(forget, R.id.confirmBt);
        waitFor(forget::isFinishing);
        // The result carries the phone number, which the login screen puts into its phone field.
        shadowOf(login).receiveResult(started, Activity.RESULT_OK, shadowOf(forget).getResultIntent());
        assertEquals(PHONE, login.loginCtv.getText().toString());
        assertLogsIn(login, PHONE, "renewed1");
    }

    @Test
    public void forgotPasswordChecksItsInput() {
        // Built without an intent, as no launching screen is needed to test its checks.
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        assertEquals(text(R.string.input_tel_hint), hint(forget, R.id.telEtCtv));
        assertEquals(text(R.string.input_again_new_pwd_hint), hint(forget, R.id.againPwdEtCtv));
        fill(forget, R.id.telEtCtv, "1380000");
        assertEquals(text(R.string.tel_format_error), toastAfterClick(forget, R.id.sendCodeTv));
        assertEquals(text(R.string.tel_format_error), toastAfterClick(forget, R.id.confirmBt));
        fill(forget, R.id.telEtCtv, PHONE);
        // With a valid phone, an empty code is the next complaint.
        assertEquals(text(R.string.verify_code_null), toastAfterClick(forget, R.id.confirmBt));
        fill(forget, R.id.vertifycodeEtCtv, "000000", R.id.pwdEtCtv, "abc", R.id.againPwdEtCtv, "abc");
        assertEquals(text(R.string.pwd_format_error), toastAfterClick(forget, R.id.confirmBt));
        fill(forget, R.id.pwdEtCtv, "renewed1", R.id.againPwdEtCtv, "renewed2");
        assertEquals(text(R.string.two_pwd_error), toastAfterClick(forget, R.id.confirmBt));
        fill(forget, R.id.pwdEtCtv, "re-newed", R.id.againPwdEtCtv, "re-newed");
        assertEquals(text(R.string.support_format), toastAfterClick(forget, R.id.confirmBt));
        fill(forget, R.id.pwdEtCtv, "renewed1", R.id.againPwdEtCtv, "renewed1");
        assertEquals("验证码错误", toastAfterClick(forget, R.id.confirmBt));
    }

    @Test
    public void changePasswordThenLogIn() {
        SettingActivity settings = settingsAfterLogin();
        click(settings, R.id.modify_pwd_rl);
        ModifyPwdActivity modify = (ModifyPwdActivity) next(settings);
        fill(modify, R.id.oldPwdEtCtv, PASSWORD, R.id.pwdEtCtv, "changed1", R.id.againPwdEtCtv, "changed1");
        // The success toast follows the server's reply, and by then the screen has already
        // finished.
        assertEquals("修改密码成功。", toastAfterClick(modify, R.id.confirmBt));
        assertTrue(modify.isFinishing());
        // A fresh login with the new password shows the stub stored it.
        assertLogsIn(loginFromGuide(), PHONE, "changed1");
    }

    /** Also the base: an expired login closes every open screen, and the login it opens binds its views before initData. */
    @Test
    public void changePasswordChecksItsInputAndAnExpiredLogin() {
        SettingActivity settings = settingsAfterLogin();
        click(settings, R.id.modify_pwd_rl);
        ModifyPwdActivity modify = (ModifyPwdActivity) next(settings);
        assertEquals(text(R.string.input_again_new_pwd_hint), hint(modify, R.id.againPwdEtCtv));
        // Checks run in this order: old password, new password, matching entries, allowed
        // characters, then the server's answer on the old password.
        assertEquals(text(R.string.input_old_pwd_hint), toastAfterClick(modify, R.id.confirmBt));
        fill(modify, R.id.oldPwdEtCtv, "wrong1");
        assertEquals(text(R.string.input_new_pwd_hint), toastAfterClick(modify, R.id.confirmBt));
        fill(modify, R.id.pwdEtCtv, "changed1", R.id.againPwdEtCtv, "changed2");
        assertEquals(text(R.string.two_pwd_error), toastAfterClick(modify, R.id.confirmBt));
        fill(modify, R.id.pwdEtCtv, "chan-ged", R.id.againPwdEtCtv, "chan-ged");
        assertEquals(text(R.string.support_format), toastAfterClick(modify, R.id.confirmBt));
        fill(modify, R.id.pwdEtCtv, "changed1", R.id.againPwdEtCtv, "changed1");
        // This rejection comes from the stub, not from a local check.
        assertEquals("原密码错误", toastAfterClick(modify, R.id.confirmBt));
        // The stub does not know this token, so it answers the next request with an expired-login
        // error.
        AppConfig.token = "expired";
        fill(modify, R.id.oldPwdEtCtv, PASSWORD);
        assertEquals(text(R.string.token_error), toastAfterClick(modify, R.id.confirmBt));
        // The expired login closes every open screen, settings included, and starts the login
        // screen.
        assertTrue(modify.isFinishing() && settings.isFinishing());
        LoginActivity again = (LoginActivity) next(modify);
        // The new login screen already shows the phone number.
        assertEquals(PHONE, again.loginCtv.getText().toString());
    }

    @Test
    public void changePhoneThenLogIn() {
        SettingActivity settings = settingsAfterLogin();
        click(settings, R.id.modify_phone_rl);
        // The phone change is started for a result, which settings uses to refresh what it shows.
        Intent started = startedForResult(settings);
        TelChangeActivity change = Robolectric.buildActivity(TelChangeActivity.class, started).setup().get();
        fill(change, R.id.personIdEtCtv, ID_CARD, R.id.loginPwdEtCtv, PASSWORD, R.id.newTelEtCtv, NEW_PHONE);
        assertEquals(text(R.string.send_success), toastAfterClick(change, R.id.sendCodeTv));
        fill(change, R.id.checkCodeEtCtv, stub.lastCode(NEW_PHONE));
        click(change, R.id.confirmBt);
        waitFor(change::isFinishing);
        assertEquals(NEW_PHONE, AppConfig.mobile);
        // Delivering RESULT_OK makes settings show the new phone masked as 4 digits, 3 asterisks
        // and 4 digits.
        shadowOf(settings).receiveResult(started, Activity.RESULT_OK, null);
        assertEquals("1390***0002", settings.mSettingUserNameTv.getText().toString());
        // The password is unchanged; only the phone moved.
        assertLogsIn(loginFromGuide(), NEW_PHONE, PASSWORD);
    }

    @Test
    public void changePhoneChecksItsInput() {
        // Logs in first, so the screen runs with a session.
        assertLogsIn(loginFromGuide(), PHONE, PASSWORD);
        TelChangeActivity change = Robolectric.buildActivity(TelChangeActivity.class).setup().get();
        fill(change, R.id.newTelEtCtv, "1390000");
        // The send button checks only the new phone.
        assertEquals(text(R.string.tel_format_error), toastAfterClick(change, R.id.sendCodeTv));
        // The confirm button starts with the ID number, checking it for empty and then for a wrong
        // check code before it looks at the phone.
        assertEquals(text(R.string.input_person_id_hint), toastAfterClick(change, R.id.confirmBt));
        // The last character does not match the check code.
        fill(change, R.id.personIdEtCtv, "110105194912310021");
        assertEquals(text(R.string.person_id_format_error), toastAfterClick(change, R.id.confirmBt));
        fill(change, R.id.personIdEtCtv, ID_CARD);
        assertEquals(text(R.string.tel_format_error), toastAfterClick(change, R.id.confirmBt));
        fill(change, R.id.newTelEtCtv, NEW_PHONE);
        assertEquals(text(R.string.verify_code_null), toastAfterClick(change, R.id.confirmBt));
        fill(change, R.id.checkCodeEtCtv, "000000", R.id.loginPwdEtCtv, "abc");
        assertEquals(text(R.string.pwd_format_error), toastAfterClick(change, R.id.confirmBt));
        fill(change, R.id.loginPwdEtCtv, PASSWORD);
        assertEquals("验证码错误", toastAfterClick(change, R.id.confirmBt));
    }

    @Test
    public void changePhoneSaysWhyNoCodeWasSent() {
        assertLogsIn(loginFromGuide(), PHONE, PASSWORD);
        TelChangeActivity change = Robolectric.buildActivity(TelChangeActivity.class).setup().get();
        // PHONE is already registered, so the stub refuses to send a code.
        fill(change, R.id.newTelEtCtv, PHONE);
        assertEquals("该手机号已注册", toastAfterClick(change, R.id.sendCodeTv));
        // The button stays enabled, so no countdown started and the user may try another number.
        assertTrue(change.findViewById(R.id.sendCodeTv).isEnabled());
    }

    /** The phone change's first step, in a screen that holds it: its checked values go on to that screen. */
    @Test
    public void phoneChangeFirstStepHandsItsValuesToItsScreen() {
        // A bare FragmentActivity stands in for the screen that would hold the step.
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bundle[] handed = {null};
        // Captures the values the step hands up under the key "telChangeOne".
        screen.getSupportFragmentManager().setFragmentResultListener("telChangeOne", screen, (key, values) -> handed[0] = values);
        TelChangeOneFragment step = new TelChangeOneFragment();
        // commitNow attaches the fragment at once, so its views can be found through the activity.
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, step).commitNow();
        fill(screen, R.id.personIdEtCtv, ID_CARD, R.id.cardNumEtCtv, "31000001", R.id.loginPwdEtCtv, PASSWORD);
        click(screen, R.id.confirmBt);
        assertEquals(ID_CARD, handed[0].getString("personId"));
        assertEquals("31000001", handed[0].getString("cardNum"));
        assertEquals(PASSWORD, handed[0].getString("loginPwd"));
    }

    @Test
    public void exitDialogLeftWithTheBackKeyLeavesExitUsable() {
        SettingActivity settings = settingsAfterLogin();
        click(settings, R.id.setting_exit_btn);
        // Exit stays disabled while its dialog is showing.
        assertFalse(settings.findViewById(R.id.setting_exit_btn).isEnabled());
        // Leaves the dialog with back rather than with one of its buttons.
        ShadowDialog.getLatestDialog().onBackPressed();
        ShadowLooper.idleMainLooper();
        assertFalse(settings.exitDialog.isShowing());
        // Dismissing the dialog enables exit again, and the user stays logged in.
        assertTrue(settings.findViewById(R.id.setting_exit_btn).isEnabled());
        assertEquals(PHONE, AppConfig.mobile);
    }

    /** Also the base's finishAll: logging out closes the H5 home and settings alike. */
    @Test
    public void logOutFromSettings() {
        LoginActivity login = loginFromGuide();
        assertLogsIn(login, PHONE, PASSWORD);
        // The H5 home and settings are both opened, to show that logging out closes each of them.
        CRWebviewActivity home = Robolectric.buildActivity(CRWebviewActivity.class).setup().get();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.setting_exit_btn);
        // Confirms the exit in the dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmBtn).performClick();
        assertTrue(home.isFinishing() && settings.isFinishing());
        // Logging out clears the phone and token to empty strings and forgets the remembered
        // account.
        assertEquals("", AppConfig.mobile);
        assertEquals("", AppConfig.token);
        assertTrue(new UserDao(settings).loadAccount().isEmpty());
        // Settings starts the login screen, which still shows the phone number.
        LoginActivity again = (LoginActivity) next(settings);
        assertEquals(PHONE, again.loginCtv.getText().toString());
    }

    // ---- the path every job starts on, and a user's hands

    private static LoginActivity loginFromGuide() {
        // The same intent the launcher would send.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, launcher).setup().get();
        ((ViewPager) guide.findViewById(R.id.guide_vp)).setCurrentItem(1);
        // The start button sits on the guide's second page.
        click(guide, R.id.guide_tv);
        return (LoginActivity) next(guide);
    }

    /** Logs in on the login screen, which then opens the H5 home. */
    private static void assertLogsIn(LoginActivity login, String phone, String password) {
        fill(login, R.id.loginCtv, phone, R.id.loginPwdCtv, password);
        login.cbAgreement.setChecked(true);
        // The login screen finishes once the server accepts, and it starts the H5 home.
        click(login, R.id.loginTv);
        waitFor(login::isFinishing);
        // Takes that start off the queue, so a later call to next sees a later start.
        assertEquals(CRWebviewActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /** Settings, reached by the logged-in user (the home offers no way there: see the report). */
    private static SettingActivity settingsAfterLogin() {
        // Settings is built directly once the user is logged in.
        assertLogsIn(loginFromGuide(), PHONE, PASSWORD);
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /** The screen the given one started last, once it is started (some first ask the server). */
    private static Activity next(Activity from) {
        // Waits first, since some screens are started only after a server reply.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        // Taking the intent off the queue lets the following call see the next start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // Built with the started intent, so the screen reads the same extras.
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen the given one started for a result last (the queue also keeps plain starts). */
    private static Intent startedForResult(Activity from) {
        // Entries with request code -1 are plain starts. This waits until the head of the queue is
        // a start made for a result.
        waitFor(() -> shadowOf(from).peekNextStartedActivityForResult() != null
                && shadowOf(from).peekNextStartedActivityForResult().requestCode != -1);
        return shadowOf(from).getNextStartedActivityForResult().intent;
    }

    /**
     * Arguments come in pairs of view id and text, and an odd count fails on the last id.
     */
    private static void fill(Activity a, Object... idsAndTexts) {
        for (int i = 0; i < idsAndTexts.length; i += 2)
            ((TextView) a.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
    }

    private static String hint(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getHint().toString();
    }

    private static void click(Activity a, int id) {
        // Idling runs the work the click posted, such as local checks and toasts.
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String toastAfterClick(Activity a, int id) {
        // Clears earlier toasts, so only a toast caused by this click counts.
        ShadowToast.reset();
        click(a, id);
        // A toast may wait on a server reply.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Runs up to 200 rounds of idling the main looper and sleeping 20 ms, about 4 seconds of
     * sleep. If the condition still does not hold, it fails with "timed out".
     */
    private static void waitFor(BooleanSupplier done) {
        try {
            for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
