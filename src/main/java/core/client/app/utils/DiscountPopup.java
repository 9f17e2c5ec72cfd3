/*
 * Builds a popup that lists the descriptions of a list of discounts; tapping a row closes the
 * popup and passes that row's position to a callback. The activity and the callback are given once
 * to the constructor. Each call to build makes a new ListView and PopupWindow from them, so one
 * instance can build popups for different lists.
 */
package core.client.app.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cylalix.masclient.mvp.bean.Discounts;

import java.util.ArrayList;
import java.util.List;

import base.util.common.res.AppUtils;

/**
 * A drop-down list of the card's discounts by their descriptions; picking one closes the list and
 * reports the discount's index.
 */
public class DiscountPopup {
    public Activity activity;
    public OnDiscountSelected listener;

    /**
     * Receives the position of the tapped row. Rows are added in list order, so the position
     * equals the discount's index in the list given to build.
     */
    public interface OnDiscountSelected {
        void onDiscountSelected(int index);
    }

    public DiscountPopup(Activity activity, OnDiscountSelected listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public PopupWindow build(List<Discounts> discounts) {
        List<String> descriptions = new ArrayList<>();
        // A null list gives an empty popup rather than an exception.
        if (discounts != null) {
            for (Discounts discount : discounts) {
                descriptions.add(discount.yhDesc);
            }
        }
        ListView listView = new ListView(activity);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, descriptions));
        // The popup is 200 dp wide and as tall as its rows need. The last argument makes it
        // focusable, so it takes key input such as back while it is shown.
        final PopupWindow popup = new PopupWindow(listView, AppUtils.dp2px(200), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup is dismissed first, so it is already closed by the time the callback
                // acts on the choice.
                popup.dismiss();
                listener.onDiscountSelected(position);
            }
        });
        return popup;
    }
}
