/*
 * Exercises the service point screens against the stub. `seed` adds three points, the web home's
 * JavaScript bridge object opens the map, and the tests follow started intents by hand into the
 * map and list activities, tapping markers, rows and the navigation button. Navigation is checked
 * on the intent aimed at the AMap app's package and on its route query parameters.
 * `ShadowAMapLocationClient.live` holds the location clients still open, so tests count it after
 * taps and after destroy. The presenter is also driven directly with an anonymous view, and the
 * last test points its URL at a path the stub does not serve to get failure replies.
 */
package com.cylalix.masclient.mvp.ui.chinarow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps2d.model.LatLng;
import com.cylalix.masclient.R;
import com.cylalix.masclient.StubHost;
import com.cylalix.masclient.mvp.bean.NetServiceBean;
import com.cylalix.masclient.utils.jstojava.JsToJava;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.card.contract.service.ServiceListView;
import app.card.presenter.NearbyCardPresenter;
import app.config.AppConfig;
import stubs.location.ShadowAMapLocationClient;
import stubs.server.StubServer;

/** The service points from the H5 home's bridge: the map with its markers, the list, navigation. */
@RunWith(RobolectricTestRunner.class)
public class ServicePointsTest {
    /**
     * The point the map taps and the navigation asserts aim at. It is also the location given to
     * the presenter test.
     */
    private static final double NORTH_LAT = 31.672, NORTH_LNG = 118.512;

    private StubServer stub;

