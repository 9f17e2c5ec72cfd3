/*
 * Tests the card screens under this package against the stub: card binding, the bank and city card
 * lists, a balance read through a shadowed transit card, the main tab's news rows, the e-wallet
 * and monthly-ticket charges, the ticket discount page and the order list. setUp starts the stub
 * with one account and one card, and most tests first log in through `login`, which waits until
 * `AppConfig.token` equals the stub's token for the phone. Card reads go through `CardTestHost`.
 * Ticket pages are fed a card response of `TICKET_HEAD`, 50 digits of month slots and "9000".
 * Order tests call `loadMore` and the date listener directly and use `settle` to wait for the
 * replies.
 */
package com.cylalix.masclient.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cylalix.masclient.R;
import com.cylalix.masclient.StubHost;
import com.cylalix.masclient.fragment.MonthlyTicketPayDiscountFragment;
import com.cylalix.masclient.fragment.OnlinePayFragment;
import com.cylalix.masclient.fragment.ReadCardBalanceFragment;
import com.cylalix.masclient.mvp.bean.CardBean;
import com.cylalix.masclient.mvp.bean.OrderInfo;
import com.cylalix.masclient.mvp.fragment.ChargeCompleteFragment;
import com.cylalix.masclient.mvp.ui.CardTestHost;
import com.cylalix.masclient.mvp.ui.H5LinkActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.config.AppConfig;
import app.net.ApiRequest;
import app.net.HttpClient;
import app.nfc.card.NfcCardOperator;
import app.util.CryptoUtils;
import base.util.common.res.AppUtils;
import g.n.a.callbacks.OrderCallback;
import okhttp3.Dispatcher;
import stubs.card.TransitCard;
import stubs.server.StubServer;

/**
 * What only the other version's card screens do: the bind screen's upper-cased ID suffix, the card lists' pull-up
 * load-more and card tap, the balance query's read of a tapped card, and its home tab's news rows; its charge,
 * monthly-ticket and order screens.
 */
@RunWith(RobolectricTestRunner.class)
public class OldCardScreensTest {
    /**
     * `CARD` is the same number the stub seeds in setUp and the bind screen types in.
     */
    private static final String PHONE = "13800000001", CARD = "3104990790000000143";
    /** The ticket file's header up to its five month slots (yyyyMM and four more digits each), as the card holds it. */
    private static final String TICKET_HEAD = "0080000000001000000000365030303337353001" + "07D0006400000001" + "20991231";
    /**
     * Seeded orders are dated last year; its value is also handed as a string to the order list's
     * date listener.
     */
    private static final int LAST_YEAR = Calendar.getInstance().get(Calendar.YEAR) - 1;
    private StubServer stub;

