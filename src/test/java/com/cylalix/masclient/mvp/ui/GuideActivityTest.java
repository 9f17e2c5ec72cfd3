/*
 * Checks the app's start path under Robolectric. The package's launch intent must name
 * GuideActivity, the guide's enter control stays hidden until its pager reaches the second page,
 * and clicking that control starts LoginActivity.
 */
package com.cylalix.masclient.mvp.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.cylalix.masclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import androidx.viewpager.widget.ViewPager;

/** The start's path: the launcher shows the guide, whose last page offers the way to log in. */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void launcherShowsTheGuideWhoseLastPageOpensLogin() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher entry is resolved from the manifest, so this fails if another activity
        // takes the launcher filter.
        assertEquals(GuideActivity.class.getName(), launcher.getComponent().getClassName());
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, launcher).setup().get();
        View enter = guide.findViewById(R.id.guide_tv);
        // On the first page the enter control is gone; only turning to page 1 shows it.
        assertEquals(View.GONE, enter.getVisibility());
        ((ViewPager) guide.findViewById(R.id.guide_vp)).setCurrentItem(1);
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();
        // The click's start may be posted, so the looper runs before the started intent is read.
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
