package com.cylalix.masclient.mvp.ui;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.cylalix.masclient.StubHost;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import app.card.contract.LoginView;
import app.card.presenter.LoginPresenter;
import app.config.AppConfig;
import app.net.ApiRequest;
import app.net.ResponseListener;
import app.util.NfcConfig;
import stubs.card.TransitCard;
import stubs.server.StubServer;

/** What the card screens' tests share: the stub with a logged-in account, a phone with NFC, a tap of the stand-in card. */
public class CardTestHost {
    public static final String PHONE = "13800000001", CARD = "3104990790000000143", SELECT_PURSE = "00A4040008A000000632010105";

    /** Starts the stub, logs in as the login screen does, and switches the phone's NFC on. */
    static StubServer start() throws Exception {
        // The card's record of commands is static, so it is cleared for each test.
        TransitCard.reset();
        StubServer stub = StubHost.start();
        stub.addAccount(PHONE, "secret1");
        // Any login failure throws, so a bad login fails the test at once.
        LoginPresenter login = new LoginPresenter(new LoginView() {
            public void showFailure(int code, String message) {
                throw new AssertionError(message);
            }

            public void onLoginSuccess() {
            }
        });
        login.userName = login.loginRequest.mobile = PHONE;
        login.loginRequest.password = "secret1";
        // Posts the login request directly, as the login screen would send it.
        ApiRequest.postToServer(ApiRequest.toJson(login.loginRequest), login.loginCallback);
        // The login has finished once the app's token equals the one the stub issued for PHONE.
        await(() -> AppConfig.token.equals(stub.tokenOf(PHONE)));
        nfc(true);
        return stub;
    }

    public static void nfc(boolean on) {
        // The NFC feature is always reported present; only whether it is enabled changes.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(on);
    }

    /** A paid order of the card, opened for the card write as the order details open it, with the card tapped. */
    static <T extends Activity> T paidOrderToWrite(StubServer stub, Class<T> screen, String price) {
        // Monthly tickets and fills differ in the intent keys and in the order kind at the stub.
        boolean ticket = screen == MonthlyTicketActivity.class;
        String orderNo = stub.addOrder(PHONE, ticket, CARD, price, "2024-03-01 08:00:00");
        // Marked paid before the screen opens, as for an order opened from its details.
        stub.notifyPaid(orderNo);
        ActivityController<T> controller = Robolectric.buildActivity(screen, orderIntent(screen, ticket, orderNo, price)).setup();
        tap(controller);
        return controller.get();
    }

    /** The intent the order details open a paid order's card write with. */
    public static Intent orderIntent(Class<?> screen, boolean ticket, String no, String price) {
        Bundle bundle = new Bundle();
        // A ticket order carries "is_order_info" and a card type and pay channel; a fill carries
        // "is_fill" and nulls for both.
        bundle.putBoolean(ticket ? "is_order_info" : "is_fill", true);
        bundle.putString("card_type", ticket ? "101" : null);
        bundle.putString("pay_channel", ticket ? "1" : null);
        bundle.putString("orderno", no);
        bundle.putString("cardno", CARD);
        bundle.putString("trade_money", price);
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("bundle", bundle);
    }

    /** The card is held to the phone: foreground dispatch fills the screen's PendingIntent with the tag. */
    public static void tap(ActivityController<? extends Activity> screen) {
        tap(screen, TransitCard.tag());
    }

    /** A tag is held to the phone. */
    static void tap(ActivityController<? extends Activity> screen, Tag tag) {
        ShadowNfcAdapter adapter = shadowOf(NfcAdapter.getDefaultAdapter(screen.get()));
        // The screen must have enabled foreground dispatch with the app's filters, or a real tap
        // would never reach it.
        assertSame(screen.get(), adapter.getEnabledActivity());
        assertSame(NfcConfig.intentFilters, adapter.getFilters());
        // Copies the intent saved in the screen's PendingIntent and adds the action, tag and ID;
        // newIntent delivers it as onNewIntent.
        screen.newIntent(new Intent(shadowOf(adapter.getIntent()).getSavedIntent()).setAction(NfcAdapter.ACTION_TECH_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_TAG, tag).putExtra(NfcAdapter.EXTRA_ID, tag.getId()));
        ShadowLooper.idleMainLooper();
    }

    static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    public static Object shown(FragmentActivity screen) {
        ShadowLooper.idleMainLooper();
        // Takes the first fragment and throws if the screen has none.
        return screen.getSupportFragmentManager().getFragments().get(0);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 1000 rounds of 20 ms, about 20 seconds, five times as long as CardJobsTest's
        // waitFor.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue("not in time", done.getAsBoolean());
    }

    /** The card's load request for the order, as a card read sends it: the order is then being loaded. */
    public static void loading(boolean ticket, String no) throws Exception {
        boolean[] done = new boolean[1];
        ApiRequest.postToServer(new com.alibaba.fastjson.JSONObject().fluentPut("trans_id", ApiRequest.actionCodes.get(ticket ? "recharge_ticket" : "recharge"))
                .fluentPut("token", AppConfig.token).fluentPut("mobilePhone", PHONE).fluentPut("orderNo", no).fluentPut("aliascardno", CARD)
                .fluentPut("rloadicc", "1A2B3C4D").fluentPut("mac1", "5E6F7A8B").toJSONString(), new ResponseListener() {
            @Override
            public void onSuccess(org.json.JSONObject response) {
                done[0] = true;
            }

            @Override
            public void onError(int code, String message) {
                // An error reply throws instead of setting done, so the await below then fails for
                // time.
                throw new AssertionError(message);
            }
        });
        await(() -> done[0]);
    }
}