    @Before
    public void setUp() throws Exception {
        stub = StubHost.start();
        stub.addAccount(PHONE, "abc123");
        // Cardholder and ID number must match what `bindCard` types, apart from the ID's final
        // letter case.
        stub.addCard("3104990790000000143", "张三", "11010519491231002X");
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    @Test
    public void bindScreenUpperCasesTheIdSuffixAndBindsTheCard() throws Exception {
        login();
        // The ID is typed with a lower-case x; the screen reads it back upper-cased, and the bind
        // succeeds and closes the screen.
        BindCityCardActivity bind = bindCard("11010519491231002x");
        assertEquals("11010519491231002X", bind.getIdCard());
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(bind.isFinishing());
    }

    @Test
    public void bankCardListLoadsAnotherPageOnPullUp() throws Exception {
        login();
        bindCard("11010519491231002X");
        BankCardListManageActivity list = Robolectric.buildActivity(BankCardListManageActivity.class).setup().get();
        waitFor(() -> list.cardList.size() == 1);
        // Moves the looper clock 1.5 s before the gesture is sent.
        ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS);
        long t = SystemClock.uptimeMillis();
        // All three events share one timestamp: a press at y 1000, a move to 600, a release. The
        // list is dragged 400 px upward from its end.
        list.pullRefreshList.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 1000, 0));
        list.pullRefreshList.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 600, 0));
        list.pullRefreshList.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 600, 0));
        // The page index is already 2 right after the gesture; the second card arrives with the
        // reply.
        assertEquals(2, list.pageIndex);
        waitFor(() -> list.cardList.size() == 2);
        // The adapter holds both cards, so the new page was added to the rows rather than
        // replacing them.
        assertEquals(2, list.pullRefreshList.getRefreshableView().getAdapter().getCount());
    }

    @Test
    public void cityCardListOpensTheTappedCardsDetail() throws Exception {
        login();
        bindCard("11010519491231002X");
        CityCardListManageActivity list = Robolectric.buildActivity(CityCardListManageActivity.class).setup().get();
        waitFor(() -> list.cardList.size() == 1);
        // The first row's tap opens the detail with that card under "cardBean" in the "bundle"
        // extra.
        list.pullRefreshList.performItemClick(null, 0, 0);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(CityCardDetailActivity.class.getName(), detail.getComponent().getClassName());
        CardBean card = (CardBean) detail.getBundleExtra("bundle").getSerializable("cardBean");
        assertEquals("3104990790000000143", card.getCardFaceNum());
    }

    /** As CardReadTest's balance query: SELECT of the e-purse, then the blank balance command; the read page stays. */
    @Test
    @Config(shadows = TransitCard.class)
    public void balanceQueryReadsTheTappedCardUntilTheBlankBalanceCommand() throws Exception {
        // Clears the commands recorded by an earlier test.
        TransitCard.reset();
        CardTestHost.nfc(true);
        ActivityController<BalanceQueryActivity> screen = Robolectric.buildActivity(BalanceQueryActivity.class).setup();
        CardTestHost.tap(screen);
        CardTestHost.await(() -> TransitCard.received.size() == 2);
        // Exactly two commands reach the card. The second is recorded as the string "null".
        assertEquals(Arrays.asList(CardTestHost.SELECT_PURSE, "null"), TransitCard.received);
        assertTrue(CardTestHost.shown(screen.get()) instanceof ReadCardBalanceFragment);
    }

    @Test
    public void homeTabsNewsRowOpensTheLinkPageWithTheAddressWhole() throws Exception {
        // The address carries a query string with an ampersand, which must reach the web view
        // unchanged.
        String address = "http://127.0.0.1/news/1.html?id=1&from=app";
        stub.addNews("title", "text", "", address);
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView news = main.findViewById(R.id.news_list);
        // The news rows exist only once the adapter is set after the reply.
        waitFor(() -> news.getAdapter() != null);
        news.performItemClick(null, 0, 0);
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(H5LinkActivity.class.getName(), link.getComponent().getClassName());
        H5LinkActivity page = Robolectric.buildActivity(H5LinkActivity.class, link).setup().get();
        assertEquals(address, shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void bankCardListKeepsTheRowsOnPullUpAfterAPullDown() throws Exception {
        login();
        bindCard("11010519491231002X");
        BankCardListManageActivity list = Robolectric.buildActivity(BankCardListManageActivity.class).setup().get();
        waitFor(() -> list.cardList.size() == 1);
        // The listener is called directly instead of by gesture. The refresh reloads the first
        // page and leaves one row, not two.
        list.refreshListener.onPullDownToRefresh(list.pullRefreshList);
        settle();
        assertEquals(1, list.cardList.size());
        list.refreshListener.onPullUpToRefresh(list.pullRefreshList);
        waitFor(() -> list.cardList.size() == 2);
        // Sets the flag a pull-down raises, so the empty result below counts as a reload rather
        // than a further page.
        list.reloading = true;
        list.showCards(null); // a refresh that finds no card
        // A reload with no cards leaves no rows in the list.
        assertEquals(0, list.pullRefreshList.getRefreshableView().getCount());
    }

    @Test
    public void cityCardListShowsNoRowsForNoCards() {
        CityCardListManageActivity list = Robolectric.buildActivity(CityCardListManageActivity.class).setup().get();
        // No login and no reply are needed: a null card list alone yields an empty adapter.
        list.showCards(null);
        assertEquals(0, list.pullRefreshList.getAdapter().getCount());
    }

    /** Only Back leaves the e-wallet and monthly-ticket charges; a volume key does not. */
    @Test
    public void otherKeysThanBackLeaveTheChargeScreensOpen() {
        CardTestHost.nfc(true);
        KeyEvent volume = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);
        EWalletChargeActivity wallet = Robolectric.buildActivity(EWalletChargeActivity.class).setup().get();
        wallet.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, volume);
        assertFalse(wallet.isFinishing());
        MonthlyTicketActivity ticket = Robolectric.buildActivity(MonthlyTicketActivity.class).setup().get();
        ticket.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, volume);
        assertFalse(ticket.isFinishing());
    }

    @Test
    public void eWalletAmountWithADecimalPartShowsTheFormatMessage() {
        CardTestHost.nfc(true);
        EWalletChargeActivity screen = Robolectric.buildActivity(EWalletChargeActivity.class).setup().get();
        OnlinePayFragment page = (OnlinePayFragment) CardTestHost.shown(screen);
        GridView amounts = page.mChargeView.mMoneyGv;
        // The last grid item is the one whose entry field takes a typed amount.
        amounts.performItemClick(null, amounts.getCount() - 1, 0);
        // "2.5" has a decimal part, so the charge tap shows the money format message instead of
        // going on.
        page.mChargeView.moneyAdapter.editText.setText("2.5");
        page.mChargeAtOnceTv.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(AppUtils.getString(R.string.money_format), ShadowToast.getTextOfLatestToast());
    }

    /** A write of unknown outcome: the card now holds balance plus load (2.01 + 20 = 22.01 yuan), so the load is confirmed. */
    @Test
    public void eWalletWriteOfUnknownOutcomeIsConfirmedWhenTheCardHoldsTheLoad() throws Exception {
        login();
        String no = paidOrder(false, "20");
        // Built with an order intent for the paid e-wallet order of 20, and the stub's order is
        // put into the loading state for it.
        EWalletChargeActivity screen = Robolectric.buildActivity(EWalletChargeActivity.class, CardTestHost.orderIntent(EWalletChargeActivity.class, false, no, "20")).setup().get();
        CardTestHost.loading(false, no);
        screen.balance = "2.01";
        // Replaces the card reader with one that always reports 22.01, the balance before plus the
        // load.
        screen.cardReader.nfcCard = new NfcCardOperator(null) {
            @Override
            public String getCardBalance(String verifyCommand) {
                return "22.01";
            }
        };
        // `showResult` gets the order number and "02"; the test then waits for the stub's status
        // to leave "1" and expects "2".
        screen.showResult(no, "02");
        waitFor(() -> !"1".equals(stub.order(no).getString("orderStatus")));
        assertEquals("2", stub.order(no).getString("orderStatus"));
    }

    /** A write of unknown outcome, the card read again: it holds the month written, so the order is confirmed. */
    @Test
    public void ticketWriteOfUnknownOutcomeIsConfirmedWhenTheCardHoldsTheMonth() throws Exception {
        login();
        CardTestHost.nfc(true);
        String no = paidOrder(true, "40");
        MonthlyTicketActivity screen = Robolectric.buildActivity(MonthlyTicketActivity.class, CardTestHost.orderIntent(MonthlyTicketActivity.class, true, no, "40")).setup().get();
        CardTestHost.loading(true, no);
        // Marks the last write as of unknown outcome, so the card data submitted next is checked
        // for the month instead of starting a new charge.
        screen.writeUnknownFlag = true;
        // The first slot in the response below starts with "202401", the same month as this
        // pending deadline.
        AppConfig.pendingDeadline = "202401";
        screen.submitTicketInfo("32", CARD, "12345678", "101", "5", "3650", TICKET_HEAD + "2024010078" + "00".repeat(20) + "9000");
        waitFor(() -> "2".equals(stub.order(no).getString("orderStatus")));
        waitFor(() -> CardTestHost.shown(screen) instanceof ChargeCompleteFragment);
    }

    @Test
    public void ticketDiscountPageOfACardWithNoMonthsLetsTheChargeGoAhead() throws Exception {
        MonthlyTicketPayDiscountFragment page = ticketPage("00".repeat(25));
        // With every slot zero the card holds no month, and the page sets `timeValidFlag` to 1,
        // letting the charge go ahead.
        assertEquals(1, page.timeValidFlag);
    }

    @Test
    public void ticketDiscountPageShowsTheLastDayOfTheCardsFebruary() throws Exception {
        MonthlyTicketPayDiscountFragment page = ticketPage("2024020078" + "00".repeat(20));
        // A February 2024 slot gives 20240229 as the last day, 2024 being a leap year.
        assertEquals("使用截止日期" + CryptoUtils.formatChineseDate("20240229"), page.mMonthlyDateTv.getText().toString());
    }

    @Test
    public void ticketDiscountPageSendsTheCardsMonthsWithoutALeadingComma() throws Exception {
        // The first slot is empty and the second holds 202401. The months sent, `oldMonths`, are
        // just "202401", with no comma before it.
        String[] sent = confirmTicket(ticketPage("0000000000" + "2024010078" + "00".repeat(15)), 0);
        assertEquals("202401", sent[4]);
    }

    @Test
    public void ticketDiscountPageSendsThePickedDiscount() throws Exception {
        String[] sent = confirmTicket(ticketPage("2024010078" + "00".repeat(20)), 1);
        // Index 1 picks YT2. Its third price pair is "40,30", where YT1's is "40,36", so the price
        // info shows which discount was sent, together with its number.
        assertEquals(Arrays.asList("40,30", "YT2"), Arrays.asList(sent[0], sent[6]));
    }

    @Test
    public void orderMonthFilterAfterPagingShowsTheMonthsFirstPage() throws Exception {
        OrderActivity list = ordersPagedThenFiltered();
        assertEquals(10, list.orderList.size());
    }

    @Test
    public void orderLoadMoreKeepsTheMonthFilter() throws Exception {
        OrderActivity list = ordersPagedThenFiltered();
        // Each loaded order's stub time must begin with last year's March, so paging kept the
        // filter.
        list.mRefreshLayout.loadMore();
        settle();
        assertEquals(12, list.orderList.size());
        for (OrderInfo order : list.orderList)
            assertEquals(LAST_YEAR + "-03", stub.order(order.orderNo).getString("orderTime").substring(0, 7));
    }

    @Test
    public void orderLoadMoreAfterAFailedOneAsksTheSamePage() throws Exception {
        OrderActivity list = orders();
        String server = ApiRequest.serverUrl;
        // Nothing listens on port 1, so this `loadMore` fails.
        ApiRequest.serverUrl = "http://127.0.0.1:1/";
        list.mRefreshLayout.loadMore();
        settle();
        ApiRequest.serverUrl = server;
        assertEquals(10, list.orderList.size());
        list.mRefreshLayout.loadMore();
        settle();
        // The retry asks for page two again and brings the remaining 7 orders: 12 + 5 = 17.
        assertEquals(17, list.orderList.size());
    }

    /** Logs in through the other version's login screen. */
    private void login() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.loginCtv.setText(PHONE);
        login.loginPwdCtv.setText("abc123");
        login.loginTv.performClick();
        // Waits until the app's token equals the one the stub issued for the phone, the sign that
        // the login reply has been handled.
        waitFor(() -> stub.tokenOf(PHONE) != null && stub.tokenOf(PHONE).equals(AppConfig.token));
    }

    /** Binds the seeded card through the other version's bind screen with the given ID number. */
    private BindCityCardActivity bindCard(String idCard) throws Exception {
        BindCityCardActivity bind = Robolectric.buildActivity(BindCityCardActivity.class).setup().get();
        bind.cardholderEtCtv.setText("张三");
        bind.personIdEtCtv.setText(idCard);
        bind.cityCardEtCtv.setText("3104990790000000143");
        bind.telEdt.setText(PHONE);
        bind.findViewById(R.id.sendCodeTv).performClick();
        ShadowLooper.idleMainLooper();
        // Waits until the stub has issued a code and the send button is disabled before the code
        // is read and entered.
        waitFor(() -> stub.lastCode(PHONE) != null && !((TextView) bind.findViewById(R.id.sendCodeTv)).isEnabled());
        bind.codeEdt.setText(stub.lastCode(PHONE));
        bind.confirmBt.performClick();
        ShadowLooper.idleMainLooper();
        // The screen finishing marks the bind reply as handled.
        waitFor(bind::isFinishing);
        return bind;
    }

    /** The order list of 12 e-wallet orders of last March and 5 of last May, its first page shown. */
    private OrderActivity orders() throws Exception {
        login();
        // 12 March and 5 May orders of last year, 17 in all: a first page of 10 and a second of 7.
        for (int day = 1; day <= 12; day++)
            stub.addOrder(PHONE, false, CARD, "10.00", String.format("%d-03-%02d 10:00:00", LAST_YEAR, day));
        for (int day = 1; day <= 5; day++)
            stub.addOrder(PHONE, false, CARD, "10.00", String.format("%d-05-%02d 10:00:00", LAST_YEAR, day));
        // Built with no intent, straight after `login`.
        OrderActivity list = Robolectric.buildActivity(OrderActivity.class).setup().get();
        settle();
        assertEquals(10, list.orderList.size());
        return list;
    }

    /** The order list paged to its end, then filtered to last March. */
    private OrderActivity ordersPagedThenFiltered() throws Exception {
        OrderActivity list = orders();
        list.mRefreshLayout.loadMore();
        settle();
        assertEquals(17, list.orderList.size());
        // Calls the listener as the date popup would, with the year as a string and a two-digit
        // month.
        list.dateSelectListener.onDateSelected(String.valueOf(LAST_YEAR), "03");
        settle();
        return list;
    }

    /** The monthly ticket's discount page for a card whose five month slots are the given 50 digits. */
    private MonthlyTicketPayDiscountFragment ticketPage(String slots) throws Exception {
        login();
        CardTestHost.nfc(true);
        // Two discounts for the card, each with five price pairs split by "|"; they differ only in
        // the third pair.
        stub.addDiscount("YT1", "2", CARD, "月票优惠", "18,16|18,16|40,36|45,40|40,36");
        stub.addDiscount("YT2", "2", CARD, "月票九折", "18,16|18,16|40,30|45,40|40,36");
        MonthlyTicketActivity screen = Robolectric.buildActivity(MonthlyTicketActivity.class).setup().get();
        // The card response is `TICKET_HEAD`, the 50 slot digits and a trailing "9000", the same
        // layout the unknown-outcome test uses.
        screen.submitTicketInfo("32", CARD, "12345678", "101", "5", "3650", TICKET_HEAD + slots + "9000");
        waitFor(() -> CardTestHost.shown(screen) instanceof MonthlyTicketPayDiscountFragment);
        return (MonthlyTicketPayDiscountFragment) CardTestHost.shown(screen);
    }

    /** Picks the discount at the given place, confirms the charge, and returns what the page hands its screen. */
    private static String[] confirmTicket(MonthlyTicketPayDiscountFragment page, int discount) {
        page.discountBtn.performClick();
        ShadowLooper.idleMainLooper();
        ((ListView) page.discountPopup.getContentView()).performItemClick(null, discount, discount);
        String[] sent = new String[7];
        // Set before the charge tap, so the confirm records its seven arguments in `sent`, in the
        // order of the callback's parameters: price info, card class, pay channel, amount, old
        // months, new months, discount number.
        page.payCallback = new OrderCallback() {
            @Override
            public void onConfirm(String priceInfo, String cardClass, String payChannel, int amount, String oldMonths, String newMonths, String discountNo) {
                System.arraycopy(new String[]{priceInfo, cardClass, payChannel, String.valueOf(amount), oldMonths, newMonths, discountNo}, 0, sent, 0, 7);
            }

            @Override
            public void onDismiss() {
            }
        };
        page.mChargeAtOnceBt.performClick();
        ShadowLooper.idleMainLooper();
        // The charge goes ahead only after the dialog's confirm button.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmBtn).performClick();
        ShadowLooper.idleMainLooper();
        return sent;
    }

    /** A paid order of the card. */
    private String paidOrder(boolean ticket, String price) {
        // The order date is fixed; `notifyPaid` then marks the order paid on the stub.
        String no = stub.addOrder(PHONE, ticket, CARD, price, "2024-03-01 08:00:00");
        stub.notifyPaid(no);
        return no;
    }

    /** Runs the main looper until no request is left in flight. */
    private static void settle() throws InterruptedException {
        // A second of looper time first, so posted work has started its requests before the
        // dispatcher is counted.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Dispatcher calls = HttpClient.getInstance().client.dispatcher();
        waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        ShadowLooper.idleMainLooper();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds of a looper idle and a 20 ms sleep, about 4 s. The idle runs due tasks
        // without moving the clock.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }
}
