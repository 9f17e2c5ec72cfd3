package com.cylalix.masclient.mvp.ui.chinarow;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.amap.api.maps2d.MapView;
import com.cylalix.masclient.R;
import com.cylalix.masclient.view.CommTitleView;

import f.c.c_2;

public class NetAddressMapActivity_ViewBinding implements Unbinder {
    public NetAddressMapActivity target;

    public NetAddressMapActivity_ViewBinding(NetAddressMapActivity target, View source) {
        this.target = target;

        target.ctvNetList = c_2.b(source, R.id.ctv_net_list, "field 'ctvNetList'", CommTitleView.class);
        target.mapNet = c_2.b(source, R.id.map_net, "field 'mapNet'", MapView.class);
        target.tvNetName = c_2.b(source, R.id.tv_net_name, "field 'tvNetName'", TextView.class);
        target.tvNetAddress = c_2.b(source, R.id.tv_net_address, "field 'tvNetAddress'", TextView.class);
        target.tvNetDistance = c_2.b(source, R.id.tv_net_distance, "field 'tvNetDistance'", TextView.class);
        target.llNav = c_2.b(source, R.id.ll_nav, "field 'llNav'", LinearLayout.class);
    }

    @Override
    public void a() {
        NetAddressMapActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ctvNetList = null;
        target.mapNet = null;
        target.tvNetName = null;
        target.tvNetAddress = null;
        target.tvNetDistance = null;
        target.llNav = null;
    }
}
