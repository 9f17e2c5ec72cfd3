/*
 * Home screen fragment that asks a news presenter and a banner presenter for data in initData. It
 * gets the results back through showNews and showBanners, the BannerView callbacks, and uses them
 * to fill a news list of at most five items and an auto-scrolling banner. At initView,
 * AppConfig.mobile decides whether the card block or the banner is shown, and a later login
 * broadcast switches to the banner. Tiles send clicks to onViewClicked, which opens the login
 * screen instead of the e-wallet screen when AppConfig.mobile is empty. The login receiver lives
 * from initData to onDestroyView.
 */
package com.cylalix.masclient.mvp.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylalix.masclient.R;
import com.cylalix.masclient.mvp.bean.BannerInfo;
import com.cylalix.masclient.mvp.bean.NewsInfo;
import com.cylalix.masclient.mvp.ui.DailyPaymentActivity;
import com.cylalix.masclient.mvp.ui.EWalletChargeActivity;
import com.cylalix.masclient.mvp.ui.H5LinkActivity;
import com.cylalix.masclient.mvp.ui.LoginActivity;
import com.cylalix.masclient.mvp.ui.RegistActivity;
import com.cylalix.masclient.mvp.ui.WebViewActivity;
import com.cylalix.masclient.view.AutoBannerView;
import com.cylalix.masclient.view.MyListView;

