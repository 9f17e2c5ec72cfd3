/*
 * Shows a swipeable onboarding sequence of full-screen images, with a button that appears only on
 * the last page and leads to the login screen. initView relies on the image list and adapter that
 * initData builds. The adapter creates one plain View per page and uses that page's image as its
 * background. Page changes toggle the button's visibility, and a click on it opens LoginActivity
 * and finishes this activity, so back does not return to the guide.
 */
package com.cylalix.masclient.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cylalix.masclient.R;

import app.main.core.mvp.base.BaseActivity;

import app.util.CryptoUtils;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    public ViewPager mGuideVp;
    public TextView mGuideTv;
    public int[] guideImages;
    public GuideAdapter pagerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public void initData() {
        guideImages = new int[] {
                R.mipmap.guide1,
                R.mipmap.guide2,
                R.mipmap.guide3,
                R.mipmap.guide4
        };
        pagerAdapter = new GuideAdapter();
    }

    @Override
    public void initView() {
        if (CryptoUtils.getBooleanPreference(this, "")) {
            CryptoUtils.saveBooleanPreference(this, "", false);
        }
        mGuideVp.setAdapter(pagerAdapter);
        mGuideVp.addOnPageChangeListener(this);
    }

    @Override
    public void onLoginValid(Object obj) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // With four images, only position 3 shows the button; every other page hides it, including
        // when the user swipes back from the last page.
        mGuideTv.setVisibility(position == guideImages.length - 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void onViewClicked() {
        // Disabling the button before navigating keeps a second tap from opening LoginActivity
        // again while finish is pending.
        mGuideTv.setEnabled(false);
        openActivity(LoginActivity.class, null);
        finish();
    }

    public class GuideAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return guideImages.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each call builds a fresh View and adds it to the container, and destroyItem removes
            // it again. isViewFromObject compares by identity because the key returned here is the
            // view itself.
            View v = new View(GuideActivity.this);
            v.setBackgroundResource(guideImages[position]);
            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
