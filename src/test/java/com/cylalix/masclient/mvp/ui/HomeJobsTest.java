/*
 * Drives the app as a user would, against a StubServer started fresh for each test with one seeded
 * account. login() walks the guide and login screens and returns the intent login starts, which
 * each test opens with open() to reach the H5 home, its JavaScript bridge, the native menu,
 * settings or the older homes. Screens wait on server replies, so next() and await() step the main
 * looper until the expected start or state appears, and settle() also waits for the shared HTTP
 * client's dispatcher to empty. Login leaves session values in AppConfig that later screens opened
 * with a null intent rely on. Album takes the media store's authority so album saves can be
 * inspected.
 */
package com.cylalix.masclient.mvp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cylalix.masclient.R;
import com.cylalix.masclient.StubHost;
import com.cylalix.masclient.mvp.ui.chinarow.CRWebviewActivity;
import com.cylalix.masclient.mvp.ui.chinarow.NetAddressMapActivity;
import com.cylalix.masclient.mvp.ui.chinarow.NewHomeActivity;
import com.cylalix.masclient.mvp.ui.newui.HomeActivity;
import com.cylalix.masclient.mvp.ui.newui.SettingActivity;
import com.cylalix.masclient.utils.jstojava.JsToJava;
import com.cylalix.masclient.view.AutoBannerView;
import com.cylalix.masclient.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Base64;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import app.config.AppConfig;
import app.db.UserDao;
import app.net.HttpClient;
import app.util.CryptoUtils;
import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubs.server.StubServer;

