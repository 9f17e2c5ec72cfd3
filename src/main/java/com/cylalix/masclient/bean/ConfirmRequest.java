package com.cylalix.masclient.bean;

import app.config.AppConfig;
import app.net.ApiRequest;

/**
 * 二维码确认
 */
public class ConfirmRequest extends BaseRequest {
    /**
     * QR code confirm request.
     */
    public String trans_id = ApiRequest.actionCodes.get("confirm");

    public String psgncode;    //必要参数;用户编码   Y
    public String orderNo;           //订单号    Y
    public String aliascardno;           //用户卡号    Y
    /**
     * Set from AppConfig by default, unlike the required fields above, which the caller must fill.
     */
    public String mobilePhone = AppConfig.mobile;    // 手机号  N

}
