package com.cylalix.masclient.mvp.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cylalix.masclient.R;

import app.card.core.mvp.base.BaseFragment;

/**
 * 充值失败: the result page of a failed top-up. Shows the message given in its arguments (msg), or
 * else the write failure, or the unknown write result when unknow is set.
 */
public class ChargeFailFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_charge_fail;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        String msg = bundle.getString("msg");
        // A given msg wins, and an empty one counts as missing.
        if (TextUtils.isEmpty(msg)) {
            // A missing unknow reads as false, which gives the write-failure text.
            msg = getString(bundle.getBoolean("unknow") ? R.string.write_card_unknown : R.string.write_card_fail);
        }
        ((TextView) view.findViewById(R.id.charge_fail_msg_tv)).setText(msg);
    }
}
