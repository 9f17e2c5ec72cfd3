package com.cylalix.masclient.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.cylalix.masclient.R;
import com.cylalix.masclient.StubHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import app.config.AppConfig;
import stubs.server.StubServer;

/** What only the other version's card screens do: the bind screen's upper-cased ID suffix, the card list's pull-up load-more. */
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
