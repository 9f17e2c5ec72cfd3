/*
 * Holder whose data list carries the order summaries and is null until filled.
 */
package com.cylalix.masclient.mvp.bean.pojo;

import com.cylalix.masclient.mvp.bean.OrderInfo;

import java.util.List;

public class OrderListResult {
   public List<OrderInfo> data;

}
