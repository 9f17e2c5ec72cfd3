/*
 * Fetches order details and paged order lists for the current user, whose number comes from the
 * global AppConfig.mobile. Results are mapped with fastjson and passed to an OrderView. Detail
 * requests parse only the response's data object, while list requests parse the whole response.
 * Errors from both go to showError. The page size of 10 is used twice, as the rows requested and
 * as the last-page threshold, so the two must change together.
 */
package app.card.presenter;

import g.n.a.callbacks.DismissListener;
import app.card.contract.OrderView;
import app.config.AppConfig;
import app.net.ApiRequest;
import app.net.ResponseListener;

import com.alibaba.fastjson.JSON;
import com.cylalix.masclient.mvp.bean.pojo.OrderInfoResult;
import com.cylalix.masclient.mvp.bean.pojo.OrderListRequest;
import com.cylalix.masclient.mvp.bean.pojo.OrderListResult;
import com.cylalix.masclient.mvp.bean.pojo.OrderRequest;

import org.json.JSONObject;

public class OrderPresenter implements DismissListener {
    public OrderView view;

    public OrderPresenter(OrderView orderView) {
        this.view = orderView;
    }

    public void fetchOrderInfo(String transId, String orderNo) {
        OrderRequest request = new OrderRequest();
        request.trans_id = transId;
        request.mobilePhone = AppConfig.mobile;
        request.orderNo = orderNo;
        String json = ApiRequest.toJson(request);
        ApiRequest.postToServer(json, orderInfoCallback);
    }

    public ResponseListener orderInfoCallback = new ResponseListener() {
        @Override
        public void onSuccess(JSONObject response) {
            // optJSONObject returns null when data is absent or not an object, so the toString
            // that follows needs data to be present.
            JSONObject data = response.optJSONObject("data");
            OrderInfoResult result = JSON.parseObject(data.toString(), OrderInfoResult.class);
            view.showOrderResult(result);
        }

        @Override
        public void onError(int error, String message) {
            view.showError(message);
        }
    };

    public ResponseListener orderListCallback = new ResponseListener() {
        @Override
        public void onSuccess(JSONObject response) {
            OrderListResult result = JSON.parseObject(response.toString(), OrderListResult.class);
            // A page shorter than the requested 10 rows means there are no more pages. For
            // example, 7 rows gives true, while exactly 10 gives false even if nothing follows.
            boolean lastPage = result.data.size() < 10;
            view.showOrders(result.data, lastPage);
        }

        @Override
        public void onError(int error, String message) {
            view.showError(message);
        }
    };

    public void fetchOrderList(String transId, String startTime, String endTime, String pageNum, boolean paid) {
        OrderListRequest request = new OrderListRequest();
        request.trans_id = transId;
        request.mobilePhone = AppConfig.mobile;
        request.orderStatus = "0";
        request.page = pageNum;
        request.rows = "10";
        request.startTime = startTime;
        request.endTime = endTime;
        String json = ApiRequest.toJson(request);
        ApiRequest.postToServer(json, orderListCallback);
    }
}
