/*
 * Drives the order screens end to end under Robolectric against a local stub server. setUp logs in
 * through the login screen, and each test seeds orders on the stub, opens the order list from the
 * home menu and acts on it with clicks, drags and date picks. Replies arrive on OkHttp threads, so
 * `settle` idles the main looper and waits until the dispatcher has no running or queued call
 * before any assertion reads a screen. Robolectric does not launch started activities, so each
 * started intent is taken from the shadow and built by hand. What each job changed on the server
 * side is read back from the stub's order record.
 */
package com.cylalix.masclient.mvp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cylalix.masclient.R;
import com.cylalix.masclient.StubHost;
import com.cylalix.masclient.view.TypeSelector;
import com.cylalix.masclient.mvp.bean.pojo.OrderInfoResult;
import com.cylalix.masclient.mvp.ui.chinarow.CRWebviewActivity;
import com.cylalix.masclient.mvp.ui.chinarow.NewHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.card.client.widget.DatePickHelper;
import app.config.AppConfig;
import app.net.ApiRequest;
import app.net.HttpClient;
import okhttp3.Dispatcher;
import stubs.server.StubServer;

/** The order jobs from the native home menu against the stub: list, detail, cancel, pay, recharge, refund. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
    /**
     * Every seeded order belongs to this phone and card, and setUp creates the stub account with
     * this password.
     */
    private static final String PHONE = "13800000010", PASSWORD = "secret1", CARD = "31000001";
    /**
     * Read once when the class loads; seeded dates use this year, and `pickMonth` looks the year
     * up by its string in the popup's year list.
     */
    private static final int YEAR = Calendar.getInstance().get(Calendar.YEAR);
    private StubServer stub;

    @Before
    public void setUp() throws Exception {
        // A stub is started for each test and stopped in tearDown.
        stub = StubHost.start();
        stub.addAccount(PHONE, PASSWORD);
        // Logs in through the screen itself, so the later order requests run after a real login
        // reply from the stub.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.loginCtv.setText(PHONE);
        login.loginPwdCtv.setText(PASSWORD);
        login.cbAgreement.setChecked(true);
        click(login.loginTv);
        // The web home being the next started screen is the only check that the login went
        // through.
        assertEquals(CRWebviewActivity.class.getName(), next(login).getComponent().getClassName());
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    /** Runs the main looper, its clock keeping pace, until the condition holds (10 s at most). */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // `held` keeps the result of the last check made in the loop condition, so the assertion
        // reports that check without calling the supplier again.
        boolean held = false;
        for (int i = 0; i < 500 && !(held = done.getAsBoolean()); i++) {
            // Each round moves the looper clock 20 ms, and the real 20 ms sleep lets OkHttp's own
            // threads deliver. 500 rounds give 10 s of looper time at most.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue("not in time", held);
    }

    /** Lets posted work and animations start, then waits until every reply has reached the screens. */
    private static void settle() throws InterruptedException {
        // A full second of looper time runs delayed posts and animations first, so any request
        // they start is already counted by the dispatcher below.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Dispatcher calls = HttpClient.getInstance().client.dispatcher();
        // Zero running plus zero queued calls means every response has been received. Its
        // callbacks may still be posted to the main thread, and the final idle runs them.
        await(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        ShadowLooper.idleMainLooper();
    }

    private static void click(View view) throws InterruptedException {
        view.performClick();
        settle();
    }

    private static Intent next(Activity from) throws InterruptedException {
        // A one-element array lets the lambda hand back the intent it polled.
        // `getNextStartedActivity` removes what it returns, so each call yields a later start.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    private String order(boolean ticket, String price, String day) {
        // Every order is placed at 10:00:00 on the given day; the stub's order number is returned
        // for later assertions.
        return stub.addOrder(PHONE, ticket, CARD, price, day + " 10:00:00");
    }

    /** The order list as the home menu's order entry opens it, its first page loaded. */
    private static OrderActivity openOrders() throws InterruptedException {
        NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
        // The home is built fresh each time, so the list opens through the menu entry rather than
        // by building `OrderActivity` directly.
        click(home.findViewById(R.id.ll_order_query));
        Intent intent = next(home);
        assertEquals(OrderActivity.class.getName(), intent.getComponent().getClassName());
        // The intent the home started is passed on, so the list gets whatever extras the menu put
        // in it.
        OrderActivity list = Robolectric.buildActivity(OrderActivity.class, intent).setup().get();
        settle();
        return list;
    }

    /** The order numbers of the list's rows, top down. */
    private static List<String> rows(OrderActivity list) {
        List<String> numbers = new ArrayList<>();
        // Rows come from the adapter, each view built with no recycled view, so rows scrolled off
        // screen are counted too.
        for (int i = 0; i < list.orderAdapter.getCount(); i++)
            numbers.add(((TextView) list.orderAdapter.getView(i, null, list.order_lv)
                    .findViewById(R.id.item_order_no_tv)).getText().toString());
        return numbers;
    }

    /** Picks year and month in the title's date popup and confirms. */
    private static void pickMonth(OrderActivity list, int year, String month) throws InterruptedException {
        click(list.findViewById(R.id.title_right_tv));
        // Assumes the title tap showed a dialog; the latest one is taken as the date popup.
        Dialog popup = ShadowDialog.getLatestDialog();
        ListView years = popup.findViewById(R.id.pop_year_lv), months = popup.findViewById(R.id.pop_month_lv);
        // Positions are looked up in `DatePickHelper`'s lists. A month is passed as its two-digit
        // string, for example "02".
        years.performItemClick(null, DatePickHelper.yearList.indexOf(String.valueOf(year)), 0);
        months.performItemClick(null, DatePickHelper.monthList.indexOf(month), 0);
        click(popup.findViewById(R.id.pop_confirm));
    }

    /** A finger moving from fromY to toY over the view. */
    private static void drag(View view, float fromY, float toY) throws InterruptedException {
        long t = SystemClock.uptimeMillis();
        // One DOWN at x 100, ten MOVEs 10 ms apart, each a tenth of the way, then UP at 110 ms.
        // For 50 to 700 the first move lands at 50 + 650 × 1/10 = 115. A smaller toY drags upward,
        // which the pull-up helper relies on.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++)
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 100, toY, 0));
        settle();
    }

    /**
     * Pulls the list down until its spinner starts. The spinner tells its end to the layout only from a
     * drawn frame, which Robolectric never draws, so that end is told here.
     */
    private static void pullDown(OrderActivity list) throws Exception {
        // A 650 px downward drag from near the top, enough for the layout to start refreshing, as
        // the next assertion checks.
        drag(list.mRefreshLayout, 50, 700);
        assertTrue(list.mRefreshLayout.isRefreshing());
        for (int i = 0; i < list.mRefreshLayout.getChildCount(); i++) {
            View child = list.mRefreshLayout.getChildAt(i);
            // The spinner is found by its simple class name only. Every child of that name gets
            // `View.onAnimationEnd`, which is called by reflection because it is not public.
            if (child.getClass().getSimpleName().equals("CircleImageView")) {
                Method end = View.class.getDeclaredMethod("onAnimationEnd");
                end.setAccessible(true);
                end.invoke(child);
            }
        }
        settle();
    }

    /** The detail screen the list opens for a row. */
    private static OrderInfoActivity openDetail(OrderActivity list, int position) throws InterruptedException {
        // The position is passed as both position and row id.
        list.order_lv.performItemClick(null, position, position);
        Intent intent = next(list);
        assertEquals(OrderInfoActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(OrderInfoActivity.class, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int shown(Activity a, int id) {
        // Returns the visibility constant, so asserts compare it with `View.VISIBLE` or
        // `View.GONE`.
        return a.findViewById(id).getVisibility();
    }

    @Test
    public void listShowsTheChosenTypeAndMonthOrAnEmptyState() throws Exception {
        // A wallet and a ticket order in the same January. The list first shows only the wallet
        // one, so the default type is wallet.
        String wallet = order(false, "20.00", YEAR + "-01-15");
        String ticket = order(true, "80.00", YEAR + "-01-16");
        OrderActivity list = openOrders();
        assertEquals(List.of(wallet), rows(list));
        // The selector's right side switches the list to ticket orders.
        click(list.orderTs.rightTv);
        assertEquals(List.of(ticket), rows(list));
        // February holds neither order. The empty view replaces the refresh layout, and January
        // brings the row and the layout back.
        pickMonth(list, YEAR, "02");
        assertEquals(View.VISIBLE, list.no_list.getVisibility());
        assertEquals(View.GONE, list.mRefreshLayout.getVisibility());
        pickMonth(list, YEAR, "01");
        assertEquals(List.of(ticket), rows(list));
        assertEquals(View.GONE, list.no_list.getVisibility());
    }

    @Test
    public void typeSelectorReadsAsTheSideTapped() throws Exception {
        OrderActivity list = openOrders();
        click(list.orderTs.rightTv);
        assertEquals(TypeSelector.CheckState.TICKET, list.orderTs.getCheckState());
        click(list.orderTs.leftTv);
        assertEquals(TypeSelector.CheckState.WALLET, list.orderTs.getCheckState());
    }

    @Test
    public void pullDownRefreshesAndPullUpAtTheEndLoadsTheNextPage() throws Exception {
        // Twelve orders in March: the first page holds 10, leaving 2 for page two.
        for (int day = 1; day <= 12; day++)
            order(false, "10.00", String.format("%d-03-%02d", YEAR, day));
        OrderActivity list = openOrders();
        assertEquals(10, rows(list).size());
        // Added after the first load. It shows only after the pull-down, at the top, and the list
        // still holds one page of 10.
        String newest = order(false, "10.00", YEAR + "-03-20");
        pullDown(list);
        assertEquals(10, rows(list).size());
        assertEquals(newest, rows(list).get(0));
        // Scrolls 100 px at a time, at most 50 times, until the last row is visible. The upward
        // drag below has to start at the list's end to load the next page.
        for (int i = 0; i < 50 && list.order_lv.getLastVisiblePosition() < list.order_lv.getCount() - 1; i++)
            list.order_lv.scrollListBy(100);
        drag(list.mRefreshLayout, 400, 300);
        // 13 orders now exist, so the second page adds 3 rows.
        assertEquals(13, rows(list).size());
        drag(list.mRefreshLayout, 400, 300);   // the third page is empty: the rows stay, the loading ends
        assertEquals(13, rows(list).size());
        assertEquals(View.VISIBLE, list.mRefreshLayout.getVisibility());
        assertEquals(View.GONE, list.no_list.getVisibility());
        assertEquals(View.GONE, list.mRefreshLayout.footerView.getVisibility());
    }

    /** Scrolls to the list's end and pulls up there. */
    private static void pullUp(OrderActivity list) throws InterruptedException {
        for (int i = 0; i < 50 && list.order_lv.getLastVisiblePosition() < list.order_lv.getCount() - 1; i++)
            list.order_lv.scrollListBy(100);
        drag(list.mRefreshLayout, 400, 300);
    }

    @Test
    public void aFailedPullUpAsksTheSamePageAgain() throws Exception {
        // Twenty-five orders make pages of 10, 10 and 5.
        for (int day = 1; day <= 25; day++)
            order(false, "10.00", String.format("%d-03-%02d", YEAR, day));
        OrderActivity list = openOrders();
        String server = ApiRequest.serverUrl;
        ApiRequest.serverUrl = "http://127.0.0.1:1/";   // nothing listens there: the request fails
        pullUp(list);
        // The failed pull-up leaves the first page's 10 rows.
        assertEquals(10, rows(list).size());
        ApiRequest.serverUrl = server;
        // With the server restored, the next pull-up brings 20 rows, so the failure did not move
        // the page number on.
        pullUp(list);
        assertEquals(20, rows(list).size());
    }

    @Test
    public void aMonthPickedAfterPagingShowsItsFirstPageAndStaysForRefreshAndPaging() throws Exception {
        // One January order besides twelve March ones. With no month picked, paging reaches all
        // 13, so the list starts unfiltered by month.
        String january = order(false, "10.00", YEAR + "-01-05");
        for (int day = 1; day <= 12; day++)
            order(false, "10.00", String.format("%d-03-%02d", YEAR, day));
        OrderActivity list = openOrders();
        pullUp(list);
        assertEquals(13, rows(list).size());
        // March alone shows its first page of 10 of its 12 orders.
        pickMonth(list, YEAR, "03");
        assertEquals(10, rows(list).size());
        // The pull-down works only from the top, so the list is scrolled back until it cannot
        // scroll up any further.
        for (int i = 0; i < 50 && list.order_lv.canScrollList(-1); i++)
            list.order_lv.scrollListBy(-100);
        pullDown(list);
        pullUp(list);
        // After refresh and paging the list holds exactly March's 12 and not the January order, so
        // the picked month carried over to both requests.
        assertEquals(12, rows(list).size());
        assertFalse(rows(list).contains(january));
    }

    @Test
    public void monthFilterAsksFromTheFirstToTheMonthsLastDay() throws Exception {
        // The nearest year at or below YEAR that divides by 4. For 2025 that is 2025 − 1 = 2024,
        // whose February has a 29th.
        int leap = YEAR - YEAR % 4;
        // First and last days of April and August are in; the days just outside each month (31
        // March, 1 May, 1 September, 1 March of the leap year) must be left out.
        String apr1 = order(false, "1.00", YEAR + "-04-01"), apr30 = order(false, "1.00", YEAR + "-04-30");
        String aug31 = order(false, "1.00", YEAR + "-08-31"), feb29 = order(false, "1.00", leap + "-02-29");
        order(false, "1.00", YEAR + "-03-31");
        order(false, "1.00", YEAR + "-05-01");
        order(false, "1.00", YEAR + "-09-01");
        order(false, "1.00", leap + "-03-01");
        OrderActivity list = openOrders();
        pickMonth(list, YEAR, "04");
        // The 30th is listed above the 1st, so rows come newest first.
        assertEquals(List.of(apr30, apr1), rows(list));
        pickMonth(list, YEAR, "08");
        assertEquals(List.of(aug31), rows(list));
        pickMonth(list, leap, "02");
        assertEquals(List.of(feb29), rows(list));
    }

    @Test
    public void detailShowsTheOrderAndItsTimeline() throws Exception {
        String no = order(false, "30.00", YEAR + "-01-10");
        // The order is marked paid on the stub before the list opens, so the detail shows the
        // payment time and the paid state.
        stub.notifyPaid(no);
        OrderInfoActivity detail = openDetail(openOrders(), 0);
        // A wallet order's detail title is the charge string.
        assertEquals(detail.getString(R.string.qb_charge), text(detail, R.id.title_tv));
        assertEquals("30.00", text(detail, R.id.item_order_money_tv));
        assertEquals(no, text(detail, R.id.item_order_no_tv));
        assertEquals(CARD, text(detail, R.id.item_card_no_tv));
        assertEquals(detail.getString(R.string.wx), text(detail, R.id.item_order_pay_type_tv));
        // The bottom line of the timeline shows the order time as seeded. The top line and the
        // date field show `payTime` from the detail's reply.
        assertEquals(YEAR + "-01-10 10:00:00", text(detail, R.id.bottom_tv));
        assertEquals(View.VISIBLE, shown(detail, R.id.top_tv));
        assertEquals(detail.payTime, text(detail, R.id.top_tv));
        assertEquals(detail.payTime, text(detail, R.id.item_order_date_tv));
    }

    @Test
    public void cancelLeavesTheOrderCancelled() throws Exception {
        String no = order(false, "15.00", YEAR + "-01-10");
        OrderInfoActivity detail = openDetail(openOrders(), 0);
        // For an unpaid order the second button offers cancel.
        assertEquals(detail.getString(R.string.cancle_order), text(detail, R.id.item_order_tv2));
        click(detail.findViewById(R.id.item_order_tv2));
        // After the cancel the stub holds order status "6", and neither action button is shown any
        // more.
        assertEquals("6", stub.order(no).getString("orderStatus"));
        assertEquals(View.GONE, shown(detail, R.id.item_order_tv1));
        assertEquals(View.GONE, shown(detail, R.id.item_order_tv2));
    }

    @Test
    public void continuePayingLeavesTheOrderUnpaidAndSaysSo() throws Exception {
        String no = order(false, "15.00", YEAR + "-01-10");
        OrderInfoActivity detail = openDetail(openOrders(), 0);
        assertEquals(detail.getString(R.string.continu_pay), text(detail, R.id.item_order_tv1));
        click(detail.findViewById(R.id.item_order_tv1));
        Dialog channels = ShadowDialog.getLatestDialog();
        assertTrue(channels.isShowing());
        click(channels.findViewById(R.id.pay_wx));   // no WeChat app answers: the order stays unpaid
        // No toast after the WeChat attempt, and the continue button is still there for another
        // try.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, shown(detail, R.id.item_order_tv1));
        click(detail.findViewById(R.id.item_order_tv1));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.pay_zfb));
        // The second channel's result arrives later, so the test waits for the toast before
        // comparing its text.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // The stub still has payment status "1" and the button still offers to continue paying.
        assertEquals("1", stub.order(no).getString("paymentStatus"));
        assertEquals(detail.getString(R.string.continu_pay), text(detail, R.id.item_order_tv1));
    }

    @Test
    public void rechargeOpensTheRechargeScreenForThePaidOrder() throws Exception {
        String no = order(false, "50.00", YEAR + "-01-10");
        stub.notifyPaid(no);
        OrderInfoActivity detail = openDetail(openOrders(), 0);
        // For a paid order the first button offers a card charge.
        assertEquals(detail.getString(R.string.charge_card), text(detail, R.id.item_order_tv1));
        click(detail.findViewById(R.id.item_order_tv1));
        Intent intent = next(detail);
        assertEquals(EWalletChargeActivity.class.getName(), intent.getComponent().getClassName());
        // The charge screen receives the order number, amount and an `is_fill` flag in the
        // "bundle" extra, and the detail finishes behind it.
        assertEquals(no, intent.getBundleExtra("bundle").getString("orderno"));
        assertEquals("50.00", intent.getBundleExtra("bundle").getString("trade_money"));
        assertTrue(intent.getBundleExtra("bundle").getBoolean("is_fill"));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void refundLeavesTheOrderRefunded() throws Exception {
        String no = order(false, "50.00", YEAR + "-01-10");
        stub.notifyPaid(no);
        OrderInfoActivity detail = openDetail(openOrders(), 0);
        // For a paid order the second button offers a refund, which goes through the confirmation
        // dialog below.
        assertEquals(detail.getString(R.string.refund), text(detail, R.id.item_order_tv2));
        click(detail.findViewById(R.id.item_order_tv2));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirmBtn));
        assertEquals(View.GONE, shown(detail, R.id.item_order_tv2));
        // After the refund the timeline shows the refund time on top with the payment time below
        // it, and the stub has order status "5".
        assertEquals(detail.refundTime, text(detail, R.id.top_tv));
        assertEquals(detail.payTime, text(detail, R.id.middle_tv));
        assertEquals("5", stub.order(no).getString("orderStatus"));
    }

    /** The detail of an order in the given state, as the list hands it over. */
    private static OrderInfoActivity detailOf(String paymentStatus, String orderStatus) {
        // The order is built by hand, so no stub order exists behind this detail; only the two
        // status strings differ between cases. All the times share one string.
        OrderInfoResult order = new OrderInfoResult();
        order.orderNo = "1";
        order.payPrice = order.orderAmt = "10.00";
        order.paymentStatus = paymentStatus;
        order.orderStatus = orderStatus;
        order.orderTime = order.payTime = order.rechargeTime = "2024-01-01 10:00:00";
        Bundle bundle = new Bundle();
        // Nested the way the detail reads it: the order goes under "order" inside the "bundle"
        // extra.
        bundle.putSerializable("order", order);
        Intent intent = new Intent().putExtra("bundle", bundle);
        return Robolectric.buildActivity(OrderInfoActivity.class, intent).setup().get();
    }

    @Test
    public void buttonsFollowTheOrderStatus() {
        // payment status, order status, continue/recharge button, cancel/refund button shown
        String[][] cases = {{"1", "0", "y", "y"}, {"1", "6", "n", "n"}, {"2", "1", "y", "y"},
                {"2", "2", "n", "n"}, {"2", "3", "y", "y"}, {"2", "5", "n", "n"}};
        // Each case builds a new detail screen. The state string in each assert message names the
        // case that did not match.
        for (String[] c : cases) {
            OrderInfoActivity detail = detailOf(c[0], c[1]);
            String state = c[0] + "/" + c[1];
            assertEquals(state, c[2].equals("y") ? View.VISIBLE : View.GONE, shown(detail, R.id.item_order_tv1));
            assertEquals(state, c[3].equals("y") ? View.VISIBLE : View.GONE, shown(detail, R.id.item_order_tv2));
        }
    }

    @Test
    public void failureRepliesShowTheServersMessage() throws Exception {
        order(false, "15.00", YEAR + "-01-10");
        order(true, "80.00", YEAR + "-01-11");
        OrderActivity list = openOrders();
        // an order paid meanwhile can no longer be cancelled: the stub's reason shows
        OrderInfoActivity detail = openDetail(list, 0);
        // The detail was opened for an unpaid order, with cancel offered. Marking it paid on the
        // stub only now makes the cancel request meet a paid order.
        stub.notifyPaid(detail.orderNo);
        click(detail.findViewById(R.id.item_order_tv2));
        assertEquals("订单不可取消", ShadowToast.getTextOfLatestToast());
        // The refused cancel leaves the button visible.
        assertEquals(View.VISIBLE, shown(detail, R.id.item_order_tv2));
        // after the type switch the detail query's key is blank: the stub refuses it, no detail opens
        click(list.orderTs.rightTv);
        list.order_lv.performItemClick(null, 0, 0);
        settle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("不支持的交易"));
        // After the refused query no detail screen was started.
        assertNull(shadowOf(list).getNextStartedActivity());
        ShadowToast.reset();   // tapped again, the order is asked for again
        list.order_lv.performItemClick(null, 0, 0);
        settle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("不支持的交易"));
        // a refused token sends the user to log in again
        AppConfig.token = "expired";
        pullDown(list);
        assertEquals(list.getString(R.string.token_error), ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), next(list).getComponent().getClassName());
    }
}
