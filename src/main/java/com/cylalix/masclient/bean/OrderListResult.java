/*
 * Wraps an order list response whose entries sit under the key data.
 */
package com.cylalix.masclient.bean;

import java.util.List;

public class OrderListResult {

    public List<OrderInfo> data;
}
