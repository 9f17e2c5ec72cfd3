/*
 * Robolectric tests that drive the app's leaf screens against a stub server, which is started
 * fresh for each test and stopped afterwards. Each test builds a screen, clicks a view, then uses
 * follow to build the screen that the click started from its own intent. Assertions check intent
 * extras, the URLs loaded into WebViews and whether screens are finishing. Server replies come
 * back through the main looper, so await keeps idling that looper until a condition holds.
 * logInWithBoundCard chains login, verification-code and bind requests in that order, because the
 * bind needs the code the stub issued.
 */
package com.cylalix.masclient.mvp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.cylalix.masclient.R;
import com.cylalix.masclient.StubHost;
import com.cylalix.masclient.mvp.bean.CardBean;
import com.cylalix.masclient.mvp.bean.pojo.CityCardBindRequest;
import com.cylalix.masclient.mvp.bean.pojo.VerifyCodeRequest;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import app.card.contract.LoginView;
import app.card.presenter.LoginPresenter;
import app.config.AppConfig;
import app.net.ApiRequest;
import app.net.ResponseListener;
import stubs.server.StubServer;

/**
 * The screens at the ends of the flow: news page, service note and help page, trade record, card
 * detail, real-name auth.
 */
@RunWith(RobolectricTestRunner.class)
public class LeafScreensTest {
    /**
     * Shared by logInWithBoundCard and the card-list test, which expects the opened detail to
     * carry this same CARD as its face number.
     */
    private static final String PHONE = "13800000012";
    private static final String CARD = "3650000012";
    private StubServer stub;

    @Before
    public void setUp() throws Exception {
        // AppConfig fields are static, so clearing mobile and token makes every test start logged
        // out, whatever an earlier test left behind.
        stub = StubHost.start();
        AppConfig.mobile = "";
        AppConfig.token = "";
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    /**
     * Polls at most 200 times with a 20 ms sleep, so about four seconds plus looper work; each
     * round first runs the main looper's queued tasks so posted callbacks get delivered.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // Checks once more after the loop, so a condition that turns true on the last round still
        // passes.
        assertTrue("no reply in time", done.getAsBoolean());
    }

    /** The screen the last click started, built from the intent it was started with. */
    private static <T extends Activity> T follow(Activity from, Class<T> screen) {
        // Runs the main-looper work left by the click, so that any startActivity call has been
        // recorded before it is read.
        ShadowLooper.idleMainLooper();
        // If the click started nothing, next is null and the test fails with an exception on the
        // following line.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // setup takes the new screen through its lifecycle up to resumed, so its views are ready
        // for clicks.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Sends a request as the app does and waits for a successful reply. */
    private static void send(Object request) throws InterruptedException {
        // A one-element array lets the anonymous listener set the flag, because captured locals
        // must be effectively final.
        boolean[] ok = {false};
        ApiRequest.postToServer(ApiRequest.toJson(request), new ResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                ok[0] = true;
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // Turns an error reply into a test failure.
                throw new AssertionError(errorCode + " " + errorMessage);
            }
        });
        await(() -> ok[0]);
    }

    /** Logs in as LoginPresenter does and binds a city card with the code the stub sent. */
    private void logInWithBoundCard() throws InterruptedException {
        stub.addAccount(PHONE, "secret1");
        stub.addCard(CARD, "王五", "340500199001010012");
        boolean[] in = {false};
        LoginPresenter login = new LoginPresenter(new LoginView() {
            @Override
            public void showFailure(int errorCode, String errorMessage) {
                throw new AssertionError(errorMessage);
            }

            @Override
            public void onLoginSuccess() {
                in[0] = true;
            }
        });
        // The chained assignment puts PHONE into both the presenter's userName and its request's
        // mobile.
        login.userName = login.loginRequest.mobile = PHONE;
        login.loginRequest.password = "secret1";
        // Posts with the presenter's own callback, so success arrives through the presenter's
        // onLoginSuccess path.
        ApiRequest.postToServer(ApiRequest.toJson(login.loginRequest), login.loginCallback);
        await(() -> in[0]);
        VerifyCodeRequest code = new VerifyCodeRequest();
        code.mobile = PHONE;
        code.vercodetype = "1001";
        // Makes the stub issue a code for PHONE, which lastCode reads back below; the bind depends
        // on this request running first.
        send(code);
        CityCardBindRequest bind = new CityCardBindRequest();
        bind.mobile = PHONE;
        bind.name = "王五";
        bind.idCard = "340500199001010012";
        bind.aliascardno = CARD;
        bind.captchamsg = stub.lastCode(PHONE);
        send(bind);
    }

    @Test
    public void newsTapOpensItsPageAddressInTheH5Screen() throws Exception {
        // The page address holds "&amp;", while the assertion at the end of this test expects
        // "?id=1&from=app", so the test checks that the entity is turned into a plain ampersand
        // before loading.
        stub.addNews("线路调整", "12路改道", "http://127.0.0.1/news/1.png",
                "http://127.0.0.1/news/1.html?id=1&amp;from=app");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView news = main.findViewById(R.id.news_list);
        // Waits until the adapter exists and holds the single news row added above.
        await(() -> news.getAdapter() != null && news.getAdapter().getCount() == 1);
        news.performItemClick(news.getAdapter().getView(0, null, news), 0, 0);
        H5LinkActivity page = follow(main, H5LinkActivity.class);
        // PullToRefreshWebView wraps the WebView; getRefreshableView returns the inner view that
        // the shadow inspects.
        WebView web = ((PullToRefreshWebView) page.findViewById(R.id.h5_link_wv)).getRefreshableView();
        assertEquals("http://127.0.0.1/news/1.html?id=1&from=app", shadowOf(web).getLastLoadedUrl());
    }

