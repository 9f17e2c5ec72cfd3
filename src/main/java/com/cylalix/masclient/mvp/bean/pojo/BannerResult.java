/*
 * Holder whose one field, BannerAdList, carries the banner entries and is null until filled.
 */
package com.cylalix.masclient.mvp.bean.pojo;

import com.cylalix.masclient.mvp.bean.BannerInfo;

import java.util.List;

public class BannerResult{
    public List<BannerInfo> BannerAdList;

}
