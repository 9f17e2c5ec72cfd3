package com.cylalix.masclient.mvp.ui;

import static com.cylalix.masclient.mvp.ui.CardTestHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.nfc.Tag;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.cylalix.masclient.R;
import com.cylalix.masclient.mvp.fragment.ChargeFailFragment;
import com.cylalix.masclient.mvp.fragment.OnlinePayDiscountFragment;
import com.cylalix.masclient.mvp.fragment.OnlinePayFragment;
import com.cylalix.masclient.mvp.fragment.ReadCardDiscountFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import app.card.presenter.PaymentPresenter;
import base.util.common.res.AppUtils;
import stubs.card.TransitCard;
import stubs.server.StubServer;

/** The e-wallet recharge: amount, order, payment, then the card write. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TransitCard.class)
public class EWalletChargeActivityTest {
    private StubServer stub;

    @Before
    public void setUp() throws Exception {
        stub = start();
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    /** Under 20 yuan is refused; 50 is ordered and paid with Alipay, which answers unpaid; a paid order's write stops at the first blank read. */
    @Test
    public void orderIsPaidUnpaidAndAPaidOrdersWriteStopsAtTheCardRead() throws Exception {
        // Pressing charge before any amount is picked is refused with the amount-format message,
        // the same one a bad typed amount gets.
        EWalletChargeActivity screen = Robolectric.buildActivity(EWalletChargeActivity.class).setup().get();
        click(screen.findViewById(R.id.charge_at_once_Bt));
        assertEquals(AppUtils.getString(R.string.money_format), toast());
        ((GridView) screen.findViewById(R.id.money_gv)).performItemClick(null, 3, 3);
        click(screen.findViewById(R.id.zfb_rl));
        click(screen.findViewById(R.id.charge_at_once_Bt));
        // The stub's Alipay reports the order unpaid, so the screen shows this failure toast and
        // stays on the payment page.
        await(() -> "支付失败".equals(toast()));
        JSONObject order = stub.order(screen.onlinePayPresenter.payData);
        // Alipay (zfb_rl) is recorded as paymentType "2"; the unpaid order keeps paymentStatus
        // "1".
        assertEquals(Arrays.asList("50", "2", "1"), Arrays.asList(order.getString("orderAmt"), order.getString("paymentType"), order.getString("paymentStatus")));
        assertTrue(shown(screen) instanceof OnlinePayFragment);

        // The paid order's write stops at the first card command, so the card has received exactly
        // the purse selection and one "null" entry.
        paidOrderToWrite(stub, EWalletChargeActivity.class, "50");
        assertEquals(Arrays.asList(SELECT_PURSE, "null"), TransitCard.received);
        assertEquals("卡片读取异常", toast());
    }

    /** The card's discounts come from the stub; the one picked sets the amounts and the price; the 1000 yuan cap holds. */
    @Test
    public void discountSelection() throws Exception {
        // The last argument lists amount,price pairs separated by "|"; picking YH2 below yields
        // the order 30 paid at 27.
        stub.addDiscount("YH1", "1", CARD, "满100减10", "50,48|100,90");
        stub.addDiscount("YH2", "1", CARD, "九折", "30,27");
        EWalletChargeActivity screen = Robolectric.buildActivity(EWalletChargeActivity.class).setup().get();
        click(screen.findViewById(R.id.discount_charge_iv));
        assertTrue(shown(screen) instanceof ReadCardDiscountFragment);
        // what the discount read hands over (the read itself stops at the card's blank commands)
        screen.showCardData("950.00", CARD, "12345678", false, new ArrayList<>(), "5", "3650", "101", null);
        await(() -> shown(screen) instanceof OnlinePayDiscountFragment);
        OnlinePayDiscountFragment page = (OnlinePayDiscountFragment) shown(screen);
        assertEquals(CARD, page.mOnlinePayCardNoTv.getText().toString());
        // Grid position 1 takes the 950.00 balance past the cap, so charging is refused before any
        // order is made.
        page.mMoneyGv.performItemClick(null, 1, 1);
        click(page.mChargeAtOnceTv);
        assertEquals(AppUtils.getString(R.string.money_max_1000), toast());
        click(page.discountBtn);
        ((ListView) page.discountPopup.getContentView()).performItemClick(null, 1, 1);
        click(page.getView().findViewById(R.id.zfb_rl));
        click(page.mChargeAtOnceTv);
        await(() -> "支付失败".equals(toast()));
        JSONObject order = stub.order(screen.onlinePayPresenter.payData);
        // The order carries the discount's pair: orderAmt is the face value and payPrice what is
        // paid.
        assertEquals(Arrays.asList("30", "27"), Arrays.asList(order.getString("orderAmt"), order.getString("payPrice")));
    }

    /** After the write read: a foreign city or a balance over 1000 yuan is refused; a card that refuses the credit rolls the load back. */
    @Test
    public void writeStepChecksAndRollBack() throws Exception {
        EWalletChargeActivity screen = paidOrderToWrite(stub, EWalletChargeActivity.class, "50");
        // what the write read hands over (the read itself stops at the card's blank commands)
        screen.onCardRead(CARD, "12345678", null, "5", "3651", "101", "20371231", "000009C4", "0005", "1A2B3C4D", "5E6F7A8B");
        assertEquals(AppUtils.getString(R.string.error_card), toast());
        // This read differs from the accepted one only in its balance, and that balance alone
        // brings the 1000 yuan cap message.
        screen.onCardRead(CARD, "12345678", null, "5", "3650", "101", "20371231", "000186A0", "0005", "1A2B3C4D", "5E6F7A8B");
        assertEquals(AppUtils.getString(R.string.money_max_1000), toast());
        screen.onCardRead(CARD, "12345678", null, "5", "3650", "101", "20371231", "000009C4", "0005", "1A2B3C4D", "5E6F7A8B");
        await(() -> shown(screen) instanceof ChargeFailFragment);
        // The last command sent is the credit the card refused; the rollback follows it.
        String credit = TransitCard.received.get(TransitCard.received.size() - 1);
        assertTrue(credit, credit.startsWith("805200000B"));
        // After the rollback the stub holds the order with this status.
        assertEquals("3", stub.order(screen.orderNo).getString("orderStatus"));
    }

    /** A tag that is no ISO-DEP card, held to the discount read: nothing is read and the read page stays. */
    @Test
    public void discountReadIgnoresATagThatIsNoIsoDepCard() throws Exception {
        ActivityController<EWalletChargeActivity> controller = Robolectric.buildActivity(EWalletChargeActivity.class).setup();
        click(controller.get().findViewById(R.id.discount_charge_iv));
        // The mock tag offers NFC-A only, so the ISO-DEP read never starts and no command is sent.
        tap(controller, Tag.createMockTag(new byte[]{4, 1, 2, 3}, new int[]{TagTechnology.NFC_A}, new Bundle[]{new Bundle()}, 0L));
        assertTrue(TransitCard.received.isEmpty());
        assertTrue(shown(controller.get()) instanceof ReadCardDiscountFragment);
    }

    /** The screen closed without a WeChat payment: its payment presenter no longer listens for WeChat results. */
    @Test
    public void closedScreensPaymentPresenterStopsListening() {
        ActivityController<EWalletChargeActivity> controller = Robolectric.buildActivity(EWalletChargeActivity.class).setup();
        PaymentPresenter presenter = controller.get().onlinePayPresenter;
        // The presenter registers on the default EventBus while the screen is open; destroying the
        // screen must unregister it, or it would be held and would receive later WeChat results.
        assertTrue(EventBus.getDefault().isRegistered(presenter));
        controller.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(presenter));
    }

    /** An amount typed with a decimal point is refused with the amount rule's message. */
    @Test
    public void typedAmountThatIsNoWholeNumberIsRefused() {
        EWalletChargeActivity screen = Robolectric.buildActivity(EWalletChargeActivity.class).setup().get();
        GridView amounts = screen.findViewById(R.id.money_gv);
        // The grid's last item switches to the typed-amount field.
        amounts.performItemClick(null, amounts.getCount() - 1, amounts.getCount() - 1);
        ((EditText) screen.findViewById(R.id.ed_input_money)).setText("2.5");
        click(screen.findViewById(R.id.charge_at_once_Bt));
        assertEquals(AppUtils.getString(R.string.money_format), toast());
    }

    /** A key other than back, such as a volume key, leaves the screen open; a finished request hides the loading dialog. */
    @Test
    public void otherKeysKeepTheScreenAndHideLoadingHides() {
        EWalletChargeActivity screen = Robolectric.buildActivity(EWalletChargeActivity.class).setup().get();
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertFalse(screen.isFinishing());
        screen.showLoading(AppUtils.getString(R.string.loading));
        screen.hideLoading();
        // ShadowDialog returns the last dialog created, here the loading dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back, unlike other keys, finishes the screen.
        assertTrue(screen.isFinishing());
    }
}
