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

    public void fetchOrderInfo(String citycode, String orderNo) {
        OrderRequest request = new OrderRequest();
        request.trans_id = citycode;
        request.mobilePhone = AppConfig.mobile;
        request.orderNo = orderNo;
        String credentials = ApiRequest.toJson(request);
        ApiRequest.postToServer(credentials, orderInfoCallback);
    }

    public ResponseListener orderInfoCallback = new ResponseListener() {
        @Override
        public void onSuccess(JSONObject response) {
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
            boolean lastSet = result.data.size() < 10;
            view.showOrders(result.data, lastSet);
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
        request.page = pageNum;
        request.startTime = startTime;
        request.endTime = endTime;
        String credentials = ApiRequest.toJson(request);
        ApiRequest.postToServer(credentials, orderListCallback);
    }
}
