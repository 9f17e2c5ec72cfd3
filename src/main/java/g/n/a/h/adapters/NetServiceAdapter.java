/*
 * RecyclerView adapter that lists service points with a name, an address and a distance.
 * onCreateViewHolder inflates each row and registers the adapter itself as the row's click
 * listener. onBindViewHolder fills the holder and tags the row with its position. onClick turns
 * that tag back into a position and passes it to the listener field, and clicks are ignored while
 * listener is null.
 */
package g.n.a.h.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylalix.masclient.R;
import com.cylalix.masclient.mvp.bean.NetServiceBean;

import java.util.List;

public class NetServiceAdapter extends RecyclerView.Adapter<NetServiceAdapter.ViewHolder> implements View.OnClickListener {

    public List<NetServiceBean> services;
    /**
     * Receives row clicks; it is null until assigned, and while it is null clicks do nothing.
     */
    public NetServiceAdapter.OnItemClickListener listener;

    public NetServiceAdapter(Context context, List<NetServiceBean> services) {
        this.services = services;
    }

    /**
     * Interface for callbacks when an item has been clicked.
     */
    public interface OnItemClickListener {

        /**
         * Called when an item has been clicked.
         */
        void onItemClick(View view, int position);
    }

    /**
     * Caches the three text views, looked up once per inflated row, so that binds skip
     * findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView addressView;
        public TextView distanceView;

        public ViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.tv_net_name);
            addressView = (TextView) view.findViewById(R.id.tv_net_address);
            distanceView = (TextView) view.findViewById(R.id.tv_net_distance);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_net_service, parent, false);
        // Every row shares this adapter as its listener and relies on the tag set in
        // onBindViewHolder.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        NetServiceBean service = services.get(position);
        holder.nameView.setText(service.getCname());
        holder.addressView.setText(service.getAddr());
        holder.distanceView.setText(service.getDistance());
        // onClick reads the position back from the tag.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return services == null ? 0 : services.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onClick(View v) {
        if (null != listener) {
            // The tag holds the position from the row's latest bind, so it matches the data only
            // if rows are rebound after the list changes.
            listener.onItemClick(v, (Integer) v.getTag());
        }
    }

}
