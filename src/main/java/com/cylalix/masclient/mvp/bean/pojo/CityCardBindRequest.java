/*
 * Card binding request: mobile, name, idCard, aliascardno and captchamsg are all set by the
 * caller, and only trans_id is filled at construction.
 */
package com.cylalix.masclient.mvp.bean.pojo;

import app.net.ApiRequest;

public class CityCardBindRequest extends BaseRequest{

    public String mobile;
    public String name;
    public String idCard;
    public String aliascardno;

    public String captchamsg;

    public String trans_id = ApiRequest.actionCodes.get("cityCardBind");

}
