/*
 * Card list query; trans_id and mobile are both fixed when the object is built, from actionCodes
 * and AppConfig.
 */
package com.cylalix.masclient.bean;

import app.config.AppConfig;
import app.net.ApiRequest;

//请求乘车卡列表
public class CityCardListQueryRequest extends BaseRequest{

    public String trans_id = ApiRequest.actionCodes.get("cityCardListQuery");
    public String mobile = AppConfig.mobile;
}
