/*
 * Receives a page of orders with a flag telling whether more pages remain, a single order result,
 * or an error message.
 */
package app.card.contract;

import com.cylalix.masclient.mvp.bean.OrderInfo;
import com.cylalix.masclient.mvp.bean.pojo.OrderInfoResult;

import java.util.List;

public interface OrderView {
    void showOrders(List<OrderInfo> orderList, boolean hasMoreData);

    void showOrderResult(OrderInfoResult result);

    void showError(String message);
}
