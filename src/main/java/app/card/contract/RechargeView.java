/*
 * RechargePresenter drives these callbacks during a recharge. After the MAC request it calls
 * showMacCode, showWarning or onDataError. After confirmation it calls showAmount or showMessage.
 * After submitting it calls showCardInstruct, onDataError or showRechargeError.
 */
package app.card.contract;

import com.cylalix.masclient.mvp.bean.Discounts;

import java.util.List;

public interface RechargeView {

    void showRechargeError(String errorMsg);

    void showCardInstruct(String instruct, String transTime);

    void showTradeResult(String orderNo, String payTime);

    void showDiscounts(List<Discounts> discount);

    void showAmount(int totalAmount);

    void onRetry();

    void showMessage(String message);

    void onSuccess();

    void onDataError();

    void showMacCode(String macCode);

    void showWarning(String message);

    void showOrderError(String message);

    void showFailure(int errorCode, String error);

    void hideLoading();
}
