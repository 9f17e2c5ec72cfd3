package com.cylalix.masclient.mvp.ui;

import static com.cylalix.masclient.mvp.ui.CardTestHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.cylalix.masclient.R;
import com.cylalix.masclient.mvp.fragment.ReadCardBalanceFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import app.net.HttpClient;
import okhttp3.Dispatcher;
import stubs.card.TransitCard;
import stubs.server.StubServer;

/** Reading the card: the balance query, and the card test screen's order and load. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TransitCard.class)
public class CardReadTest {
    private StubServer stub;

    @Before
    public void setUp() throws Exception {
        // Clears the card's received commands, logs in and switches NFC on.
        stub = start();
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    /** The balance read sends SELECT of the e-purse, then the blank balance command, which fails: the read page stays. */
    @Test
    public void balanceQueryReadsUntilTheBlankBalanceCommand() throws Exception {
        ActivityController<BalanceQueryActivity> screen = Robolectric.buildActivity(BalanceQueryActivity.class).setup();
        // NFC is on, so no dialog is shown at opening.
        assertNull(ShadowDialog.getLatestDialog());
        tap(screen);
        // The second command is recorded as "null", the blank balance command.
        await(() -> TransitCard.received.size() == 2);
        assertEquals(Arrays.asList(SELECT_PURSE, "null"), TransitCard.received);
        assertTrue(shown(screen.get()) instanceof ReadCardBalanceFragment);
    }

    /** The test order is made at the stub; the load sends INITIALIZE FOR LOAD without its blank header, which the card refuses. */
    @Test
    public void testScreenOrdersAndStopsAtTheBlankInitializeHeader() throws Exception {
        ActivityController<TestQbActivity> screen = Robolectric.buildActivity(TestQbActivity.class).setup();
        tap(screen);
        click(screen.get().findViewById(R.id.bt));
        await(() -> TransitCard.received.size() == 2);
        assertEquals(Arrays.asList(SELECT_PURSE, "000003E8210010000001"), TransitCard.received);
    }

    /** A load of 2.10 yuan asks the card for 210 cents (00D2), not one cent less. */
    @Test
    public void testScreenLoadsTheAmountInWholeCents() throws Exception {
        ActivityController<TestQbActivity> screen = Robolectric.buildActivity(TestQbActivity.class).setup();
        // Set before the tap, so the order is made for this amount.
        screen.get().rechargePrice = "2.10";
        tap(screen);
        click(screen.get().findViewById(R.id.bt));
        await(() -> TransitCard.received.size() == 2);
        assertEquals(Arrays.asList(SELECT_PURSE, "000000D2210010000001"), TransitCard.received);
    }

    /** Before a card is held to the phone the button makes no order. */
    @Test
    public void testScreenMakesNoOrderBeforeACardIsRead() throws Exception {
        TestQbActivity screen = Robolectric.buildActivity(TestQbActivity.class).setup().get();
        click(screen.findViewById(R.id.bt));
        // Waits until no HTTP call is running or queued, so a late order would already have
        // reached the stub.
        Dispatcher calls = HttpClient.getInstance().client.dispatcher();
        await(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        assertNull(stub.order("10001"));   // the stub's first order number
    }

    /** NFC switched off: the screen says so, and its button leads to the NFC settings. */
    @Test
    public void nfcOffIsShownWithTheWayToTheSettings() {
        // Switched off before the screen is built, so its check at opening finds NFC off.
        nfc(false);
        BalanceQueryActivity screen = Robolectric.buildActivity(BalanceQueryActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("NFC功能未开启，\n请前往设置中心开启NFC功能", ((TextView) dialog.findViewById(R.id.msgText)).getText().toString());
        click(dialog.findViewById(R.id.confirmBtn));
        assertEquals("android.settings.NFC_SETTINGS", shadowOf(screen).getNextStartedActivity().getAction());
    }
}
