/*
 * Robolectric tests of HomeActivity's first-run guide and its update check, each against a stub
 * server that setUp starts and tearDown stops. The guide test drains the main looper, checks that
 * the first guide hangs on the window's decor view around the settings icon and that a click swaps
 * in the second guide, then expects a fresh activity to build no guide.
 */
package com.cylalix.masclient.ui.newui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.cylalix.masclient.StubHost;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.util.CryptoUtils;
import stubs.server.StubServer;

/** What only the other version's home screen does: the first-run two-step guide over the window, its update offer. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private StubServer stub;

    @Before
    public void setUp() throws Exception {
        stub = StubHost.start();
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    @Test
    public void firstRunGuidesFromTheSettingsIconToTheMenuOnce() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Runs the work queued during setup, after which the guide is expected to be attached.
        ShadowLooper.idleMainLooper();
        View decor = home.getWindow().getDecorView();
        // The flag is already false after the first showing, and the last assertion relies on that
        // stored value.
        assertFalse(CryptoUtils.getBooleanPreference(home, "showGuide"));
        assertSame(decor, home.firstGuide.getParent());
        // the circle is round the settings icon, its picture left of the centre and below the circle
        int[] at = new int[2];
        home.mHomeSettingIcon.getLocationInWindow(at);
        // The centre is taken in window coordinates: an icon at x 20 with width 48 gives centerX
        // 20 + 24 = 44.
        assertEquals(at[0] + home.mHomeSettingIcon.getWidth() / 2, home.firstGuide.centerX);
        assertEquals(at[1] + home.mHomeSettingIcon.getHeight() / 2, home.firstGuide.centerY);
        View picture = home.firstGuide.customGuideView;
        assertEquals(home.firstGuide.centerX, (int) picture.getX() + picture.getWidth());
        // The picture's right edge sits on the circle centre and its top on the circle's lower
        // edge, so centerY 100 with radius 30 puts its top at 130.
        assertEquals(home.firstGuide.centerY + home.firstGuide.radius, (int) picture.getY());

        home.firstGuide.performClick();
        // The looper is drained after the first click because the second guide is expected only
        // once queued work runs.
        ShadowLooper.idleMainLooper();
        assertNull(home.firstGuide.getParent());
        assertSame(decor, home.secondGuide.getParent());
        home.secondGuide.performClick();
        assertNull(home.secondGuide.getParent());

        // A second activity reads the stored flag and so never creates a first guide.
        assertNull(Robolectric.buildActivity(HomeActivity.class).setup().get().firstGuide);
    }

    /** This build is 1.0: an older major with a higher minor (0.5.0) is no update, a higher minor (1.1.0) is. */
    @Test
    public void updateIsOfferedOnlyForANewerVersion() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.checkUpdate(new JSONObject().put("version_number", "0.5.0"));
        assertFalse(home.needUpdate);
        home.checkUpdate(new JSONObject().put("version_number", "1.1.0"));
        assertTrue(home.needUpdate);
    }
}
