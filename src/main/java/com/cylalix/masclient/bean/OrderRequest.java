package com.cylalix.masclient.bean;

//订单请求
public class OrderRequest extends BaseRequest{

    /**
     * The caller must set trans_id; there is no default.
     */
    public String trans_id;
    public String orderNo;//String	订单号
    public String mobilePhone;//String	手机号
}
