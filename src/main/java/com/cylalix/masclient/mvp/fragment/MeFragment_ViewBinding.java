/*
 * ButterKnife-style binder for the profile layout. The constructor finds each required view by id,
 * stores the labels and menu rows in MeFragment's public fields, and gives the five rows a
 * debouncing click listener that forwards to MeFragment.onViewClicked. unbind is allowed only
 * once; it clears those fields and removes the listeners through the row references kept here.
 */
package com.cylalix.masclient.mvp.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylalix.masclient.R;

public class MeFragment_ViewBinding implements Unbinder {
    /**
     * Cleared on the first unbind; a null here makes any later unbind throw IllegalStateException.
     */
    public MeFragment target;

    /**
     * The binder's own references to the clickable rows, used only by unbind to detach listeners.
     */
    public View qbChargeOrdersView;
    public View monthTicketOrdersView;
    public View citizenCardManageView;
    public View bankCardManageView;
    public View settingView;

    public MeFragment_ViewBinding(final MeFragment target, View source) {
        this.target = target;

        View view;
        // The two labels get no listeners; MeFragment writes the user name and the auth state into
        // them.
        target.user_name_tv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'user_name_tv'", TextView.class);
        target.me_auth_tv = Utils.findRequiredViewAsType(source, R.id.me_auth_tv, "field 'me_auth_tv'", TextView.class);
        // findRequiredView throws if the layout lacks the id, and castView throws if the view is
        // not a RelativeLayout; the quoted text names the field and method in that message.
        view = Utils.findRequiredView(source, R.id.qb_charge_orders_rl, "field 'qbChargeOrdersRl' and method 'onViewClicked'");
        target.qbChargeOrdersRl = Utils.castView(view, R.id.qb_charge_orders_rl, "field 'qbChargeOrdersRl'", RelativeLayout.class);
        qbChargeOrdersView = view;
        // All rows share one handler, and the clicked view's id picks the branch in onViewClicked.
        // DebouncingOnClickListener ignores a repeat click that arrives before the previous one
        // has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.month_ticket_orders_rl, "field 'monthTicketOrdersRl' and method 'onViewClicked'");
        target.monthTicketOrdersRl = Utils.castView(view, R.id.month_ticket_orders_rl, "field 'monthTicketOrdersRl'", RelativeLayout.class);
        monthTicketOrdersView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.citizen_card_manage_rl, "field 'citizenCardManageRl' and method 'onViewClicked'");
        target.citizenCardManageRl = Utils.castView(view, R.id.citizen_card_manage_rl, "field 'citizenCardManageRl'", RelativeLayout.class);
        citizenCardManageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bank_card_manage_rl, "field 'bankCardManageRl' and method 'onViewClicked'");
        target.bankCardManageRl = Utils.castView(view, R.id.bank_card_manage_rl, "field 'bankCardManageRl'", RelativeLayout.class);
        bankCardManageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_rl, "field 'settingRl' and method 'onViewClicked'");
        target.settingRl = Utils.castView(view, R.id.setting_rl, "field 'settingRl'", RelativeLayout.class);
        settingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MeFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the rest of the work means this binder counts as unbound even if
        // a later step throws.
        this.target = null;

        // Drops the fragment's references to the bound views.
        target.user_name_tv = null;
        target.me_auth_tv = null;
        target.qbChargeOrdersRl = null;
        target.monthTicketOrdersRl = null;
        target.citizenCardManageRl = null;
        target.bankCardManageRl = null;
        target.settingRl = null;

        // Each row's listener is removed first and the row is then nulled, so it stops forwarding
        // to the fragment and cannot be detached twice.
        qbChargeOrdersView.setOnClickListener(null);
        qbChargeOrdersView = null;
        monthTicketOrdersView.setOnClickListener(null);
        monthTicketOrdersView = null;
        citizenCardManageView.setOnClickListener(null);
        citizenCardManageView = null;
        bankCardManageView.setOnClickListener(null);
        bankCardManageView = null;
        settingView.setOnClickListener(null);
        settingView = null;
    }
}
