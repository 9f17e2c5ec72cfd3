/*
 * Card-binding request; the caller fills the identity, phone, captcha and card number fields, and
 * trans_id is set at construction.
 */
package com.cylalix.masclient.bean;

import app.net.ApiRequest;

/**
 * 城市一卡通绑定
 */
public class CityCardBindRequest extends BaseRequest {
    public String trans_id = ApiRequest.actionCodes.get("cityCardBind");

    public String idCard;
    public String name;
    public String mobile;
    public String captchamsg;
    public String aliascardno;

}
