package app.card.presenter;

import android.util.Log;

import app.card.contract.service.ServiceListView;
import app.net.ApiRequest;
import app.net.ResponseListener;

import com.cylalix.masclient.mvp.bean.NetServiceBean;

import base.util.common.res.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NearbyCardPresenter {
    public ServiceListView view;

    // 服务网点查询地址
    public static String servicePointUrl = "http://bank.citycard.example/card/around?lat=";

    public NearbyCardPresenter(ServiceListView view) {
        this.view = view;
    }

    public final List<NetServiceBean> parseCardList(JSONObject bodyJson) {
        List<NetServiceBean> list = new ArrayList<>();
        try {
            JSONArray mJsonObject = bodyJson.getJSONArray("data");
            for (int i = 0; i < mJsonObject.length(); i++) {
                JSONObject json = mJsonObject.getJSONObject(i);
                NetServiceBean api = new NetServiceBean();
                api.setId(json.getString("id"));
                api.setAdddate(json.getString("adddate"));
                api.setCname(AppUtils.formatText(json.getString("cname")));
                api.setAddr(AppUtils.formatText(json.getString("addr")));
                api.setDistance(json.getString("distance"));
                api.setSort(json.getString("sort"));
                api.setType(json.getString("type"));
                api.setLat(json.getDouble("lat"));
                api.setLng(json.getDouble("lng"));
                list.add(api);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return list;
    }

    public void fetchNearbyCards(double latitude, double longitude) {
        String queryPath = servicePointUrl;
        queryPath = queryPath + latitude + "&lng=" + longitude;
        Log.i("dev", queryPath);
        ApiRequest.postToUrl(queryPath, callback);
    }

    public ResponseListener callback = new ResponseListener() {
        @Override
        public void onSuccess(JSONObject response) {
            try {
                List<NetServiceBean> data = parseCardList(response);
                view.showServices(data);
            } catch (Exception e) {
                e.printStackTrace();
                view.showError("响应数据解析出错");
            }
        }

        @Override
        public void onError(int error, String message) {
            view.showError(message);
        }
    };
}
