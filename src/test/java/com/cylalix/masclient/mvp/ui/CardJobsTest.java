/*
 * Drives the app's card screens under Robolectric against a StubServer that each test starts
 * afresh, with two accounts and one card seeded and the first account logged in before every test.
 * Tests build activities, type into fields and click views, then poll with waitFor while idling
 * the main looper, because the stub's replies arrive asynchronously. follow takes the intent an
 * activity started and builds the next screen from it, so a test walks from settings or main
 * through list, bind and detail screens. Outcomes are mostly read from the latest toast, which is
 * reset before each action whose reply is awaited.
 */
package com.cylalix.masclient.mvp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cylalix.masclient.R;
import com.cylalix.masclient.StubHost;
import com.cylalix.masclient.mvp.bean.CardBean;
import com.cylalix.masclient.mvp.ui.newui.SettingActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.config.AppConfig;
import stubs.server.StubServer;

/** The card jobs against the stub: the city card list, binding a card, the bank card list and the card detail. */
@RunWith(RobolectricTestRunner.class)
public class CardJobsTest {
    /**
     * Both accounts share one password, so logIn only needs the phone to switch users.
     */
    private static final String PHONE = "13800000008", OTHER = "13900000009", PASSWORD = "secret8";
    /**
     * The card seeded at the stub, with the holder name and ID number that bind types into the
     * form.
     */
    private static final String CARD = "3100001234567890", NAME = "张三", ID = "340504199001011230";

    private StubServer stub;

