/*
 * Order confirm request carrying order number, psgncode and card alias number. trans_id comes from
 * the table under "confirm" when built.
 */
package com.cylalix.masclient.mvp.bean.pojo;

import app.config.AppConfig;
import app.net.ApiRequest;

public class ConfirmRequest extends BaseRequest {

    public String orderNo;
    public String psgncode;
    public String aliascardno;

    public String trans_id ;

    {
        trans_id = ApiRequest.actionCodes.get("confirm");
    }

    public String mobilePhone;

    {
        // mobilePhone holds AppConfig.mobile as it stood when this object was made, not when it is
        // sent.
        mobilePhone = AppConfig.mobile;
    }
}
