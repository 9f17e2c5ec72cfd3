/*
 * Receives the bound card list, a failure code with its message, and the end of loading.
 */
package app.card.contract;

import com.cylalix.masclient.mvp.bean.CardBean;

import java.util.List;

public interface CardListView {

    void showFailure(int errorCode, String errorMessage);

    void showCards(List<CardBean> cards);

    void hideLoading();
}
