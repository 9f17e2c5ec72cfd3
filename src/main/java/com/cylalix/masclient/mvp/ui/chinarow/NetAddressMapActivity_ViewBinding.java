/*
 * Links NetAddressMapActivity to its layout. The constructor looks up six views in source by id
 * and stores them in the activity's public fields, and unbind clears those fields.
 * Utils.findRequiredViewAsType throws when an id is missing or the view has another type, and
 * names the field in the message.
 */
package com.cylalix.masclient.mvp.ui.chinarow;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.cylalix.masclient.R;
import com.cylalix.masclient.view.CommTitleView;

public class NetAddressMapActivity_ViewBinding implements Unbinder {
    public NetAddressMapActivity target;

    /**
     * Must run after the layout is set, since every lookup is required.
     */
    public NetAddressMapActivity_ViewBinding(NetAddressMapActivity target, View source) {
        this.target = target;

        target.ctvNetList = Utils.findRequiredViewAsType(source, R.id.ctv_net_list, "field 'ctvNetList'", CommTitleView.class);
        target.mapNet = Utils.findRequiredViewAsType(source, R.id.map_net, "field 'mapNet'", MapView.class);
        target.tvNetName = Utils.findRequiredViewAsType(source, R.id.tv_net_name, "field 'tvNetName'", TextView.class);
        target.tvNetAddress = Utils.findRequiredViewAsType(source, R.id.tv_net_address, "field 'tvNetAddress'", TextView.class);
        target.tvNetDistance = Utils.findRequiredViewAsType(source, R.id.tv_net_distance, "field 'tvNetDistance'", TextView.class);
        target.llNav = Utils.findRequiredViewAsType(source, R.id.ll_nav, "field 'llNav'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        NetAddressMapActivity target = this.target;
        // unbind works only once: target is cleared first, so a second call throws.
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
