/*
 * Order cancel request carrying orderno, with trans_id taken from the action-code table under
 * "cancle_order" at construction.
 */
package com.cylalix.masclient.mvp.bean.pojo;

import app.net.ApiRequest;

public class CancleOrderRequset extends BaseRequest {

    public String orderno;
    public String trans_id = ApiRequest.actionCodes.get("cancle_order");

}