    @Before
    public void setUp() throws Exception {
        // A fresh stub for each test, so no binding carries over between tests; tearDown stops it.
        stub = StubHost.start();
        stub.addAccount(PHONE, PASSWORD);
        stub.addAccount(OTHER, PASSWORD);
        stub.addCard(CARD, NAME, ID);
        logIn(PHONE);
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    /**
     * Polls up to 200 rounds of idling plus a 20 ms sleep, about four seconds in all, then checks
     * once more so a timeout fails the test.
     */
    private static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private static void click(Activity activity, int id) {
        // The looper is idled after the click so work the click posted runs before the caller goes
        // on.
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Sets the text directly, with no key events.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Waits for the screen the activity opens, checks its class and starts it with that intent. */
    private static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> screen) throws Exception {
        // peek does not consume the intent, so the wait leaves it for the getNextStartedActivity
        // call below, which does consume it; a later follow from the same activity then sees the
        // next screen it starts.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup();
    }

    private static String toast() {
        // Returns null after ShadowToast.reset until a new toast is shown, which bind's waits rely
        // on.
        return ShadowToast.getTextOfLatestToast();
    }

    private void logIn(String phone) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.loginCtv, phone);
        type(login, R.id.loginPwdCtv, PASSWORD);
        // The agreement box is ticked before the login click.
        login.cbAgreement.setChecked(true);
        click(login, R.id.loginTv);
        // Login is done once the login screen finishes itself.
        waitFor(login::isFinishing);
        // Consumes the home screen's intent so it is not taken for a later screen's.
        shadowOf(login).getNextStartedActivity(); // the H5 home
    }

    /** Fills the bind form with the card's holder, gets a code from the stub, types it (or a wrong one) and confirms. */
    private void bind(BindCityCardActivity screen, boolean rightCode) throws Exception {
        type(screen, R.id.cardholderEtCtv, NAME);
        type(screen, R.id.person_idEtCtv, ID);
        type(screen, R.id.cityCardEtCtv, CARD);
        type(screen, R.id.bind_card_tel_edt, AppConfig.mobile);
        // Cleared so the wait below can only match a toast from this send, not an older one.
        ShadowToast.reset();
        click(screen, R.id.sendCodeTv);
        waitFor(() -> screen.getString(R.string.send_success).equals(toast()));
        // Appending "0" to the stub's last code gives a code one digit longer than the one sent,
        // so the stub rejects it.
        type(screen, R.id.bind_card_code_edt, stub.lastCode(AppConfig.mobile) + (rightCode ? "" : "0"));
        // Cleared again so the wait after confirm sees the confirm's own reply.
        ShadowToast.reset();
        click(screen, R.id.confirmBt);
        waitFor(() -> toast() != null);
    }

    private ActivityController<CityCardListManageActivity> openCityCardList() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.citizen_card_manage_rl);
        return follow(settings, CityCardListManageActivity.class);
    }

    private BindCityCardActivity bindScreen() {
        return Robolectric.buildActivity(BindCityCardActivity.class).setup().get();
    }

    private BankCardListManageActivity openBankCardList() throws Exception {
        // Binds the card first, so the bank list has exactly one card to show.
        bind(bindScreen(), true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The settings layout is opened on main before its bank card entry is clicked.
        click(main, R.id.settingLayout);
        click(main, R.id.bank_card_manage_rl);
        BankCardListManageActivity bank = follow(main, BankCardListManageActivity.class).get();
        waitFor(() -> bank.cardAdapter.getCount() == 1);
        return bank;
    }

    @Test
    public void cityCardListWithNoCardShowsEmptyStateAndLeadsToBinding() throws Exception {
        CityCardListManageActivity list = openCityCardList().get();
        // With nothing bound, the list shows its failure layout and hides the pull list.
        waitFor(() -> list.queryFailLL.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.pullRefreshList.getVisibility());
        click(list, R.id.title_right_tv);
        follow(list, BindCityCardActivity.class);
    }

    @Test
    public void boundCardShowsInTheCityCardList() throws Exception {
        ActivityController<CityCardListManageActivity> shown = openCityCardList();
        CityCardListManageActivity list = shown.get();
        waitFor(() -> list.queryFailLL.getVisibility() == View.VISIBLE);
        click(list, R.id.title_right_tv);
        BindCityCardActivity screen = follow(list, BindCityCardActivity.class).get();
        // Binds with the right code; the asserts that follow check the success toast and that the
        // bind screen closes.
        bind(screen, true);
        assertEquals("绑定成功", toast());
        assertTrue(screen.isFinishing());
        // Cycles the list screen through pause and resume; the bound card is awaited only after
        // that.
        shown.pause().resume();
        waitFor(() -> list.cardAdapter.getCount() == 1);
        assertEquals(View.VISIBLE, list.pullRefreshList.getVisibility());
        View row = list.cardAdapter.getView(0, null, list.pullRefreshList);
        // The row shows only the first character of NAME.
        assertEquals("张", ((TextView) row.findViewById(R.id.cardNameTv)).getText().toString());
        assertEquals(CARD, ((TextView) row.findViewById(R.id.cardNumTv)).getText().toString());
        list.pullRefreshList.performItemClick(row, 0, 0);
        // The detail screen gets the card as a serializable "cardBean" inside the "bundle" extra.
        CardBean card = (CardBean) follow(list, CityCardDetailActivity.class).getIntent().getBundleExtra("bundle").getSerializable("cardBean");
        assertEquals(CARD, card.getCardFaceNum());
    }

    /** A list reply that holds no card leaves the list empty, the list view told so. */
    @Test
    public void cityCardListReplyWithoutACardEmptiesTheList() throws Exception {
        bind(bindScreen(), true);
        CityCardListManageActivity list = openCityCardList().get();
        waitFor(() -> list.cardAdapter.getCount() == 1);
        // The presenter's callback is fed an empty JSON object directly, bypassing the stub.
        list.presenter.cardListCallback.onSuccess(new org.json.JSONObject());
        assertEquals(0, list.pullRefreshList.getCount());
    }

    @Test
    public void bindingShowsTheScreensMessageForBadInput() throws Exception {
        BindCityCardActivity screen = bindScreen();
        // An empty form is refused with the cardholder hint before any other field is checked.
        click(screen, R.id.confirmBt);
        assertEquals(screen.getString(R.string.input_cardholder_name_hint), toast());
        type(screen, R.id.cardholderEtCtv, NAME);
        // This ID differs from the seeded one only in its last digit, and the screen reports a
        // format error for it.
        type(screen, R.id.person_idEtCtv, "340504199001011231");
        click(screen, R.id.confirmBt);
        assertEquals(screen.getString(R.string.person_id_format_error), toast());
        bind(screen, false);
        assertEquals("验证码错误", toast());
        assertFalse(screen.isFinishing());
        // The second account binds the same card, so once PHONE logs back in its own bind of that
        // card is refused.
        logIn(OTHER);
        bind(bindScreen(), true);
        logIn(PHONE);
        bind(screen = bindScreen(), true);
        assertEquals("该卡已被其他用户绑定", toast());
        assertFalse(screen.isFinishing());
    }

    /** A finger moving over the pull list through the given heights, then letting go. */
    private static void pull(PullToRefreshListView pull, float... ys) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < ys.length; i++) {
            // The first height is a touch down, the last a lift, and every height between them a
            // move; all at x 100, 50 ms apart.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, action, 100, ys[i], 0));
        }
    }

    /** Waits until the pull's header or footer has closed again. */
    private static void closes(View end) throws Exception {
        // The header or footer must still be open when called, so the check proves the pull opened
        // it.
        assertTrue(end.getLayoutParams().height > 0);
        waitFor(() -> {
            // Each round idles 100 ms of looper time, letting the close animation advance.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return end.getLayoutParams().height == 0;
        });
    }

    @Test
    public void bankCardListFromTheMeTabLoadsTheNextPageOnAPullUpAndRefreshesOnAPullDown() throws Exception {
        BankCardListManageActivity bank = openBankCardList();
        PullToRefreshListView pull = bank.pullRefreshList;
        // Idles a second so the first load's completion runs before any pull.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the first load's completion has run
        // From 310 up to 10 is an upward drag, a pull-up that opens the footer (child 2).
        pull(pull, 310, 280, 170, 10, 10);
        closes(pull.getChildAt(2));
        // The pull-up moved the list to page 2.
        assertEquals(2, bank.pageIndex);
        assertEquals(2, bank.cardAdapter.getCount()); // the next page's card is added below the first
        // From 10 down to 310 is a pull-down that opens the header (child 0) and reloads from the
        // first page, leaving one card.
        pull(pull, 10, 40, 150, 310, 310);
        closes(pull.getChildAt(0));
        assertEquals(1, bank.cardAdapter.getCount());
        pull(pull, 310, 280, 170, 10, 10);
        closes(pull.getChildAt(2));
        assertEquals(2, bank.cardAdapter.getCount()); // a pull-up after the pull-down still adds its page
        // Marks the screen as refreshing, so the empty reply below is handled as a refresh rather
        // than a next page.
        BankCardListManageActivity.setRefreshing(bank, true);
        bank.presenter.cardListCallback.onSuccess(new org.json.JSONObject()); // a refresh that finds no card
        assertEquals(0, pull.getRefreshableView().getCount());
    }

    @Test
    public void aBankCardRowOpensTheCardDetail() throws Exception {
        BankCardListManageActivity bank = openBankCardList();
        ListView list = bank.pullRefreshList.getRefreshableView();
        list.performItemClick(bank.cardAdapter.getView(0, null, list), 0, 0);
        // The detail intent carries the bound card's number and holder name.
        ActivityController<CityCardDetailActivity> detail = follow(bank, CityCardDetailActivity.class);
        CardBean card = (CardBean) detail.getIntent().getBundleExtra("bundle").getSerializable("cardBean");
        assertEquals(CARD, card.getCardFaceNum());
        assertEquals(NAME, card.getPersonName());
    }
}
