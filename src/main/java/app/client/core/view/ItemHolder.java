package app.client.core.view;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Row holder of the card list adapters: inflates the row layout, or takes the recycled row, and
 * finds its views once.
 */
public class ItemHolder {
    public final View itemView;
    public final SparseArray<View> views = new SparseArray<>();

    public ItemHolder(View itemView) {
        this.itemView = itemView;
        itemView.setTag(this);
    }

    public static ItemHolder get(View convertView, Context context, int layoutId) {
        if (convertView != null && convertView.getTag() instanceof ItemHolder) {
            return (ItemHolder) convertView.getTag();
        }
        return new ItemHolder(LayoutInflater.from(context).inflate(layoutId, null));
    }

    public View findView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }
}
