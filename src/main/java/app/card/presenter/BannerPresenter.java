/*
 * Loads banners of one type from the server and passes the parsed banner list to the view. Failed
 * requests produce no view call.
 */
package app.card.presenter;

import com.alibaba.fastjson.JSON;
import com.cylalix.masclient.mvp.bean.BannerInfo;
import com.cylalix.masclient.mvp.bean.pojo.BannerRequest;
import com.cylalix.masclient.mvp.bean.pojo.BannerResult;

import java.util.List;

import org.json.JSONObject;

import app.card.contract.BannerView;
import app.net.ApiRequest;
import app.net.ResponseListener;

public class BannerPresenter {
    public BannerView view;

    public BannerPresenter(BannerView v) {
        view = v;
    }

    public void loadBanners(String type) {

        BannerRequest req = new BannerRequest();
        req.bannerType = type;
        // The type is the only field set on the request.
        String entity = ApiRequest.toJson(req);
        ApiRequest.postToServer(entity, bannerCallback);
    }

    public ResponseListener bannerCallback = new ResponseListener() {
        @Override
        public void onSuccess(JSONObject response) {
            String jsonObj = response.toString();
            // The whole reply is turned back into text and parsed with fastjson into BannerResult,
            // and BannerAdList is read from its top level.
            BannerResult res = JSON.parseObject(jsonObj, BannerResult.class);
            List<BannerInfo> items = res.BannerAdList;
            view.showBanners(items);
        }

        // On error nothing is called on the view, so the screen gets no signal that loading
        // failed.
        @Override
        public void onError(int errorCode, String errorMessage) {
        }
    };
}
