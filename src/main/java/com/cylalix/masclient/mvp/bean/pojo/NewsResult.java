/*
 * Holder whose data list carries the announcement entries and is null until filled.
 */
package com.cylalix.masclient.mvp.bean.pojo;

import com.cylalix.masclient.mvp.bean.NewsInfo;

import java.util.List;

public class NewsResult{
    public List<NewsInfo> data;

}