    @Before
    public void setUp() throws IOException {
        stub = StubHost.start();
        // `live` is static and outlives a test, so it is emptied here and every count starts from
        // zero.
        ShadowAMapLocationClient.live.clear();
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    /** Three points: one far, one at the app's default position, one about 800 m away. */
    private void seed() {
        stub.addServicePoint("东站网点", "东路1号", "1", 31.700, 118.540);
        // Placed at `AppConfig`'s default position, so this point is the nearest as long as that
        // default is used.
        stub.addServicePoint("中心网点", "中路2号", "1", AppConfig.latitude, AppConfig.longitude);
        stub.addServicePoint("北站网点", "北路3号", "1", NORTH_LAT, NORTH_LNG);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds, about 4 s of real time. `idleMainLooper()` with no argument runs only
        // what is due and does not move the looper clock.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue("no reply in time", done.getAsBoolean());
    }

    private static CRWebviewActivity home() {
        return Robolectric.buildActivity(CRWebviewActivity.class).setup().get();
    }

    private static JsToJava bridge(CRWebviewActivity home) {
        // The bridge is whatever object the home registered under the name "android". Calling its
        // methods stands in for the page's script.
        return (JsToJava) shadowOf(home.wvChinarow).getJavascriptInterface("android");
    }

    private static <T extends Activity> T follow(Activity from, Class<T> screen) {
        // Idles first, so a start posted to the looper has happened before the shadow is asked.
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** The route the code opens in the AMap app, checked for its destination. */
    private static void assertNavigatesTo(Activity from, double lat, double lng) {
        ShadowLooper.idleMainLooper();
        Intent nav = shadowOf(from).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", nav.getPackage());
        Uri route = nav.getData();
        // The start latitude must be the app's default latitude, which these tests never change.
        assertEquals(String.valueOf(AppConfig.latitude), route.getQueryParameter("slat"));
        assertEquals(String.valueOf(lat), route.getQueryParameter("dlat"));
        assertEquals(String.valueOf(lng), route.getQueryParameter("dlon"));
    }

    @Test
    public void mapShowsTheNearestPointThenATappedMarkerAndNavigatesThere() throws Exception {
        seed();
        CRWebviewActivity home = home();
        // `goActivity` with 2 is the bridge call that, as `follow` checks, starts the map screen.
        bridge(home).goActivity(2);
        NetAddressMapActivity map = follow(home, NetAddressMapActivity.class);
        await(() -> !map.netServices.isEmpty());
        // With the default position, the point at that position is the nearest and is shown first.
        assertEquals("中心网点", map.tvNetName.getText().toString());
        // The marker's pixel position comes from the map's own projection; the tap lands 5 px
        // above that point.
        Point at = map.aMap.getProjection().toScreenLocation(new LatLng(NORTH_LAT, NORTH_LNG));
        long t = SystemClock.uptimeMillis();
        map.mapNet.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at.x, at.y - 5, 0));
        map.mapNet.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at.x, at.y - 5, 0));
        // Half a second of looper time lets the tap's handling and any delayed marker callback run
        // before the panel is read.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals("北站网点", map.tvNetName.getText().toString());
        assertEquals("北路3号", map.tvNetAddress.getText().toString());
        map.llNav.performClick();
        assertNavigatesTo(map, NORTH_LAT, NORTH_LNG);
    }

    @Test
    public void listShowsThePointsNearestFirstAndNavigatesToATappedOne() throws Exception {
        seed();
        CRWebviewActivity home = home();
        bridge(home).pushToNet();
        NetAddressMapActivity map = follow(home, NetAddressMapActivity.class);
        // The list is opened from the map title's right-hand text, as a user would.
        map.ctvNetList.title_right_tv.performClick();
        NetAddressListActivity list = follow(map, NetAddressListActivity.class);
        await(() -> list.rvNetAddress.getChildCount() == 3);
        // Expected order by distance from the default position: the point there, then the one
        // about 800 m away, then the far one.
        String[] names = {"中心网点", "北站网点", "东站网点"};
        for (int i = 0; i < 3; i++) {
            TextView name = list.rvNetAddress.getChildAt(i).findViewById(R.id.tv_net_name);
            assertEquals(names[i], name.getText().toString());
        }
        list.rvNetAddress.getChildAt(1).performClick();
        assertNavigatesTo(list, NORTH_LAT, NORTH_LNG);
    }

    @Test
    public void listTapsLeaveOneLocationClientWhichTheListReleasesAtDestroy() throws Exception {
        seed();
        // Built directly, not through the map, so every location client it opens is counted.
        ActivityController<NetAddressListActivity> screen = Robolectric.buildActivity(NetAddressListActivity.class).setup();
        NetAddressListActivity list = screen.get();
        await(() -> list.rvNetAddress.getChildCount() == 3);
        list.rvNetAddress.getChildAt(1).performClick();
        assertNavigatesTo(list, NORTH_LAT, NORTH_LNG);
        list.rvNetAddress.getChildAt(2).performClick();
        assertNavigatesTo(list, 31.700, 118.540);
        // Two navigation taps leave a single live client, so the second tap does not add another.
        assertEquals(1, ShadowAMapLocationClient.live.size());
        screen.pause().stop().destroy();
        assertTrue(ShadowAMapLocationClient.live.isEmpty());
    }

    @Test
    public void mapReleasesTheLocationClientItOpensWithAtDestroy() {
        // The map opens its location client at creation only when location permissions are
        // granted, hence the count of 1 below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<NetAddressMapActivity> screen = Robolectric.buildActivity(NetAddressMapActivity.class).setup();
        assertEquals(1, ShadowAMapLocationClient.live.size());
        screen.pause().stop().destroy();
        assertTrue(ShadowAMapLocationClient.live.isEmpty());
    }

    @Test
    public void navigationTapsLeaveOneLocationClientBesidesTheMapsOwn() throws Exception {
        seed();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        NetAddressMapActivity map = Robolectric.buildActivity(NetAddressMapActivity.class).setup().get();
        await(() -> !map.netServices.isEmpty());
        // With no marker tapped, each tap navigates to the shown point, the one at the default
        // position.
        for (int i = 0; i < 3; i++) {
            map.llNav.performClick();
            assertNavigatesTo(map, AppConfig.latitude, AppConfig.longitude);
        }
        // Three taps end with two clients: the map's own and one for navigation.
        assertEquals(2, ShadowAMapLocationClient.live.size());
    }

    @Test
    public void presenterAsksForThePointsAroundTheGivenLocation() throws Exception {
        seed();
        List<NetServiceBean> got = new ArrayList<>();
        new NearbyCardPresenter(new ServiceListView() {
            @Override
            public void showServices(List<NetServiceBean> services) {
                got.addAll(services);
            }

            @Override
            public void showError(String message) {
                // Turns an error reply into a thrown `AssertionError` instead of leaving `got`
                // empty.
                throw new AssertionError(message);
            }
        }).fetchServicePoints(NORTH_LAT, NORTH_LNG);
        await(() -> !got.isEmpty());
        assertEquals("北站网点", got.get(0).getCname());
        // Asked around the north point, that point comes first with distance "0", and the central
        // one comes next.
        assertEquals("0", got.get(0).getDistance());
        assertEquals("中心网点", got.get(1).getCname());
    }

    @Test
    public void emptyAndFailedRepliesShowOnMapAndList() throws Exception {
        // Nothing is seeded, so both screens get an empty reply; the list hides its rows and shows
        // the empty view.
        NetAddressMapActivity map = Robolectric.buildActivity(NetAddressMapActivity.class).setup().get();
        NetAddressListActivity list = Robolectric.buildActivity(NetAddressListActivity.class).setup().get();
        await(() -> "获取数据为空".equals(ShadowToast.getTextOfLatestToast()) && list.llEmpty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.rvNetAddress.getVisibility());

        // Swaps the path of the stub's own URL for one it does not serve, so the next requests get
        // the not-found reply and its toast.
        NearbyCardPresenter.servicePointUrl = stub.servicePointUrl().replace("/card/around", "/card/none");
        String notFound = "找不到服务器，请稍后再试！";
        // Cleared before each request, so `await` can only match a toast that request raised.
        ShadowToast.reset();
        map.netPresenter.fetchServicePoints(AppConfig.latitude, AppConfig.longitude);
        await(() -> notFound.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        list.netPresenter.fetchServicePoints(AppConfig.latitude, AppConfig.longitude);
        await(() -> notFound.equals(ShadowToast.getTextOfLatestToast()));
    }
}
