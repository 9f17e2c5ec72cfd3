package com.cylalix.masclient.bean;

import shared.client.core.config.AppConfig;
import shared.client.core.network.ApiClient;

//请求乘车卡列表
public class CityCardListQueryRequest extends BaseRequest{

    /**
     * Card list query; the phone number is taken from AppConfig at construction.
     */
    public String trans_id = ApiClient.transIds.get("cityCardListQuery");
    public String mobile = AppConfig.mobilePhone;
}
