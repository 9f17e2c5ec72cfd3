/*
 * Image carousel on a ViewPager that loops without end. The page list puts a copy of the last
 * image before the first and a copy of the first after the last, and reaching either copy jumps
 * silently to the real page. setImageUrl must run before paging or auto-play, since those read
 * imageViews and the dot list it builds. A Timer moves one page forward every four seconds on the
 * UI thread, and touch gestures stop or restart it. currentPosition, counted from 1 over the real
 * images, links page selection, the highlighted dot and the tap callback.
 */
package com.cylalix.masclient.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.cylalix.masclient.R;

import app.client.core.listener.BannerTouchListener;
import base.util.common.res.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 自动轮播图
 *
 */
public class AutoBannerView extends RelativeLayout implements ViewPager.OnPageChangeListener {

    public Timer timer;
    public TimerTask timerTask;
    public ArrayList<ImageView> imageViews;
    public List<View> pointViews = new ArrayList<>();
    /**
     * Index in the padded page list; 1 is the first real image, so currentPosition - 1 is the
     * index into the URL list.
     */
    public int currentPosition = 1;

    public ViewPager mAutoVp;
    public LinearLayout mAutoPoint;
    public OnSingleClickListener singleClickListener;

    public GestureDetector gestureDetector;
    public GestureDetector.OnGestureListener gestureListener = new GestureDetector.OnGestureListener() {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (singleClickListener == null)
                return false;
            // Reports the index in the URL list: with three URLs and page 2 showing, the listener
            // receives 1, the second URL.
            int position = currentPosition - 1;
            singleClickListener.onSingleClick(position);
            return false;
        }


        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {

            // e2 is the last event of the fling: if it is the lift, auto-play restarts; otherwise
            // it is stopped.
            if (MotionEvent.ACTION_UP == e2.getAction()) {
                startAuto(AutoBannerView.this);
            } else {
                stopAuto(AutoBannerView.this);

            }
            return false;
        }

