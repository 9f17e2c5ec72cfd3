/*
 * Runs the home screen. initData hands this fragment to NewsPresenter and BannerPresenter, and
 * their results come back through showNews and showBanners, which fill the news list and the
 * banner carousel. initView picks whether mHomeCardLL or mHomeBanner is visible from
 * AppConfig.mobile, and loginReceiver switches to the banner when the login broadcast arrives.
 * HomeFragment_ViewBinding fills the view fields and sends taps to onViewClicked. The receiver
 * registered in initData is removed in onDestroyView, and the banner's auto-scrolling follows
 * onResume and onPause.
 */
package com.cylalix.masclient.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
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
import com.cylalix.masclient.ui.DailyPaymentActivity;
import com.cylalix.masclient.ui.EWalletChargeActivity;
import com.cylalix.masclient.mvp.ui.H5LinkActivity;
import com.cylalix.masclient.ui.LoginActivity;
import com.cylalix.masclient.mvp.ui.RegistActivity;
import com.cylalix.masclient.mvp.ui.WebViewActivity;
import com.cylalix.masclient.view.AutoBannerView;
import com.cylalix.masclient.view.MyListView;

import base.util.common.res.AppUtils;

import g.n.a.h.adapters.NewsAdapter;
import app.card.core.mvp.base.BaseFragment;
import app.config.AppConfig;
import app.util.CryptoUtils;
import app.card.contract.BannerView;
import app.card.presenter.BannerPresenter;
import app.card.presenter.NewsPresenter;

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
     * Picture addresses passed to the carousel. The list is cleared and rebuilt on each
     * carousel-path call to showBanners, so entries never build up across calls.
     */
    public List<String> bannerUrls = new ArrayList<>();
    public List<BannerInfo> banners;

    /**
     * Handles the "com.cylalix.masclient.login" action registered in initData. It applies the same
     * layout as initView uses for a non-empty mobile: the card layout is hidden and the banner is
     * shown.
     */
    public BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mHomeCardLL.setVisibility(View.GONE);
            mHomeBanner.setVisibility(View.VISIBLE);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    public BannerPresenter bannerPresenter;
    public NewsPresenter newsPresenter;

    @Override
    public void initData() {
        // Two banner loads run, with arguments "1" and "0". Each result goes through showBanners,
        // so whichever load answers last decides what is displayed.
        newsPresenter = new NewsPresenter(this);
        newsPresenter.loadNews();
        bannerPresenter = new BannerPresenter(this);
        bannerPresenter.loadBanners("1");
        bannerPresenter.loadBanners("0");

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.cylalix.masclient.login");
        // On API 33 and up the three-argument form is used, and RECEIVER_NOT_EXPORTED keeps
        // broadcasts from other apps from reaching the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireActivity().registerReceiver(loginReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            requireActivity().registerReceiver(loginReceiver, filter);
        }
    }

    @Override
    public void initView() {
        if (!TextUtils.isEmpty(AppConfig.mobile)) {
            mHomeCardLL.setVisibility(View.GONE);
            mHomeBanner.setVisibility(View.VISIBLE);
        } else {
            mHomeCardLL.setVisibility(View.VISIBLE);
            mHomeBanner.setVisibility(View.GONE);
        }
        newsListView.setFocusable(false);
        // setListViewHeight leaves the height unchanged while no adapter is attached; the only
        // adapter shown here is set in showNews.
        setListViewHeight(newsListView);
        newsListView.setOnItemClickListener(newsItemClickListener);
    }

    /**
     * Makes the list as tall as all its rows put together. Each row is built through the adapter
     * and measured, then the row heights, the dividers between rows and the vertical padding are
     * summed. Example: 3 rows of 100 px, a 2 px divider and 10 px padding top and bottom give 300
     * + 2*2 + 20 = 324 px.
     */
    public void setListViewHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, listView);
            // A spec of 0 is MeasureSpec.UNSPECIFIED with size 0, so each row reports the size it
            // wants with no limit from the parent.
            listItem.measure(0, 0);       //计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight();   //统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Only count - 1 dividers are added, because dividers sit between rows and not after the
        // last one.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1)) + listView.getPaddingTop() + listView.getPaddingBottom();
        listView.setLayoutParams(params); //listView.getDividerHeight()获取子项间分隔符占用的高度
    }

    /**
     * Holds at most five items. The click listener indexes into this list, so it must match what
     * the adapter was built from.
     */
    public List<NewsInfo> newsList = new ArrayList<>();

    @Override
    public void showNews(List<NewsInfo> list) {
        if (this.newsList.size() != 0) {
            newsList.clear();
        }
        // Copies at most the first five entries: a list of 8 keeps items 0 to 4, and a list of 3
        // keeps all 3.
        for (int i = 0; i < 5; i++) {
            if (i >= list.size()) {
                break;
            }
            newsList.add(list.get(i));
        }
        NewsAdapter newsAdapter = new NewsAdapter(requireActivity(), this.newsList);
        newsListView.setAdapter(newsAdapter);
    }

    @Override
    public void showBanners(List<BannerInfo> banners) {
        // When the first banner has type "0", it is saved through CryptoUtils along with its
        // href, and the carousel is not updated. Any other first type, or an empty list, goes to
        // the carousel path.
        if (banners.size() != 0 && TextUtils.equals("0", banners.get(0).type)) {
            // Only the first banner is used here. Its picture and name go to
            // CryptoUtils.loadImage, and its href is stored under the preference key "href".
            CryptoUtils.loadImage(requireActivity(), banners.get(0).pic_address, banners.get(0).name);
            CryptoUtils.saveStringPreference(requireActivity(), "href", banners.get(0).href);
        } else {
            // The list is kept, and bannerUrls is rebuilt from each banner's pic_address in order.
            // For example, types ["1","0"] give a two-picture carousel, and an empty list passes
            // an empty URL list to setImageUrl.
            this.banners = banners;
            if (bannerUrls.size() != 0) {
                bannerUrls.clear();
            }
            for (int i = 0; i < banners.size(); i++) {
                bannerUrls.add(banners.get(i).pic_address);
            }
            mHomeBanner.setImageUrl(bannerUrls);
            mHomeBanner.setOnSingleClick(bannerClickListener);
        }
    }

    public AutoBannerView.OnSingleClickListener bannerClickListener = new AutoBannerView.OnSingleClickListener() {     //监听点击事件

    };

    /**
     * The position maps straight into newsList because showNews built the adapter from that same
     * list. The announcement_address is passed to H5LinkActivity under "linkUrl".
     */
    public AdapterView.OnItemClickListener newsItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (newsList != null && newsList.size() != 0) {
                Bundle bundle = new Bundle();
                bundle.putString("linkUrl", newsList.get(position).announcement_address);
                openActivity(H5LinkActivity.class, bundle);
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initData. unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered.
        requireActivity().unregisterReceiver(loginReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the banner from auto-scrolling while the fragment is not in the foreground. onResume
        // turns it back on.
        mHomeBanner.setAuto(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        mHomeBanner.setAuto(true);
        mHomeBanner.setFocusable(true);
    }

    /**
     * Gets taps wired by HomeFragment_ViewBinding. The isHomePage bundle goes only to
     * LoginActivity and, with url and title added, to WebViewActivity; the other screens get null.
     * The e-wallet row sends a user with an empty AppConfig.mobile to login first, but the
     * month-ticket row opens DailyPaymentActivity with no such check.
     */
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isHomePage", true);
        switch (view.getId()) {
            case R.id.home_ewallet_recharge_payRl:
                if (TextUtils.isEmpty(AppConfig.mobile)) {
                    openActivity(LoginActivity.class, bundle);
                } else {
                    openActivity(EWalletChargeActivity.class, null);
                }
                break;
            case R.id.home_month_ticket_recharge_payRl:
                openActivity(DailyPaymentActivity.class, null);
                break;
            case R.id.about_iv:
                bundle.putString("url", "http://help.example/web/photofill/demos/help.html");
                bundle.putString("title", AppUtils.getString(R.string.introduction));
                openActivity(WebViewActivity.class, bundle);
                break;
            case R.id.registTv:
                openActivity(RegistActivity.class, null);
                break;
            case R.id.loginTv:
                openActivity(LoginActivity.class, bundle);
                break;
        }
    }
}
