/*
 * Order list query that sets no trans_id of its own, so trans_id stays null until the caller
 * assigns it. rows and page carry paging as strings.
 */
package com.cylalix.masclient.mvp.bean.pojo;

public class OrderListRequest extends BaseRequest{

    public String trans_id;
    public String mobilePhone;
    public String startTime;
    public String endTime;
    public String orderStatus;
    public String rows;
    public String page;


   }
