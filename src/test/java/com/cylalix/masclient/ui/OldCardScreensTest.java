package com.cylalix.masclient.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.cylalix.masclient.R;
import com.cylalix.masclient.StubHost;
import com.cylalix.masclient.fragment.ReadCardBalanceFragment;
import com.cylalix.masclient.mvp.bean.CardBean;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import app.config.AppConfig;
import stubs.card.TransitCard;
import stubs.server.StubServer;

/**
 * What only the other version's card screens do: the bind screen's upper-cased ID suffix, the card lists' pull-up
 * load-more and card tap, the balance query's read of a tapped card, and its home tab's news rows.
 */
@RunWith(RobolectricTestRunner.class)
public class OldCardScreensTest {
    private static final String PHONE = "13800000001";
    private StubServer stub;

    @Before
    public void setUp() throws Exception {
        stub = StubHost.start();
        stub.addAccount(PHONE, "abc123");
        stub.addCard("3104990790000000143", "张三", "11010519491231002X");
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    @Test
    public void bindScreenUpperCasesTheIdSuffixAndBindsTheCard() throws Exception {
        login();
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
        ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS);
        long t = SystemClock.uptimeMillis();
        list.pullRefreshList.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 1000, 0));
        list.pullRefreshList.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 600, 0));
        list.pullRefreshList.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 600, 0));
        assertEquals(2, list.pageIndex);
        waitFor(() -> list.cardList.size() == 2);
        assertEquals(2, list.pullRefreshList.getRefreshableView().getAdapter().getCount());
    }

    @Test
    public void cityCardListOpensTheTappedCardsDetail() throws Exception {
        login();
        bindCard("11010519491231002X");
        CityCardListManageActivity list = Robolectric.buildActivity(CityCardListManageActivity.class).setup().get();
        waitFor(() -> list.cardList.size() == 1);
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
        TransitCard.reset();
        CardTestHost.nfc(true);
        ActivityController<BalanceQueryActivity> screen = Robolectric.buildActivity(BalanceQueryActivity.class).setup();
        CardTestHost.tap(screen);
        CardTestHost.await(() -> TransitCard.received.size() == 2);
        assertEquals(Arrays.asList(CardTestHost.SELECT_PURSE, "null"), TransitCard.received);
        assertTrue(CardTestHost.shown(screen.get()) instanceof ReadCardBalanceFragment);
    }

    @Test
    public void homeTabsNewsRowOpensTheLinkPageWithTheAddressWhole() throws Exception {
        String address = "http://127.0.0.1/news/1.html?id=1&from=app";
        stub.addNews("title", "text", "", address);
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView news = main.findViewById(R.id.news_list);
        waitFor(() -> news.getAdapter() != null);
        news.performItemClick(null, 0, 0);
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(H5LinkActivity.class.getName(), link.getComponent().getClassName());
        H5LinkActivity page = Robolectric.buildActivity(H5LinkActivity.class, link).setup().get();
        assertEquals(address, shadowOf(page.webView).getLastLoadedUrl());
    }

    /** Logs in through the other version's login screen. */
    private void login() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.loginCtv.setText(PHONE);
        login.loginPwdCtv.setText("abc123");
        login.loginTv.performClick();
        waitFor(() -> stub.tokenOf(PHONE) != null && stub.tokenOf(PHONE).equals(AppConfig.message));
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
        waitFor(() -> stub.lastCode(PHONE) != null && !((TextView) bind.findViewById(R.id.sendCodeTv)).isEnabled());
        bind.codeEdt.setText(stub.lastCode(PHONE));
        bind.confirmBt.performClick();
        ShadowLooper.idleMainLooper();
        waitFor(bind::isFinishing);
        return bind;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }
}
