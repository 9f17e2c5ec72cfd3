/*
 * Callbacks a banner screen implements to receive news items and banner entries.
 */
package app.card.contract;

import com.cylalix.masclient.mvp.bean.BannerInfo;
import com.cylalix.masclient.mvp.bean.NewsInfo;

import java.util.List;

public interface BannerView {
    void showNews(List<NewsInfo> lists);

    void showBanners(List<BannerInfo> items);
}
