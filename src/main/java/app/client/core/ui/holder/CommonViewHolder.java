package app.client.core.ui.holder;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Row holder of the list adapters: inflates the row layout, or takes the recycled row when it was
 * inflated from the same layout, and finds its views once.
 */
public class CommonViewHolder {
    public final View itemView;
    public final int layoutId;
    public final SparseArray<View> views = new SparseArray<>();

    public CommonViewHolder(View itemView, int layoutId) {
        this.itemView = itemView;
        this.layoutId = layoutId;
        // The tag is how get() finds this holder on a recycled row.
        itemView.setTag(this);
    }

    public static CommonViewHolder get(View convertView, Context context, int layoutId) {
        // A row is reused only if its holder has the same layout; a row from another layout is
        // inflated anew.
        if (convertView != null && convertView.getTag() instanceof CommonViewHolder
                && ((CommonViewHolder) convertView.getTag()).layoutId == layoutId) {
            return (CommonViewHolder) convertView.getTag();
        }
        return new CommonViewHolder(LayoutInflater.from(context).inflate(layoutId, null), layoutId);
    }

    public View findView(int id) {
        View view = views.get(id);
        // An id that is not found is cached as null and looked up again on every call.
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }
}
