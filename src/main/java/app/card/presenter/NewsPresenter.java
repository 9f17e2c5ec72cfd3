/*
 * Loads the first page of ten news items and hands the parsed data to a BannerView. The response
 * is mapped onto NewsResult with fastjson. Errors are ignored, so the view hears nothing when the
 * request fails.
 */
package app.card.presenter;

import app.card.contract.BannerView;
import app.net.ApiRequest;
import app.net.ResponseListener;

import com.alibaba.fastjson.JSON;
import com.cylalix.masclient.mvp.bean.pojo.NewsRequest;
import com.cylalix.masclient.mvp.bean.pojo.NewsResult;

import org.json.JSONObject;

public class NewsPresenter {
    public BannerView view;

    public NewsPresenter(BannerView view) {
        this.view = view;
    }

    public void loadNews() {
        NewsRequest request = new NewsRequest();
        // Page number and page size are sent as strings; only page 1 is requested here.
        request.pageNo = "1";
        request.pageSize = "10";
        String req = ApiRequest.toJson(request);
        ApiRequest.postToServer(req, callback);
    }

    public ResponseListener callback = new ResponseListener() {
        @Override
        public void onSuccess(JSONObject response) {
            NewsResult bean = JSON.parseObject(response.toString(), NewsResult.class);
            view.showNews(bean.data);
        }

        @Override
        public void onError(int error, String message) {

        }
    };
}
