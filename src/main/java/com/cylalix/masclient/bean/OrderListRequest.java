package com.cylalix.masclient.bean;

//订单列表
public class OrderListRequest extends BaseRequest {
    /**
     * No default here; the caller must set trans_id.
     */
    public String trans_id;
    public String orderStatus;//	orderStatus	否	String
    public String mobilePhone;//	手机号	是	String
    /**
     * Page and row counts are required and sent as strings.
     */
    public String page ;//	页数	是
    public String rows ;//	行数	是
    public String startTime ;//	开始时间	否
    public String endTime ;//	结束时间	否

}
