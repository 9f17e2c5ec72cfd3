/*
 * Fetches the user's bound cards and shows them. loadCardList posts an empty query.
 * cardListCallback then turns the reply into a list with parseCardList before calling showCards
 * and hideLoading.
 */
package app.card.presenter;

import com.cylalix.masclient.mvp.bean.CardBean;
import com.cylalix.masclient.mvp.bean.pojo.AppVersionRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.card.contract.CardListView;
import app.net.ApiRequest;
import app.net.ResponseListener;

public class CardListPresenter {
    public CardListView view;

    public CardListPresenter(CardListView v) {
        view = v;
    }

    public void loadCardList() {
        // No fields are set on the query, so the server picks the cards from the request alone.
        AppVersionRequest.CityCardListQueryRequest req = new AppVersionRequest.CityCardListQueryRequest();
        String json = ApiRequest.toJson(req);
        ApiRequest.postToServer(json, cardListCallback);

    }

    public ResponseListener cardListCallback = new ResponseListener() {
        @Override
        public void onSuccess(JSONObject response) {
            List<CardBean> list = null;
            try {
                // parseCardList returns null when the reply has no data object, and showCards is
                // then called with null.
                list = parseCardList(response);
                view.showCards(list);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // hideLoading runs after every successful reply, even if parsing or showCards threw;
            // the error path calls only showFailure.
            view.hideLoading();
        }

        @Override
        public void onError(int errorCode, String errorMessage) {
            view.showFailure(errorCode, errorMessage);
        }
    };

    /**
     * Builds at most one card from the data object, and fields missing inside it become empty
     * strings. It returns null rather than an empty list when data itself is absent.
     */
    public final List<CardBean> parseCardList(JSONObject response) {

        List<CardBean> list = new ArrayList<>();
        try {
            JSONObject data = response.getJSONObject("data");
            String socialcode = data.optString("socialcode", "");
            String cardstatus = data.optString("cardstatus", "");
            String aliascardno = data.optString("aliascardno", "");
            String custname = data.optString("custname", "");
            CardBean card = new CardBean();
            card.setCardFaceNum(aliascardno);
            card.setPersonId(socialcode);
            card.setPersonName(custname);
            card.setCardStatus(cardstatus);
            list.add(card);

            return list;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

}