        @Override
        public boolean onDown(MotionEvent e) {

            // onDown is delivered with the down event, so in practice this branch stops auto-play
            // as soon as a finger touches.
            if (MotionEvent.ACTION_UP == e.getAction()) {
                startAuto(AutoBannerView.this);
            } else {
                stopAuto(AutoBannerView.this);
            }
            return false;
        }
    };

    public AutoBannerView(Context context) {
        this(context, null);
    }

    public AutoBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates the layout into this view and fills mAutoVp and mAutoPoint through the binding;
        // those fields stay null until this runs.
        ButterKnife.bind(LayoutInflater.from(getContext()).inflate(R.layout.layout_auto_banner, this), this);
        gestureDetector = new GestureDetector(getContext(), gestureListener);
    }

    /**
     * true starts the timer, which does nothing if a task already exists. false cancels it just as
     * stopAuto does.
     */
    public void setAuto(boolean auto) {
        if (auto) {
            startTimer();
        } else {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }
        }
    }

    public void setImageUrl(List<String> imageUrl) {
        // An empty list returns early and keeps the old pages; going on would fail at
        // pointViews.get(0) below.
        if (imageUrl.size() == 0)
            return;
        imageViews = new ArrayList<>();
        // Old dots are dropped from both the list and the container so the dot count matches the
        // new images.
        if (pointViews.size() != 0){
            pointViews.clear();
        }
        ImageView imageView;
        RequestOptions options = new RequestOptions().centerCrop().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher);
        mAutoPoint.removeAllViews();
        // n URLs give n + 2 pages. For [A, B, C] the pages are C, A, B, C, A, and only the three
        // middle ones get a dot.
        int length = imageUrl.size() + 2;
        for (int i = 0; i < length; i++) {
            imageView = new RoundCornerImageView(getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            if (i == 0) {
                RequestBuilder<Drawable> builder = Glide.with(getContext()).load(imageUrl.get(imageUrl.size() - 1));
                builder.apply(options);
                DrawableTransitionOptions transitionOptions = new DrawableTransitionOptions();
                transitionOptions.crossFade(1500);
                builder.transition(transitionOptions);
                builder.into(imageView);
            } else if (i == length - 1) {
                RequestBuilder<Drawable> builder = Glide.with(getContext()).load(imageUrl.get(0));
                builder.apply(options);
                DrawableTransitionOptions transitionOptions = new DrawableTransitionOptions();
                transitionOptions.crossFade(1500);
                builder.transition(transitionOptions);
                builder.into(imageView);
            } else {
                RequestBuilder<Drawable> builder = Glide.with(getContext()).load(imageUrl.get(i - 1));
                builder.apply(options);
                DrawableTransitionOptions transitionOptions = new DrawableTransitionOptions();
                transitionOptions.crossFade(1500);
                builder.transition(transitionOptions);
                builder.into(imageView);

                View pointView = new View(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(AppUtils.dp2px(10),
                        AppUtils.dp2px(10));
                lp.setMargins(AppUtils.dp2px(5), 0, AppUtils.dp2px(5), 0);
                pointView.setLayoutParams(lp);
                pointView.setBackgroundResource(R.drawable.banner_pot_normal);
                pointViews.add(pointView);
                mAutoPoint.addView(pointView);
            }
            imageViews.add(imageView);
        }

        BannerPagerAdapter bannerPagerAdapter = new BannerPagerAdapter();
        mAutoVp.setAdapter(bannerPagerAdapter);
        // Shows page currentPosition, which is 1 (the first real image) on first use, and
        // highlights the first dot.
        mAutoVp.setCurrentItem(currentPosition);
        pointViews.get(0).setBackgroundResource(R.drawable.banner_pot_selector);
        mAutoVp.addOnPageChangeListener(this);
        mAutoVp.setOnTouchListener(new BannerTouchListener(this));
    }

    /**
     * Both are set to null so startTimer builds fresh ones, because a cancelled Timer cannot
     * schedule again.
     */
    public static void stopAuto(AutoBannerView view) {
        if (view.timer != null) {
            view.timer.cancel();
            view.timer = null;
        }
        if (view.timerTask != null) {
            view.timerTask.cancel();
            view.timerTask = null;
        }
    }

    public static void startAuto(AutoBannerView view) {
        view.startTimer();
    }

    /**
     * Only creates what is missing. While a task exists no second one is scheduled, so repeated
     * calls do not speed up the rotation. The first move comes after 4000 ms, then one every 4000
     * ms.
     */
    public final void startTimer() {
        if (timer == null) {
            timer = new Timer();
        }
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    AppUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Stepping onto the trailing copy triggers onPageSelected, which jumps
                            // back to page 1.
                            mAutoVp.setCurrentItem(mAutoVp.getCurrentItem() + 1);
                        }
                    });
                }
            };
            timer.schedule(timerTask, 4000, 4000);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Maps copies to real pages. With three images (five pages), page 0 becomes 3, page 4
        // becomes 1, and any other page keeps its number.
        int tempPosition = imageViews.size();
        if (position == 0) {
            tempPosition = tempPosition - 2;
        } else if (position == tempPosition - 1) {
            tempPosition = 1;
        } else {
            tempPosition = position;
        }
        if (position != tempPosition) {
            currentPosition = tempPosition;
        } else {
            currentPosition = position;
        }
        // Jumps without animation. When the page is already a real one, this re-selects the same
        // item.
        mAutoVp.setCurrentItem(currentPosition, false);
        for (int i = 0; i < pointViews.size(); i++) {
            // The dot at index currentPosition - 1 is highlighted and every other dot is reset.
            if (i == currentPosition - 1) {
                pointViews.get(i).setBackgroundResource(R.drawable.banner_pot_selector);
            } else {
                pointViews.get(i).setBackgroundResource(R.drawable.banner_pot_normal);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Serves the prebuilt ImageViews. Each page's key object is the view itself, which is why
     * isViewFromObject is a plain identity check.
     */
    public class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Equals the padded page count, n + 2 for n URLs.
            return imageViews.size() == 0 ? 0 : imageViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(imageViews.get(position));
            return imageViews.get(position);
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

    public void setOnSingleClick(OnSingleClickListener singleClickListener) {
        this.singleClickListener = singleClickListener;
    }

    /**
     * The default body lets an implementer leave the callback empty. position is the 0-based index
     * into the URL list.
     */
    public interface OnSingleClickListener {
        default void onSingleClick(int position) {
        }
    }
}