    /** The news page as a news row opens it. */
    private static ActivityController<H5LinkActivity> newsPage(String address) {
        // The address goes under "linkUrl" inside a Bundle stored as the "bundle" extra, the same
        // shape a news row's intent has.
        Bundle bundle = new Bundle();
        bundle.putString("linkUrl", address);
        Intent intent = new Intent().putExtra("bundle", bundle);
        return Robolectric.buildActivity(H5LinkActivity.class, intent).setup();
    }

    private static WebView web(Activity page) {
        return ((PullToRefreshWebView) page.findViewById(R.id.h5_link_wv)).getRefreshableView();
    }

    @Test
    public void newsPageBackButtonGoesBackAndStaysUsable() {
        H5LinkActivity page = newsPage("http://127.0.0.1/news/1.html").get();
        // Two history entries give goBack somewhere to return to.
        shadowOf(web(page)).pushEntryToHistory("http://127.0.0.1/news/1.html");
        shadowOf(web(page)).pushEntryToHistory("http://127.0.0.1/news/2.html");
        page.findViewById(R.id.h5_link_back_ll).performClick();
        ShadowLooper.idleMainLooper();
        // A single back click must call goBack exactly once, leave the button enabled and keep the
        // page open.
        assertEquals(1, shadowOf(web(page)).getGoBackInvocations());
        assertTrue(page.findViewById(R.id.h5_link_back_ll).isEnabled());
        assertFalse(page.isFinishing());
    }

    @Test
    public void newsPageStaysOpenOnAKeyOtherThanBack() {
        H5LinkActivity page = newsPage("http://127.0.0.1/news/1.html").get();
        // A volume key is sent straight to onKeyDown to check that only back can close the page.
        page.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(page.isFinishing());
    }

    @Test
    public void closingOneNewsPageLeavesTheOtherPagesWebViewAlone() {
        ActivityController<H5LinkActivity> first = newsPage("http://127.0.0.1/news/1.html");
        H5LinkActivity second = newsPage("http://127.0.0.1/news/2.html").get();
        // Only the first page is paused, stopped and destroyed; the second stays resumed.
        first.pause().stop().destroy();
        assertTrue(shadowOf(web(first.get())).wasDestroyCalled());
        // Each page owns its own WebView, so destroying the first must not reach the second's.
        assertFalse(shadowOf(web(second)).wasDestroyCalled());
    }

    @Test
    public void monthTicketEntryOpensTheServiceNoteWhoseButtonShowsTheHelpPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.home_month_ticket_recharge_payRl).performClick();
        DailyPaymentActivity note = follow(main, DailyPaymentActivity.class);
        note.findViewById(R.id.daily_payment_btn_tv).performClick();
        WebViewActivity help = follow(note, WebViewActivity.class);
        // The service note finishes itself once it has opened the help page.
        assertTrue(note.isFinishing());
        TextView title = help.findViewById(R.id.title_tv);
        assertEquals(help.getString(R.string.introduction), title.getText().toString());
        WebView web = help.findViewById(R.id.webview);
        assertEquals("http://citycard.example/web/photofill/demos/help.html",
                shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void rechargeTitleButtonOpensTheTradeRecordWhilePaying() {
        EWalletChargeActivity charge = Robolectric.buildActivity(EWalletChargeActivity.class).setup().get();
        // The right-hand text of the title bar inside e_wallet_ctv is the button under test.
        charge.findViewById(R.id.e_wallet_ctv).findViewById(R.id.title_right_tv).performClick();
        TradeRecordActivity record = follow(charge, TradeRecordActivity.class);
        // The trade record's extras bundle must carry the "consumeHistoris" key.
        assertTrue(record.getIntent().getBundleExtra("bundle").containsKey("consumeHistoris"));
        assertFalse(record.isFinishing());
    }

    @Test
    public void cardListTapOpensTheCardDetail() throws Exception {
        // The card list only has a row once the account is logged in and a card is bound.
        logInWithBoundCard();
        BankCardListManageActivity cards =
                Robolectric.buildActivity(BankCardListManageActivity.class).setup().get();
        PullToRefreshListView pull = cards.findViewById(R.id.pull_refresh_list);
        ListView list = pull.getRefreshableView();
        // A count of 1 matches the single card bound by logInWithBoundCard.
        await(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        CityCardDetailActivity detail = follow(cards, CityCardDetailActivity.class);
        // The detail receives the tapped CardBean as "cardBean" inside the "bundle" extra.
        CardBean card = (CardBean) detail.getIntent().getBundleExtra("bundle").getSerializable("cardBean");
        assertEquals(CARD, card.getCardFaceNum());
        assertFalse(detail.isFinishing());
    }

    @Test
    public void realNameAuthLaunchesToItsEmptyPage() {
        // Built with no intent extras, the screen must still start without finishing.
        RealNameAuthActivity auth = Robolectric.buildActivity(RealNameAuthActivity.class).setup().get();
        assertFalse(auth.isFinishing());
    }
}