/**
 * The home jobs from the start (guide, login, H5 home) against the stub: the H5 home, the page's calls on
 * its JS bridge, the native menu, settings, the words on the home screens' controls, and the banners and news of
 * the two homes nothing opens.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * The account seeded in setUp and typed by login(); the masked form "1380***0007" asserted
     * later comes from this phone.
     */
    private static final String PHONE = "13800000007", PASSWORD = "secret7";
    /**
     * The script the home page is expected to evaluate after a payment result; the payment test
     * compares the last evaluated JavaScript to it.
     */
    private static final String QUERY_PAY = "getCurrentPages().slice(-1)[0].queryPayResult()";
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer stub;

    @Before
    public void setUp() throws Exception {
        // A new stub per test, stopped in tearDown, so banners, news, versions and orders never
        // leak between tests.
        stub = StubHost.start();
        stub.addAccount(PHONE, PASSWORD);
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    @Test
    public void h5HomeLoadsThePageOffersTheUpdateSavesTheBannerAndBackTwiceLeaves() throws Exception {
        // In this test the type "0" banner is the one whose picture ends up as splash_banner.png
        // and whose link is saved under "href".
        stub.addBanner("0", "welcome", picture("welcome"), "http://127.0.0.1/welcome");
        // Arguments are the latest version and the minimum version; "2.0.0" is newer than the
        // installed one and the minimum "0" leaves the update optional.
        stub.setAppVersion("2.0.0", "0", "http://127.0.0.1/app.apk", "12", "fixes");
        // The splash picture is saved to storage and checked below, so the permission is granted
        // up front.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CRWebviewActivity home = open(CRWebviewActivity.class, login());
        // The home page URL carries the phone and the token the stub issued at login, so a stale
        // token would show up here.
        assertEquals(CRWebviewActivity.homeUrl + "?phone=" + PHONE + "&token=" + stub.tokenOf(PHONE),
                shadowOf(home.wvChinarow).getLastLoadedUrl());
        File saved = new File(home.getFilesDir(), "splash_banner.png");
        // Both the picture download and the version reply arrive asynchronously, so the looper is
        // stepped until both are in.
        await(() -> saved.exists() && home.updateDialog != null);
        assertEquals("http://127.0.0.1/welcome", CryptoUtils.getStringPreference(home, "href"));
        assertTrue(home.updateDialog.isShowing());
        assertEquals("MasClient", ((TextView) home.updateDialog.findViewById(R.id.titleText)).getText().toString());
        home.updateDialog.findViewById(R.id.confirmBtn).performClick();
        // Confirming the update starts an activity whose data is the download URL from
        // setAppVersion.
        assertEquals("http://127.0.0.1/app.apk", shadowOf(home).getNextStartedActivity().getDataString());
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only shows a hint toast and keeps the screen; the second one
        // finishes it.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(home.isFinishing());
    }

    @Test
    public void updateIsOfferedOnlyForANewerVersionAndForcedBelowTheMinimum() throws Exception {
        Intent intent = login();
        // Pairs of latest and minimum version. "1.0" and "1.0.0" count as not newer, "0.9.9" is
        // older, "1.0.1" is offered, and the last row's minimum equals its latest, so that update
        // is forced.
        String[][] versions = {{"1.0", "0"}, {"1.0.0", "0"}, {"0.9.9", "0"}, {"1.0.1", "0"}, {"1.10", "1.10"}};
        boolean[] offered = {false, false, false, true, true};
        CRWebviewActivity home = null;
        for (int i = 0; i < versions.length; i++) {
            stub.setAppVersion(versions[i][0], versions[i][1], "http://127.0.0.1/app.apk", "12", "fixes");
            home = open(CRWebviewActivity.class, intent);
            // The version check is a server call; without waiting for the dispatcher to empty, the
            // dialog might not exist yet and an offered row would read as not offered.
            settle();
            // The version string is the assertion message, so a failure names the row that went
            // wrong.
            assertEquals(versions[i][0], offered[i], home.updateDialog != null && home.updateDialog.isShowing());
        }
        // After the loop, home is the screen opened for the last row, the forced one.
        Dialog forced = home.updateDialog;
        // A forced update hides its cancel button and cannot be dismissed with back or an outside
        // touch.
        assertEquals(View.GONE, forced.findViewById(R.id.cancelBtn).getVisibility());
        assertFalse(shadowOf(forced).isCancelable());
    }

    @Test
    public void privacyNoticeShowsOnTheFirstStartOnlyAndRefusingCloses() throws Exception {
        Intent intent = login();
        // The first start after login shows the privacy notice as a fragment tagged
        // "PrivacyDialog"; confirming removes it once the looper runs.
        CRWebviewActivity first = open(CRWebviewActivity.class, intent);
        ((DialogFragment) first.getSupportFragmentManager().findFragmentByTag("PrivacyDialog")).requireView()
                .findViewById(R.id.confirmBtn).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(first.getSupportFragmentManager().findFragmentByTag("PrivacyDialog"));
        // Accepting is remembered, so a second open shows no notice.
        assertNull(open(CRWebviewActivity.class, intent).getSupportFragmentManager().findFragmentByTag("PrivacyDialog"));
        // Setting this preference to true brings the notice back, as on a first start.
        CryptoUtils.saveBooleanPreference(app, "isShowPrivate", true);
        CRWebviewActivity fresh = open(CRWebviewActivity.class, intent);
        ((DialogFragment) fresh.getSupportFragmentManager().findFragmentByTag("PrivacyDialog")).requireView()
                .findViewById(R.id.cancelBtn).performClick();
        // Refusing finishes not only the screen showing the notice but also the earlier home
        // screen.
        assertTrue(fresh.isFinishing() && first.isFinishing());
    }

    @Test
    public void bridgeSealsThePagesRequestForTheServerAndOpensTheReply() throws Exception {
        // The bridge is the object the home WebView exposes to the page under the name "android".
        JsToJava bridge = bridge(open(CRWebviewActivity.class, login()));
        stub.addBanner("1", "summer", "http://127.0.0.1/summer.png", "http://127.0.0.1/summer");
        String request = "{\"trans_id\":\"1002\",\"bannerType\":\"1\"}";
        // getEncryParam returns a form with the sealed "data" and the current AppConfig.sessionId
        // as "sessionid".
        JSONObject form = JSON.parseObject(bridge.getEncryParam(request));
        assertEquals(AppConfig.sessionId, form.getString("sessionid"));
        // Opening the sealed data gives back the request text unchanged, so sealing and opening
        // are inverse for this session.
        assertEquals(request, bridge.getDecryResp("{\"encryResp\":\"" + form.getString("data") + "\"}"));
        // the page posts the sealed form to the server and has the bridge open the answer
        String sealed = new OkHttpClient().newCall(new Request.Builder().url(stub.url()).post(new FormBody.Builder()
                .add("data", form.getString("data")).add("sessionid", form.getString("sessionid")).build()).build())
                .execute().body().string();
        JSONObject reply = JSON.parseObject(bridge.getDecryResp("{\"encryResp\":\"" + sealed + "\"}"));
        // The reply lists the type "1" banner added just above, proving the stub understood the
        // sealed request.
        assertEquals("summer", reply.getJSONArray("BannerAdList").getJSONObject(0).getString("name"));
        String rsa = bridge.paramsRSA("{\"params\":\"123456\"}");
        // 256 decoded bytes is the block size of a 2048-bit RSA key.
        assertEquals(256, Base64.getDecoder().decode(rsa).length);
        // Sealing the same input twice gives different output, so the padding is randomised.
        assertNotEquals(rsa, bridge.paramsRSA("{\"params\":\"123456\"}"));
    }

    @Test
    public void bridgeDeviceCallsReachTheWindowAndTheAlbum() throws Exception {
        CRWebviewActivity home = open(CRWebviewActivity.class, login());
        JsToJava bridge = bridge(home);
        assertEquals(Build.VERSION.RELEASE, bridge.getOsVersion());
        // The colour comes without a leading '#' and is applied as the opaque 0xFF3F51B5; the
        // change lands only after the looper runs.
        bridge.setStatusBarColor("{\"color\":\"3F51B5\"}");
        ShadowLooper.idleMainLooper();
        assertEquals(0xFF3F51B5, home.getWindow().getStatusBarColor());
        // The system brightness is seeded at 102 so the "auto" case below can be checked against
        // 102/255.
        Settings.System.putInt(home.getContentResolver(), "screen_brightness", 102);
        bridge.brightControl("{\"brightness\":\"max\"}");
        ShadowLooper.idleMainLooper();
        // "max" sets the window brightness to 1 and turns FLAG_SECURE on; "auto" returns to the
        // system value, about 0.4, and clears the flag.
        assertEquals(1f, home.getWindow().getAttributes().screenBrightness, 0.001f);
        assertTrue((home.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        bridge.brightControl("{\"brightness\":\"auto\"}");
        ShadowLooper.idleMainLooper();
        assertEquals(102 / 255f, home.getWindow().getAttributes().screenBrightness, 0.001f);
        assertEquals(0, home.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);
        // Registered under MediaStore.AUTHORITY, so the bridge's insert and update reach this
        // provider.
        Album album = Robolectric.setupContentProvider(Album.class, MediaStore.AUTHORITY);
        ByteArrayOutputStream saved = new ByteArrayOutputStream(), png = new ByteArrayOutputStream();
        // Bytes written to the inserted picture's URI land in saved.
        shadowOf(home.getContentResolver()).registerOutputStream(Album.PICTURE, saved);
        // An 8×8 PNG, sent below as a base64 data URL as a page would send it.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        assertTrue(bridge.saveToAlbum("{\"base64\":\"data:image/png;base64," + Base64.getEncoder().encodeToString(png.toByteArray()) + "\"}"));
        // The saved name ends in ".PNG", and IS_PENDING reads 0 because the provider merges the
        // update made after the write.
        assertTrue(album.values.getAsString(MediaStore.Images.Media.DISPLAY_NAME).endsWith(".PNG"));
        assertEquals(Integer.valueOf(0), album.values.getAsInteger(MediaStore.Images.Media.IS_PENDING));
        assertTrue(saved.size() > 0);
    }

    @Test
    public void bridgeLogoutForgetsTheSessionAndOpensLoginWithThePhone() throws Exception {
        CRWebviewActivity home = open(CRWebviewActivity.class, login());
        bridge(home).logout();
        // Logout empties the session values, deletes the stored accounts and finishes the home
        // screen; the login screen it starts is prefilled with the phone.
        assertEquals("", AppConfig.mobile);
        assertEquals("", AppConfig.token);
        assertTrue(home.isFinishing());
        assertTrue(new UserDao(home).loadAccount().isEmpty());
        LoginActivity again = open(LoginActivity.class, next(home, LoginActivity.class));
        assertEquals(PHONE, again.loginCtv.getText().toString());
    }

    @Test
    public void bridgePaymentsReachTheirServicesAndThePageIsToldTheResult() throws Exception {
        CRWebviewActivity home = open(CRWebviewActivity.class, login());
        JsToJava bridge = bridge(home);
        // The bridge answers at once; no result reaches the page until WeChat answers (checked on
        // the next line).
        assertEquals("{\"result\":true}", bridge.wechatpay("{\"appid\":\"stub-wx-app\",\"partnerid\":\"stub-mch\","
                + "\"prepayid\":\"wx10001\",\"noncestr\":\"n1\",\"timestamp\":\"1\",\"sign\":\"s1\"}"));
        assertNull(shadowOf(home.wvChinarow).getLastEvaluatedJavascript());
        // WeChat answers on the app's pay result screen, sending as its SDK sends: cancelled, unpaid
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        extras.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args answer = new MMessageActV2.Args();
        answer.targetPkgName = app.getPackageName();
        answer.targetClassName = WXPayEntryActivity.class.getName();
        answer.content = "weixin://pay";
        answer.bundle = extras;
        MMessageActV2.send(app, answer);
        // The entry screen reads the answer, finishes, and has the home page evaluate QUERY_PAY
        // even for a cancelled payment.
        WXPayEntryActivity entry = open(WXPayEntryActivity.class, shadowOf(app).getNextStartedActivity());
        ShadowLooper.idleMainLooper();
        assertTrue(entry.isFinishing());
        assertEquals(QUERY_PAY, shadowOf(home.wvChinarow).getLastEvaluatedJavascript());
        // Alipay's SDK refuses a request within 3 s of boot as repeated; a device has been up longer
        ValueCallback<String> toldOfWeChat = shadowOf(home.wvChinarow).getLastEvaluatedJavascriptCallback();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals("{\"result\":true}", bridge.alipay("{\"order\":\"out_trade_no=10001&total_amount=10.00\"}"));
        // Alipay answers on its own thread, so the looper is stepped until a new evaluation
        // arrives.
        await(() -> shadowOf(home.wvChinarow).getLastEvaluatedJavascriptCallback() != toldOfWeChat);
        assertEquals(QUERY_PAY, shadowOf(home.wvChinarow).getLastEvaluatedJavascript());
    }

    @Test
    public void bridgeCallsWithBadJsonAnswerFalse() throws Exception {
        JsToJava bridge = bridge(open(CRWebviewActivity.class, login()));
        // Each bridge call catches the JSON error and answers with its failure value rather than
        // throwing.
        assertEquals("{\"result\":false}", bridge.alipay("not json"));
        assertEquals("{\"result\":false}", bridge.wechatpay("not json"));
        assertFalse(bridge.saveToAlbum("not json"));
        assertNull(bridge.paramsRSA("not json"));
    }

    @Test
    public void nativeMenuOpensEachServiceOnceTheServerAcceptsTheLogin() throws Exception {
        // The menu is reached from the H5 home through the bridge's goActivity(1).
        NewHomeActivity menu = nativeMenu();
        int[] entries = {R.id.ll_wallet_recharge, R.id.ll_month_recharge, R.id.ll_order_query, R.id.ll_balance_query};
        Class<?>[] screens = {EWalletChargeActivity.class, MonthlyTicketActivity.class, OrderActivity.class, BalanceQueryActivity.class};
        for (int i = 0; i < entries.length; i++) {
            // Each entry may check the login with the server before starting its screen, so next()
            // waits for the start.
            click(menu, entries[i]);
            next(menu, screens[i]);
        }
        // The title's left control finishes the menu.
        click(menu, R.id.title_left_rl);
        assertTrue(menu.isFinishing());
    }

    @Test
    public void nativeMenuWithAnExpiredLoginLeadsBackToLogin() throws Exception {
        NewHomeActivity menu = nativeMenu();
        // A token the stub never issued makes the server refuse the login check.
        AppConfig.token = "expired";
        click(menu, R.id.ll_wallet_recharge);
        // The refused check sends the user to login with the phone in "login_name", shows
        // token_error and finishes the menu.
        assertEquals(PHONE, next(menu, LoginActivity.class).getBundleExtra("bundle").getString("login_name"));
        assertEquals(menu.getString(R.string.token_error), ShadowToast.getTextOfLatestToast());
        assertTrue(menu.isFinishing());
    }

    @Test
    public void settingsFromTheMeTabShowTheMaskedPhoneAndOpenTheHelpPage() throws Exception {
        login();
        // A null intent works because login() left the session in AppConfig.
        MainActivity main = open(MainActivity.class, null);
        click(main, R.id.settingLayout);
        click(main, R.id.setting_rl);
        SettingActivity settings = open(SettingActivity.class, next(main, SettingActivity.class));
        // The phone is masked as its first four digits, three stars and its last four:
        // "13800000007" becomes "1380***0007".
        assertEquals("1380***0007", settings.mSettingUserNameTv.getText().toString());
        click(settings, R.id.help_rl);
        Bundle help = next(settings, WebViewActivity.class).getBundleExtra("bundle");
        assertEquals(settings.getString(R.string.user_help), help.getString("title"));
        click(settings, R.id.setting_back_iv);
        // The back control's finish may be posted, so the looper is stepped until it happens.
        await(settings::isFinishing);
    }

    @Test
    public void mainHomeShowsBannersAndNewsThenTheMeTabThePhoneAndCardState() throws Exception {
        // Two type "1" banners for the carousel, one type "0" banner for the splash, and six news
        // items.
        stub.addBanner("1", "spring", picture("spring"), "http://127.0.0.1/spring");
        stub.addBanner("1", "summer", picture("summer"), "http://127.0.0.1/summer");
        stub.addBanner("0", "splash", picture("splash"), "http://127.0.0.1/splash");
        for (int i = 1; i <= 6; i++)
            stub.addNews("title " + i, "text " + i, picture("news" + i), "http://127.0.0.1/news/" + i);
        login();
        MainActivity main = open(MainActivity.class, null);
        AutoBannerView banner = main.findViewById(R.id.home_banner);
        ListView news = main.findViewById(R.id.news_list);
        File splash = new File(main.getFilesDir(), "splash");
        // News, banners and the splash picture each come from separate server calls and downloads.
        await(() -> news.getAdapter() != null && banner.mAutoVp.getAdapter() != null && splash.exists());
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The pager holds the two pictures plus a padding page at each end, while the dots count
        // only the pictures.
        assertEquals(2 + 2, banner.mAutoVp.getAdapter().getCount());
        assertEquals(2, banner.mAutoPoint.getChildCount());
        assertEquals("http://127.0.0.1/splash", CryptoUtils.getStringPreference(main, "href"));
        // Six news items were added but five are listed, newest first, so "title 6" sits at index
        // 0.
        assertEquals(5, news.getAdapter().getCount());
        View newest = news.getAdapter().getView(0, null, news);
        assertEquals("title 6", ((TextView) newest.findViewById(R.id.tv_title)).getText().toString());
        // the tab scrolls down to the last news row, which the screen can't hold at first
        ShadowLooper.idleMainLooper();
        View last = news.getChildAt(news.getAdapter().getCount() - 1);
        Rect seen = new Rect();
        // Before scrolling, the last row is cut off or off screen; after scrolling the tab's
        // ScrollView to its bottom it is fully visible.
        assertFalse(last.getGlobalVisibleRect(seen) && seen.height() == last.getHeight());
        // The tab's ScrollView is the list's grandparent in this layout.
        ScrollView tab = (ScrollView) news.getParent().getParent();
        tab.scrollTo(0, tab.getChildAt(0).getHeight());
        assertTrue(last.getGlobalVisibleRect(seen) && seen.height() == last.getHeight());
        click(main, R.id.settingLayout);
        assertEquals("1380***0007", ((TextView) main.findViewById(R.id.user_name_tv)).getText().toString());
        TextView auth = main.findViewById(R.id.me_auth_tv);
        // The card state comes from a server reply, so the label is awaited before its text is
        // checked.
        await(() -> auth.getText().length() > 0);
        assertEquals(main.getString(R.string.not_auth), auth.getText().toString());
    }

    /** The main home's banner of two pictures, loaded (its pager: a padding page, the two, a padding page). */
    private AutoBannerView loadedBanner() throws Exception {
        stub.addBanner("1", "spring", picture("spring"), "http://127.0.0.1/spring");
        stub.addBanner("1", "summer", picture("summer"), "http://127.0.0.1/summer");
        login();
        MainActivity main = open(MainActivity.class, null);
        AutoBannerView banner = main.findViewById(R.id.home_banner);
        // A width above zero means the pager has been laid out, which the swipe and scroll checks
        // below need.
        await(() -> banner.mAutoVp.getAdapter() != null && banner.mAutoVp.getWidth() > 0);
        return banner;
    }

    @Test
    public void bannerSwipedByHandKeepsTurning() throws Exception {
        AutoBannerView banner = loadedBanner();
        // A leftward swipe: down at x 200, two moves and an up, 40 pixels and 10 ms apart.
        long t = SystemClock.uptimeMillis();
        float y = banner.mAutoVp.getHeight() / 2f;
        float[] xs = {200, 160, 120, 80};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < xs.length; i++)
            banner.mAutoVp.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, actions[i], xs[i], y, 0));
        ShadowLooper.idleMainLooper();
        // After a hand swipe the automatic turning is still scheduled.
        assertTrue(banner.timer != null && banner.timerTask != null);
    }

    @Test
    public void bannerTurningPastItsLastPictureJumpsToTheFirstWithoutScrollingBack() throws Exception {
        AutoBannerView banner = loadedBanner();
        // Item 1 is the first picture; its scroll offset is kept for comparison.
        banner.mAutoVp.setCurrentItem(1, false);
        int first = banner.mAutoVp.getScrollX();
        banner.mAutoVp.setCurrentItem(2, false);
        // Item 2 is the last picture, so turning one further reaches the trailing padding page.
        banner.mAutoVp.setCurrentItem(banner.mAutoVp.getCurrentItem() + 1);
        assertEquals(1, banner.mAutoVp.getCurrentItem());
        // The pager lands back on the first picture at the same offset, with no visible scroll
        // back across the pictures.
        assertEquals(first, banner.mAutoVp.getScrollX());
    }

    @Test
    public void everyControlShowsItsWord() {
        // Settings, the native menu, both older homes, both tabs of the main home, the recharge
        // screen, the map and the H5 link screen are each checked.
        assertShowWords(open(SettingActivity.class, null), R.id.setting_back_iv, R.id.modify_phone_rl, R.id.modify_pwd_rl,
                R.id.citizen_card_manage_rl, R.id.help_rl);
        assertShowWords(open(NewHomeActivity.class, null), R.id.title_left_rl, R.id.ll_wallet_recharge, R.id.ll_month_recharge,
                R.id.ll_order_query, R.id.ll_balance_query);
        assertShowWords(open(HomeActivity.class, null), R.id.title_left_rl, R.id.home_setting_icon);
        MainActivity main = open(MainActivity.class, null);
        assertShowWords(main, R.id.homeLayout, R.id.settingLayout, R.id.home_ewallet_recharge_payRl,
                R.id.home_month_ticket_recharge_payRl, R.id.about_iv);
        click(main, R.id.settingLayout);
        assertShowWords(main, R.id.qb_charge_orders_rl, R.id.month_ticket_orders_rl, R.id.citizen_card_manage_rl,
                R.id.bank_card_manage_rl, R.id.setting_rl);
        assertShowWords(open(EWalletChargeActivity.class, null), R.id.title_left_rl, R.id.online_account_rl, R.id.wx_rl,
                R.id.zfb_rl, R.id.union_rl);
        assertShowWords(open(NetAddressMapActivity.class, null), R.id.title_left_rl, R.id.ll_nav);
        assertShowWords(open(H5LinkActivity.class, null), R.id.h5_link_back_ll);
    }

    @Test
    public void olderHomeSavesTheSplashBannerAndOpensEachServiceAndSettings() throws Exception {
        stub.addBanner("0", "splash", picture("splash"), "http://127.0.0.1/splash");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        login();
        HomeActivity home = open(HomeActivity.class, null);
        File saved = new File(home.getFilesDir(), "splash_banner.png");
        await(saved::exists);
        assertEquals("http://127.0.0.1/splash", CryptoUtils.getStringPreference(home, "href"));
        GridView grid = home.findViewById(R.id.home_gv);
        Class<?>[] screens = {EWalletChargeActivity.class, MonthlyTicketActivity.class, OrderActivity.class, BalanceQueryActivity.class};
        assertEquals(screens.length, grid.getAdapter().getCount());
        for (int i = 0; i < screens.length; i++) {
            // The click needs a row view, so the adapter builds one; the looper then runs any
            // start it posts.
            grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
            ShadowLooper.idleMainLooper();
            next(home, screens[i]);
        }
        click(home, R.id.home_setting_icon);
        next(home, SettingActivity.class);
    }

    // ---- the start, and a user's hands

    /** Guide, then the login screen with the seeded account; returns the intent of the screen login opens. */
    private Intent login() throws InterruptedException {
        // Mirrors the user's path: launcher, guide page 1, enter, then the login form.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        GuideActivity guide = open(GuideActivity.class, launcher);
        ((ViewPager) guide.findViewById(R.id.guide_vp)).setCurrentItem(1);
        click(guide, R.id.guide_tv);
        LoginActivity login = open(LoginActivity.class, shadowOf(guide).getNextStartedActivity());
        login.loginCtv.setText(PHONE);
        login.loginPwdCtv.setText(PASSWORD);
        // The agreement box is ticked as a user must before logging in.
        login.cbAgreement.setChecked(true);
        click(login, R.id.loginTv);
        // Login waits for the stub's reply before starting the H5 home, and next() polls for that
        // start.
        return next(login, CRWebviewActivity.class);
    }

    private NewHomeActivity nativeMenu() throws InterruptedException {
        CRWebviewActivity home = open(CRWebviewActivity.class, login());
        bridge(home).goActivity(1);
        return open(NewHomeActivity.class, next(home, NewHomeActivity.class));
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start and resume; a null intent gives the
        // activity's default one.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Each control shows the word its description holds: a shown TextView in it or, for a picture, beside it. */
    private static void assertShowWords(Activity screen, int... controls) {
        for (int id : controls) {
            View control = screen.findViewById(id);
            // A group is searched itself; a single view such as a picture is searched through its
            // parent, where its label sits.
            ViewGroup within = control instanceof ViewGroup ? (ViewGroup) control : (ViewGroup) control.getParent();
            ArrayList<View> words = new ArrayList<>();
            // Finds views whose text contains the content description; a control with no
            // description finds nothing and fails.
            within.findViewsWithText(words, control.getContentDescription(), View.FIND_VIEWS_WITH_TEXT);
            // The resource name is the failure message, so a failure names the control.
            assertTrue(screen.getResources().getResourceEntryName(id), !words.isEmpty() && words.get(0).isShown());
        }
    }

    private static JsToJava bridge(CRWebviewActivity home) {
        return (JsToJava) shadowOf(home.wvChinarow).getJavascriptInterface("android");
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The intent the screen started next (some ask the server first), checked for its target. */
    private static Intent next(Activity from, Class<?> screen) throws InterruptedException {
        // peek leaves the start in place until it appears; get then consumes it, so the following
        // call sees only later starts.
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Runs the main looper, its clock keeping pace and garbage collected as on a device, until the condition holds (8 s at most). */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // 400 rounds of 20 ms give the 8 s limit on the looper's clock; the real sleep lets
        // network threads post their replies.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            System.gc();
            Thread.sleep(20);
        }
        assertTrue("not in time", done.getAsBoolean());
    }

    /** Waits until every request sent has had its reply handed to the screens. */
    private static void settle() throws InterruptedException {
        // The dispatcher of the app's shared HTTP client; zero running and zero queued calls means
        // every request has answered.
        Dispatcher calls = HttpClient.getInstance().client.dispatcher();
        await(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        // One more looper run delivers the replies those calls posted to the main thread.
        ShadowLooper.idleMainLooper();
    }

    /** A picture file the stub's banners and news point at. */
    private String picture(String name) throws Exception {
        // Written to the cache directory; the stub is given its file URI to serve as the picture.
        File png = new File(app.getCacheDir(), name + ".png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        return png.toURI().toString();
    }

    /** The device's album: a media store that takes the type "image/*" as devices do (Robolectric's own refuses it). */
    public static class Album extends ContentProvider {
        /**
         * Returned by every insert, and the URI the album test attaches its output stream to.
         */
        static final Uri PICTURE = Uri.parse("content://media/external/images/media/1");
        ContentValues values;

        @Override public boolean onCreate() { return true; }
        /**
         * Insert copies the values so that update can merge later changes, such as IS_PENDING,
         * into them.
         */
        @Override public Uri insert(Uri uri, ContentValues given) { values = new ContentValues(given); return PICTURE; }
        @Override public int update(Uri uri, ContentValues given, String where, String[] args) { values.putAll(given); return 1; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        /**
         * Query and type lookups answer nothing; the album save needs only insert, the write and
         * update.
         */
        @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) { return null; }
        @Override public String getType(Uri uri) { return null; }
    }
}
