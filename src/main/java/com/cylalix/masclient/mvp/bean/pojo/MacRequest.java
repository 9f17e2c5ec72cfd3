/*
 * MAC request; its initializers fill trans_id, mobilePhone from AppConfig.mobile, and posCmdLen,
 * while posCmd, macRan and aliasCardNo are left for the caller.
 */
package com.cylalix.masclient.mvp.bean.pojo;

import app.config.AppConfig;
import app.net.ApiRequest;

public class MacRequest extends BaseRequest {

    public String trans_id ;

    {
        trans_id = ApiRequest.actionCodes.get("mac_request");
    }

    public String mobilePhone;

    {
        mobilePhone = AppConfig.mobile;
    }

    public String posCmdLen;

    {
        // posCmdLen starts as the string "20" and is not computed from posCmd, so the two values
        // are set independently.
        posCmdLen = "20";
    }

    public String posCmd;
    public String macRan;
    public String aliasCardNo;
}