import app.config.AppConfig;
import g.n.a.h.adapters.NewsAdapter;
import app.card.core.mvp.base.BaseFragment;
import app.card.contract.BannerView;
import app.card.presenter.BannerPresenter;
import app.card.presenter.NewsPresenter;
import app.util.CryptoUtils;
import base.util.common.res.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements BannerView {

    public AutoBannerView mHomeBanner;
    public RelativeLayout homeEwalletRechargePayRl;
    public RelativeLayout homeMonthTicketRechargePayRl;
    public MyListView newsListView;
    public TextView mRegistTv;
    public TextView mLoginTv;
    public LinearLayout mHomeCardLL;
    /**
     * Image addresses handed to the banner view; showBanners clears and refills it on each
     * carousel update, so it holds only the latest list.
     */
    public List<String> bannerUrls = new ArrayList<>();
    /**
     * Registered in initData and unregistered in onDestroyView; any login broadcast hides the card block and
     * shows the banner, without checking the intent's contents.
     */
    public BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mHomeCardLL.setVisibility(View.GONE);
            mHomeBanner.setVisibility(View.VISIBLE);
        }
    };
    public NewsPresenter newsPresenter;
    public BannerPresenter bannerPresenter;
    /**
     * Holds at most five items copied in showNews; the same list backs the adapter and the click
     * listener, so a tapped position indexes straight into it.
     */
    public List<NewsInfo> newsList = new ArrayList<>();
    public AdapterView.OnItemClickListener newsItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (newsList == null || newsList.size() == 0)
                return;
            // The tapped item's announcement_address is passed to H5LinkActivity under the key
            // "linkUrl".
            Bundle bundle = new Bundle();
            bundle.putString("linkUrl", newsList.get(position).announcement_address);
            openActivity(H5LinkActivity.class, bundle);
        }
    };
    /**
     * Last list that showBanners used for the carousel; a list whose first entry has type "0" is
     * never stored here.
     */
    public List<BannerInfo> banners;
    // Banner taps trigger no action.
    public AutoBannerView.OnSingleClickListener bannerClickListener = new AutoBannerView.OnSingleClickListener() {
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initData() {
        newsPresenter = new NewsPresenter(this);
        newsPresenter.loadNews();
        bannerPresenter = new BannerPresenter(HomeFragment.this);
        // Both requests answer through the same showBanners callback, which sorts each response by
        // the type of its first entry rather than by which request produced it.
        bannerPresenter.loadBanners("1");
        bannerPresenter.loadBanners("0");
        IntentFilter loginFilter = new IntentFilter();
        loginFilter.addAction(AppConfig.loginAction);
        // Must stay paired with the unregister in onDestroyView, or the receiver outlives the fragment.
        requireActivity().registerReceiver(loginReceiver, loginFilter);
    }

    @Override
    public void initView() {
        // A non-empty AppConfig.mobile counts as signed in: the card block with the register and
        // login links is hidden and the banner shown. Null or empty shows the block and hides the
        // banner.
        if (!TextUtils.isEmpty(AppConfig.mobile)) {
            mHomeCardLL.setVisibility(View.GONE);
            mHomeBanner.setVisibility(View.VISIBLE);
        } else {
            mHomeCardLL.setVisibility(View.VISIBLE);
            mHomeBanner.setVisibility(View.GONE);
        }
        newsListView.setFocusable(false);
        // Measures the adapter's current items; with no adapter attached yet it returns at once,
        // and showNews sets the adapter later.
        setListViewHeight(newsListView);
        newsListView.setOnItemClickListener(newsItemClickListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Banner auto-scrolling stops while the fragment is paused and restarts in onResume.
        mHomeBanner.setAuto(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        mHomeBanner.setAuto(true);
        mHomeBanner.setFocusable(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        requireActivity().unregisterReceiver(loginReceiver);
    }

    /**
     * Gives the list a fixed height equal to the sum of its items' measured heights plus dividers
     * and vertical padding, so all items fit without the list scrolling inside itself. Example:
     * three items of 100 px, a 2 px divider and 8 px padding top and bottom give 300 + 2*2 + 16 =
     * 320 px.
     */
    public void setListViewHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
//listview的实际高度
        int listviewHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
// 获取listview的每一个item//
            View mView = listAdapter.getView(i, null, listView);

// 测量一个viw的实际高度//
            mView.measure(0, 0);
            // measure(0, 0) passes MeasureSpec.UNSPECIFIED in both directions, so each item
            // reports its natural height independent of the list width.
            listviewHeight = listviewHeight + mView.getMeasuredHeight();
        }

// 获取listview的layoutParams参数//
        ViewGroup.LayoutParams params = listView.getLayoutParams();
// 获取分割线的高度//
        int dividerHeight = listView.getDividerHeight();

// listview的实际高度//
        params.height = listviewHeight + (dividerHeight * (listAdapter.getCount() - 1));

        // With n items there are n-1 dividers, and padding is added on top. An empty adapter adds
        // no item height and gives a divider term of -dividerHeight.
        params.height += listView.getPaddingTop() + listView.getPaddingBottom();

// 将自定义好的params设置到listView中

        listView.setLayoutParams(params);
    }

    @Override
    public void showBanners(List<BannerInfo> banners) {
        // Only the first entry is checked. If it has type "0", the list is taken as a single
        // image, not carousel content: its picture goes to CryptoUtils.loadImage under its name,
        // its href is saved as the "href" preference, and the carousel is left alone. An empty
        // list skips this check and clears the carousel.
        if (banners.size() != 0) {
            if (TextUtils.equals("0", banners.get(0).type)) {
                CryptoUtils.loadImage(requireActivity(), banners.get(0).pic_address, banners.get(0).name);
                CryptoUtils.saveStringPreference(requireActivity(), "href", banners.get(0).href);
                return;
            }
        }
        this.banners = banners;
        if (bannerUrls.size() != 0)
            bannerUrls.clear();
        // Example: three entries of type "1" give bannerUrls their three pic_address values in
        // list order.
        for (int i = 0; i < banners.size(); i++) {
            bannerUrls.add(banners.get(i).pic_address);
        }
        mHomeBanner.setImageUrl(bannerUrls);
        mHomeBanner.setOnSingleClick(bannerClickListener);
    }

    @Override
    public void showNews(List<NewsInfo> news) {
        if (newsList.size() != 0)
            newsList.clear();
        // Keeps at most the first five entries: 8 items give 5, 3 give 3, and an empty list gives
        // an empty adapter.
        for (int i = 0; i < 5 && i < news.size(); i++) {
            newsList.add(news.get(i));
        }
        // A new adapter is built on every call over the shared newsList and replaces the previous
        // one.
        NewsAdapter newsAdapter = new NewsAdapter(requireActivity(), newsList);
        newsListView.setAdapter(newsAdapter);
    }

    /**
     * Called by the binding class for the two recharge tiles, the register and login links and the
     * about image. The "isHomePage" flag goes to the login screen and, with url and title, to the
     * web view screen; the other screens get no extras.
     */
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isHomePage", true);
        switch (view.getId()) {
            case R.id.home_ewallet_recharge_payRl:
                // Only the e-wallet tile checks AppConfig.mobile; an empty value opens the login
                // screen and stops there.
                if (TextUtils.isEmpty(AppConfig.mobile)) {
                    openActivity(LoginActivity.class, bundle);
                    return;
                }
                openActivity(EWalletChargeActivity.class, null);
                break;
            case R.id.home_month_ticket_recharge_payRl:
                openActivity(DailyPaymentActivity.class, null);
                break;
            case R.id.registTv:
                openActivity(RegistActivity.class, null);
                break;
            case R.id.loginTv:
                openActivity(LoginActivity.class, bundle);
                break;
            case R.id.about_iv:
                // Opens a fixed help page in WebViewActivity, titled with the localized
                // introduction string.
                bundle.putString("url", "http://portal.example/web/photofill/demos/help.html");
                bundle.putString("title", AppUtils.getString(R.string.introduction));
                openActivity(WebViewActivity.class, bundle);
                break;
        }
    }

}
