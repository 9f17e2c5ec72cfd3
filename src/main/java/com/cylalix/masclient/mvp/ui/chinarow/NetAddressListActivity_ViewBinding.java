/*
 * Connects NetAddressListActivity to its layout. The constructor finds the title view, the
 * RecyclerView and the empty-state layout by id and stores them in the activity's fields, failing
 * if any is missing. unbind nulls all three fields and throws IllegalStateException on a second
 * call, since the first call already cleared target.
 */
package com.cylalix.masclient.mvp.ui.chinarow;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylalix.masclient.R;
import com.cylalix.masclient.view.CommTitleView;

public class NetAddressListActivity_ViewBinding implements Unbinder {
  public NetAddressListActivity target;

  public NetAddressListActivity_ViewBinding(NetAddressListActivity target, View source) {
    this.target = target;

    target.ctvNetList = Utils.findRequiredViewAsType(source, R.id.ctv_net_list, "field 'ctvNetList'", CommTitleView.class);
    target.rvNetAddress = Utils.findRequiredViewAsType(source, R.id.rv_net_address, "field 'rvNetAddress'", RecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NetAddressListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctvNetList = null;
    target.rvNetAddress = null;
    target.llEmpty = null;
  }
}
