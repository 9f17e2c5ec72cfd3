/*
 * Phone number change request with old and new numbers, captcha, ID card and password, all set by
 * the caller.
 */
package com.cylalix.masclient.bean;

import app.net.ApiRequest;

public class TelChangeRequest extends BaseRequest {

    public String trans_id = ApiRequest.actionCodes.get("telChange");
    public String oldMobile;
    public String newMobile;
    public String captchamsg;
    public String idCard;
    public String passWord;

}
