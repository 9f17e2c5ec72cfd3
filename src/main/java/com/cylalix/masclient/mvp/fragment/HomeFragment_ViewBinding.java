/*
 * ButterKnife-style binder that, when constructed, looks up each required view of the home layout
 * by id, stores it in HomeFragment's public fields and attaches a debouncing click listener that
 * forwards to HomeFragment.onViewClicked. It also keeps the clickable views in its own fields so
 * that unbind can detach their listeners. unbind then clears the fragment's view fields and
 * succeeds only once.
 */
package com.cylalix.masclient.mvp.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylalix.masclient.R;
import com.cylalix.masclient.view.AutoBannerView;
import com.cylalix.masclient.view.MyListView;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by the first unbind, which is how a second call is detected.
     */
    public HomeFragment target;

    /**
     * Kept only so unbind can remove the click listeners; the about view has no matching fragment
     * field.
     */
    public View ewalletRechargeView;
    public View monthTicketRechargeView;
    public View registView;
    public View loginView;
    public View aboutView;

    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView and findRequiredViewAsType throw if the id is missing or the view has
        // the wrong type, and use the quoted text to name the field or method in the message.
        target.mHomeBanner = Utils.findRequiredViewAsType(source, R.id.home_banner, "field 'mHomeBanner'", AutoBannerView.class);
        view = Utils.findRequiredView(source, R.id.home_ewallet_recharge_payRl, "field 'homeEwalletRechargePayRl' and method 'onViewClicked'");
        target.homeEwalletRechargePayRl = Utils.castView(view, R.id.home_ewallet_recharge_payRl, "field 'homeEwalletRechargePayRl'", RelativeLayout.class);
        ewalletRechargeView = view;
        // DebouncingOnClickListener ignores a repeat click that arrives before the previous one
        // has been handled, so a quick double tap does not open a screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.home_month_ticket_recharge_payRl, "field 'homeMonthTicketRechargePayRl' and method 'onViewClicked'");
        target.homeMonthTicketRechargePayRl = Utils.castView(view, R.id.home_month_ticket_recharge_payRl, "field 'homeMonthTicketRechargePayRl'", RelativeLayout.class);
        monthTicketRechargeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The news list, like the banner and the card block, gets no click listener here;
        // HomeFragment sets its own item listener on it.
        target.newsListView = Utils.findRequiredViewAsType(source, R.id.news_list, "field 'newsListView'", MyListView.class);
        view = Utils.findRequiredView(source, R.id.registTv, "field 'mRegistTv' and method 'onViewClicked'");
        target.mRegistTv = Utils.castView(view, R.id.registTv, "field 'mRegistTv'", TextView.class);
        registView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.loginTv, "field 'mLoginTv' and method 'onViewClicked'");
        target.mLoginTv = Utils.castView(view, R.id.loginTv, "field 'mLoginTv'", TextView.class);
        loginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mHomeCardLL = Utils.findRequiredViewAsType(source, R.id.home_cardLL, "field 'mHomeCardLL'", LinearLayout.class);
        // about_iv is bound only for its click and is not stored in any fragment field.
        view = Utils.findRequiredView(source, R.id.about_iv, "method 'onViewClicked'");
        aboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        // A second unbind throws because target was cleared by the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling these fields drops the fragment's references to the bound view tree.
        target.mHomeBanner = null;
        target.homeEwalletRechargePayRl = null;
        target.homeMonthTicketRechargePayRl = null;
        target.newsListView = null;
        target.mRegistTv = null;
        target.mLoginTv = null;
        target.mHomeCardLL = null;

        // Each stored view loses its listener so it no longer forwards clicks to the fragment, and
        // is then nulled so it cannot be detached twice.
        ewalletRechargeView.setOnClickListener(null);
        ewalletRechargeView = null;
        monthTicketRechargeView.setOnClickListener(null);
        monthTicketRechargeView = null;
        registView.setOnClickListener(null);
        registView = null;
        loginView.setOnClickListener(null);
        loginView = null;
        aboutView.setOnClickListener(null);
        aboutView = null;
    }
}
