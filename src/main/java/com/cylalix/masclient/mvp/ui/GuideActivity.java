/*
 * Shows a swipeable guide of full-screen images, with a button on the last page that leaves for
 * LoginActivity. initData builds the image list and adapter, and initView attaches them to the
 * pager and registers the activity as its page listener, so initData must run first.
 * onPageSelected then shows or hides the button by comparing the page index with the image count.
 */
package com.cylalix.masclient.mvp.ui;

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
    public GuidePagerAdapter pagerAdapter;

    /**
     * Disabled before navigating so a second tap during the transition cannot open LoginActivity
     * again; finish removes the guide from the back stack.
     */
    public void onViewClicked() {
        // 进入LoginActivity页面
        mGuideTv.setEnabled(false);
        openActivity(LoginActivity.class, null);
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;

    }

    @Override
    public void initData() {
        guideImages = new int[]{R.mipmap.guide1, R.mipmap.guide2
        };
        pagerAdapter = new GuidePagerAdapter();
    }

    @Override
    public void initView() {
        // Writes only when the flag currently reads true, clearing it so later reads see false.
        if (CryptoUtils.getBooleanPreference(this, "isFirstIn")) {
            CryptoUtils.saveBooleanPreference(this, "isFirstIn", false);
        }
        // 设置Adapter
        mGuideVp.setAdapter(pagerAdapter);
        // 设置ViewPager滑动事件监听
        mGuideVp.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // With the two images, selecting position 1 shows the button and swiping back to position
        // 0 hides it.
        if (position == guideImages.length - 1) {
            mGuideTv.setVisibility(View.VISIBLE);
        } else {
            mGuideTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onLoginValid(Object o) {

    }

    /**
     * An inner class, so it reads guideImages directly; each page is a bare View whose background
     * is the image.
     */
    public class GuidePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return guideImages.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = new View(GuideActivity.this);
            view.setBackgroundResource(guideImages[position]);
            container.addView(view);
            return view;
        }


        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the added View itself as the page key, so an identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
