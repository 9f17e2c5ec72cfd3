/*
 * Looks up service points near a coordinate. fetchServicePoints appends lat and lng to a fixed
 * query address and posts to it. The callback turns the response's data array into NetServiceBean
 * objects for the view. Names and addresses pass through AppUtils.formatText, and the other fields
 * are copied as read. A JSONException while parsing yields null, and that null is still passed to
 * showServices; only other exceptions lead to the fixed error message.
 */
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

    /**
     * Every key in each element is required: one missing key or wrong type discards the whole list
     * and returns null rather than a partial list. An empty data array gives an empty list.
     */
    public final List<NetServiceBean> parseServicePoints(JSONObject bodyJson) {
        List<NetServiceBean> list = new ArrayList<>();
        try {
            JSONArray points = bodyJson.getJSONArray("data");
            for (int i = 0; i < points.length(); i++) {
                JSONObject json = points.getJSONObject(i);
                NetServiceBean point = new NetServiceBean();
                point.setId(json.getString("id"));
                point.setAdddate(json.getString("adddate"));
                point.setCname(AppUtils.formatText(json.getString("cname")));
                point.setAddr(AppUtils.formatText(json.getString("addr")));
                point.setDistance(json.getString("distance"));
                point.setSort(json.getString("sort"));
                point.setType(json.getString("type"));
                point.setLat(json.getDouble("lat"));
                point.setLng(json.getDouble("lng"));
                list.add(point);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return list;
    }

    public void fetchServicePoints(double latitude, double longitude) {
        String queryPath = servicePointUrl;
        // The query is base + latitude + &lng= + longitude, using Java's default double-to-string
        // formatting; for example, 31.2 and 121.5 give ...lat=31.2&lng=121.5.
        queryPath = queryPath + latitude + "&lng=" + longitude;
        Log.i("dev", queryPath);
        ApiRequest.postToUrl(queryPath, callback);
    }

    public ResponseListener callback = new ResponseListener() {
        @Override
        public void onSuccess(JSONObject response) {
            try {
                List<NetServiceBean> data = parseServicePoints(response);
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
