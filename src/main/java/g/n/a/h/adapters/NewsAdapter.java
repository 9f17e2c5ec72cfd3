/*
 * Adapter that lists news entries, each with an image loaded by Glide, a title and a second text.
 * getView reads the entry at each position and fills the news_item layout. getItem and getItemId
 * supply no data.
 */
package g.n.a.h.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylalix.masclient.R;
import com.cylalix.masclient.mvp.bean.NewsInfo;

import java.util.List;

import com.bumptech.glide.Glide;
import app.client.core.ui.holder.CommonViewHolder;

public class NewsAdapter extends BaseAdapter {

	public Context context;
	public List<NewsInfo> news;

	public NewsAdapter(Context context, List<NewsInfo> news) {
		this.context = context;
		this.news = news;
	}

	@Override
	public int getCount() {

		// Both branches yield news.size(), so the list must be non-null.
		return news.size() == 0 ? 0 : news.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewsInfo mNews = news.get(position);
		CommonViewHolder holder = CommonViewHolder.get(convertView, context, R.layout.news_item);
		ImageView icon = (ImageView) holder.findView(R.id.iv_icon);
		// Glide loads banner_address asynchronously into the icon view of the reused row.
		Glide.with(context).load(mNews.banner_address).into(icon);
		TextView mTitle = (TextView) holder.findView(R.id.tv_title);
		mTitle.setText(mNews.announcement_title);
		TextView mContent = (TextView) holder.findView(R.id.tv_content);
		mContent.setText(mNews.announcement_titles);

		return holder.itemView;
	}
}
