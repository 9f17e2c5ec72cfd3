package com.cylalix.masclient.mvp.ui;

import static com.cylalix.masclient.mvp.ui.CardTestHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cylalix.masclient.R;
import com.cylalix.masclient.mvp.fragment.MonthlyTicketPayDiscountFragment;
import com.cylalix.masclient.mvp.fragment.MonthlyTicketPayFragment;
import com.cylalix.masclient.mvp.fragment.ReadCardDiscountFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collections;

import app.card.contract.TicketView;
import app.config.AppConfig;
import app.card.presenter.NfcCardPresenter;
import app.nfc.card.NfcCardOperator;
import base.util.common.res.AppUtils;
import stubs.card.TransitCard;
import stubs.server.StubServer;

/** The monthly ticket: card class, months, order, payment, then the card write. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TransitCard.class)
public class MonthlyTicketActivityTest {
    /** The ticket file as the card holds it: header, January 2024, four empty slots, then the status word. */
    private static final String TICKET_FILE = "0080000000001000000000365030303337353001" + "07D0006400000001" + "20991231" + "2024010078"
            + "00".repeat(20) + "9000";
    private StubServer stub;

    @Before
    public void setUp() throws Exception {
        stub = start();
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    /**
     * Confirms the most recent dialog, so a dialog with confirmBtn must have just been shown.
     */
    private static void confirm() {
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirmBtn));
    }

    /** A class and three months are ordered for the month due and paid with Alipay (unpaid); a paid order's write stops at the first blank read. */
    @Test
    public void ticketIsOrderedPaidUnpaidAndAPaidOrdersWriteStopsAtTheCardRead() throws Exception {
        MonthlyTicketActivity screen = Robolectric.buildActivity(MonthlyTicketActivity.class).setup().get();
        MonthlyTicketPayFragment page = (MonthlyTicketPayFragment) shown(screen);
        // Charging before a card class is chosen only shows this toast.
        click(page.mChargeAtOnceBt);
        assertEquals("请选择需要充值的卡类型", toast());
        // Grid position 2; the order below records it as card class 101.
        page.cardTypeGv.performItemClick(null, 2, 2);
        click(page.mMonthlyChargeMoney3Tv);
        click(page.getView().findViewById(R.id.zfb_rl));
        click(page.mChargeAtOnceBt);
        // The month charged is the current one up to the 10th and the next one from the 11th. On
        // 10 March the dialog says 3, on 11 March it says 4.
        LocalDate today = LocalDate.now(), due = today.getDayOfMonth() <= 10 ? today : today.plusMonths(1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您现在充值的月份是" + due.getMonthValue(), ((TextView) dialog.findViewById(R.id.msgText)).getText().toString());
        confirm();
        // The Alipay payment ends in the failure toast, and the order stays unpaid.
        await(() -> "支付失败".equals(toast()));
        JSONObject order = stub.order(screen.orderPresenter.payData);
        // The order carries amount 40, class 101, payment type 2 for the Alipay row picked, and
        // payment status 1 (unpaid).
        assertEquals(Arrays.asList("40", "101", "2", "1"), Arrays.asList(order.getString("orderAmt"), order.getString("cardclass"),
                order.getString("paymentType"), order.getString("paymentStatus")));
        assertEquals("360", screen.amount);

        paidOrderToWrite(stub, MonthlyTicketActivity.class, "40");
        // The stub card got one command, logged as "null", before the screen reported a read
        // error.
        assertEquals(Collections.singletonList("null"), TransitCard.received);
        assertEquals("卡片读取异常", toast());
    }

    /** The discount read stops at its first blank command; with what it hands over, a refused class stops, and the class's discounted price is ordered. */
    @Test
    public void discountForTheCardsClass() throws Exception {
        // Per-class price pairs. The class-101 order below must carry 40 and 36, a pair this list
        // holds.
        stub.addDiscount("YT1", "2", CARD, "月票优惠", "18,16|18,16|40,36|45,40|40,36");
        ActivityController<MonthlyTicketActivity> controller = Robolectric.buildActivity(MonthlyTicketActivity.class).setup();
        MonthlyTicketActivity screen = controller.get();
        click(screen.findViewById(R.id.discount_charge_iv));
        tap(controller);
        // The discount read also stops after one blank command and leaves the read fragment
        // showing.
        assertEquals(Collections.singletonList("null"), TransitCard.received);
        assertTrue(shown(screen) instanceof ReadCardDiscountFragment);
        // Class 107 is refused with the no-charge toast, and class 101 moves on to the discounted
        // pay page.
        screen.submitTicketInfo("32", CARD, "12345678", "107", "5", "3650", TICKET_FILE);
        assertEquals(AppUtils.getString(R.string.no_charge_card), toast());
        screen.submitTicketInfo("32", CARD, "12345678", "101", "5", "3650", TICKET_FILE);
        await(() -> shown(screen) instanceof MonthlyTicketPayDiscountFragment);
        MonthlyTicketPayDiscountFragment page = (MonthlyTicketPayDiscountFragment) shown(screen);
        assertEquals(AppUtils.getString(R.string.normal_card), page.mMonthlyCardNameTv.getText().toString());
        click(page.getView().findViewById(R.id.zfb_rl));
        click(page.mChargeAtOnceBt);
        confirm();
        await(() -> "支付失败".equals(toast()));
        JSONObject order = stub.order(screen.orderPresenter.payData);
        assertEquals(Arrays.asList("40", "36"), Arrays.asList(order.getString("orderAmt"), order.getString("payPrice")));
    }

    /** The server answers the write's MAC request without its data: the write is reported failed (the stub refuses, as no load was begun). */
    @Test
    public void macReplyWithoutDataReportsTheWriteFailed() throws Exception {
        MonthlyTicketActivity screen = paidOrderToWrite(stub, MonthlyTicketActivity.class, "40");
        // The reply is handed straight to the presenter's MAC callback, so no network round trip
        // is involved.
        screen.chargePresenter.macCallback.onSuccess(new org.json.JSONObject("{\"result\":\"00\"}"));
        await(() -> "订单不在充值中".equals(toast()));
    }

    /** A ticket file whose first record slot is empty and whose second holds February: the record list is that one record. */
    @Test
    public void recordsAfterAnEmptyFirstSlotAreListedWithoutAnEmptyOne() throws Exception {
        // substring(0, 64) keeps the header pieces (40 + 16 + 8 characters) and drops the January
        // record. An empty slot, February and 15 empty bytes follow, so the file stays 118
        // characters like TICKET_FILE.
        String track = TICKET_FILE.substring(0, 64) + "0000000000" + "2024020078" + "00".repeat(15) + "9000";
        // A presenter with no view, since only its record reading runs here.
        NfcCardPresenter presenter = new NfcCardPresenter((TicketView) null);
        // confirmRecharge is overridden to hand back the file, so readRecordList parses it without
        // a card.
        presenter.nfcCard = new NfcCardOperator(null) {
            @Override
            public String confirmRecharge() {
                return track;
            }
        };
        presenter.readRecordList(5);
        // Only February is listed, and the empty first slot leaves no entry.
        assertEquals("202402", presenter.recordList.toString());
    }

    /** After a write whose outcome was unknown, a card that holds the month written confirms the order with the server. */
    @Test
    public void writeOfUnknownOutcomeIsConfirmedWhenTheCardHoldsTheMonth() throws Exception {
        MonthlyTicketActivity screen = paidOrderToWrite(stub, MonthlyTicketActivity.class, "40");
        // writeCardUnknown marks the last write's outcome as unknown, and pendingDeadline holds
        // the month it wrote. A card file holding 202401 then gets the order confirmed as status
        // 2.
        loading(true, screen.orderNo);
        screen.writeCardUnknown = true;
        AppConfig.pendingDeadline = "202401";
        screen.submitTicketInfo("32", CARD, "12345678", "101", "5", "3650", TICKET_FILE);
        await(() -> "2".equals(stub.order(screen.orderNo).getString("orderStatus")));
    }

    /** A card whose first month slot is empty and whose next three hold past months may still be charged. */
    @Test
    public void threeMonthsAfterAnEmptyFirstSlotLeaveTheChargeOpen() throws Exception {
        // The header plus five 10-character slots (empty, January, February, March, empty) and the
        // status word, again 118 characters.
        String file = TICKET_FILE.substring(0, 64) + "0000000000" + "2024010078" + "2024020078" + "2024030078"
                + "00".repeat(5) + "9000";
        stub.addDiscount("YT1", "2", CARD, "月票优惠", "40,36|40,36|40,36|40,36|40,36");
        MonthlyTicketActivity screen = Robolectric.buildActivity(MonthlyTicketActivity.class).setup().get();
        click(screen.findViewById(R.id.discount_charge_iv));
        screen.submitTicketInfo("32", CARD, "12345678", "101", "5", "3650", file);
        await(() -> shown(screen) instanceof MonthlyTicketPayDiscountFragment);
        MonthlyTicketPayDiscountFragment page = (MonthlyTicketPayDiscountFragment) shown(screen);
        // All three past months count as usable, and the charge stays allowed despite the empty
        // first slot.
        assertEquals("202401,202402,202403", page.usableMonths.toString());
        assertEquals(1, page.chargeAllowed);
    }

    /** The discount picked in the popup, not the first, is the one ordered. */
    @Test
    public void discountPickedInThePopupIsOrdered() throws Exception {
        stub.addDiscount("YT1", "2", CARD, "月票优惠", "40,36|40,36|40,36|40,36|40,36");
        stub.addDiscount("YT2", "2", CARD, "月票特惠", "40,30|40,30|40,30|40,30|40,30");
        MonthlyTicketActivity screen = Robolectric.buildActivity(MonthlyTicketActivity.class).setup().get();
        click(screen.findViewById(R.id.discount_charge_iv));
        screen.submitTicketInfo("32", CARD, "12345678", "101", "5", "3650", TICKET_FILE);
        await(() -> shown(screen) instanceof MonthlyTicketPayDiscountFragment);
        MonthlyTicketPayDiscountFragment page = (MonthlyTicketPayDiscountFragment) shown(screen);
        click(page.discountBtn);
        ((ListView) page.discountPopup.getContentView()).performItemClick(null, 1, 1);
        click(page.getView().findViewById(R.id.zfb_rl));
        click(page.mChargeAtOnceBt);
        confirm();
        await(() -> "支付失败".equals(toast()));
        JSONObject order = stub.order(screen.orderPresenter.payData);
        assertEquals(Arrays.asList("YT2", "30"), Arrays.asList(order.getString("yhno"), order.getString("payPrice")));
    }

    /** A key other than back, such as a volume key, leaves the screen open; back closes it. */
    @Test
    public void onlyBackClosesTheScreen() {
        MonthlyTicketActivity screen = Robolectric.buildActivity(MonthlyTicketActivity.class).setup().get();
        // Sent through dispatchKeyEvent so the screen's key handling runs as for a real key press.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertFalse(screen.isFinishing());
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(screen.isFinishing());
    }
}
