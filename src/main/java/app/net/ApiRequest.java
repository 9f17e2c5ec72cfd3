/*
 * Keeps a name-to-operation-code table and thin helpers that serialise objects with fastjson and
 * hand requests to the shared HttpClient. postToServer sends an encrypted form post to serverUrl
 * with the current session id, while postToUrl posts an empty form to any URL and gets the raw
 * body back wrapped under a data key. The code table stays empty until initActionCodes runs, so
 * lookups before that return null.
 */
package app.net;

import com.alibaba.fastjson.JSON;

import app.config.AppConfig;

import java.util.HashMap;

/**
 * 此类主要负责与服务器交互
 */

public class ApiRequest {

    // OP_Code大全
    public static final HashMap<String, String> actionCodes = new HashMap<>();

    // 服务器接口地址
    public static String serverUrl = "http://203.0.113.10:8010/mas-server/interface4mobilefront";

    /**
     * Callers build the json string passed to postToServer this way.
     */
    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }

    /**
     * Fills the table by key, so calling it again just overwrites the same entries. The keys
     * pay_result and order_list both map to 2012, so that code alone does not tell them apart.
     */
    public static void initActionCodes(){
        actionCodes.put("verify_code", "1001");
        actionCodes.put("register", "2001");
        actionCodes.put("login", "2002");

        actionCodes.put("modify_pwd", "2003");
        actionCodes.put("forget_pwd", "2004");
        actionCodes.put("telChange", "2011");

        actionCodes.put("creat_order", "2007");
        actionCodes.put("recharge", "2008");
        actionCodes.put("pay_result", "2012");
        actionCodes.put("cityCardBind", "2005");
        actionCodes.put("cityCardListQuery", "2006");
        actionCodes.put("confirm", "2009");
        actionCodes.put("backRecharge", "2010");
        actionCodes.put("banner", "1002");
        actionCodes.put("getNews", "1003");
        actionCodes.put("order_list", "2012");
        actionCodes.put("query_order_info", "2013");

        actionCodes.put("query_order_info_ticket", "3043");
        actionCodes.put("creat_order_ticket", "2014");
        actionCodes.put("recharge_ticket", "2015");
        actionCodes.put("confirm_ticket", "2016");
        actionCodes.put("backRecharge_ticket", "2017");

        actionCodes.put("mac_request", "3041");
        actionCodes.put("monthly_order", "3042");

        actionCodes.put("check_token", "3044");
        actionCodes.put("app_version", "3046");

        actionCodes.put("query_discount", "3047");
        actionCodes.put("creat_order_discount", "3048");
        actionCodes.put("creat_order_ticket_discount", "3049");
        actionCodes.put("cancle_order", "3050");

        actionCodes.put("refund", "1005");
        actionCodes.put("continue_pay", "1006");
        actionCodes.put("get_person_info", "08");
        actionCodes.put("upload_nick_name", "09");

        actionCodes.put("fast_ticket", "15");

        actionCodes.put("map", "17");
        actionCodes.put("change_card", "18");
        actionCodes.put("e_broad_operater", "20");
        actionCodes.put("cardInfoQuery", "21");
        actionCodes.put("cardModify", "24");
        actionCodes.put("message_list", "25");

        actionCodes.put("read_message", "27");

        actionCodes.put("onlineAccountQuery", "29");
        actionCodes.put("onlineAccountQc", "30");

        actionCodes.put("unknown_order", "33");

        actionCodes.put("notice", "34");

        actionCodes.put("onlineAccountOpen", "39");
        actionCodes.put("OnlineAccountCzResult", "40");
        actionCodes.put("authStateQuery", "4030");
        actionCodes.put("OnlineAccountHistoryQuery", "43");

        actionCodes.put("e_broad_sign_info", "44");
        actionCodes.put("byBusQueryCardNum", "49");


    }

    /**
     * No encryption or session id is sent, and the listener receives the reply as {"data": body}
     * whatever JSON shape the body has.
     */
    public static void postToUrl(String url, ResponseListener listener) {
        HttpClient.getInstance().postEmptyBody(url, listener);
    }


    /**
     * If AppConfig.sessionId is empty, HttpClient.send substitutes the stored sessionid
     * preference; encryption uses AppConfig.cryptKey, which has to be set before this call.
     */
    public static void postToServer(String json, ResponseListener listener) {
        // 请求数据加密后提交
        HttpClient.getInstance().send(serverUrl, AppConfig.sessionId, json, true, listener);
    }
}
