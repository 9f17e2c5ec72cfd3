/*
 * Phone number change request carrying old and new mobile, idCard, captcha and password, with
 * trans_id taken under "telChange" at construction.
 */
package com.cylalix.masclient.mvp.bean.pojo;

import app.net.ApiRequest;

public class TelChangeRequest extends BaseRequest {

    public String trans_id ;

    {
        trans_id = ApiRequest.actionCodes.get("telChange");
    }

    public String oldMobile;
    public String newMobile;
    public String idCard;
    public String captchamsg;
    public String passWord;
}
