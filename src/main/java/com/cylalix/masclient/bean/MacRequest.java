/*
 * MAC1 request for a card top-up; trans_id and mobilePhone are set when the object is built.
 */
package com.cylalix.masclient.bean;

import app.config.AppConfig;
import app.net.ApiRequest;

/**
 * 请求mac1串
 */
public class MacRequest extends BaseRequest {

    public String trans_id = ApiRequest.actionCodes.get("mac_request");

    public String mobilePhone = AppConfig.mobile;                      //   必要参数;
    public String aliasCardNo;  //  交通卡号    Y
    public String macRan;       //   充值流水  必填  8个字符
    public String posCmd;      //充值命令
    /**
     * Fixed at "20" whatever posCmd holds; nothing here checks it against posCmd's length.
     */
    public String posCmdLen = "20" ;   //	定值：20


}
