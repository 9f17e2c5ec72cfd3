package com.cylalix.masclient.mvp.ui.chinarow;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.cylalix.masclient.R;
import com.cylalix.masclient.view.CommTitleView;

import f.c.c_2;

public class NetAddressListActivity_ViewBinding implements Unbinder {
  public NetAddressListActivity target;

  public NetAddressListActivity_ViewBinding(NetAddressListActivity target, View source) {
    this.target = target;

    target.ctvNetList = c_2.b(source, R.id.ctv_net_list, "field 'ctvNetList'", CommTitleView.class);
    target.rvNetAddress = c_2.b(source, R.id.rv_net_address, "field 'rvNetAddress'", RecyclerView.class);
    target.llEmpty = c_2.b(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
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
