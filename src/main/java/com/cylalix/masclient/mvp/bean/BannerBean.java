/*
 * Banner entry for the recharge carousel with seven string fields. Each field is public and also
 * has a plain getter and setter, and both paths read and write the same storage, so a value set
 * one way is seen the other way.
 */
package com.cylalix.masclient.mvp.bean;

/**
 * Description:充值轮播图
 */
public class BannerBean {

    /**
     * Every value, including the create and update times, is kept as raw text; nothing here parses
     * or checks it.
     */
    public String bannerAddress;
    public String bannerCreateTime;
    public String bannerHref;
    public String bannerId;
    public String bannerName;
    public String bannerType;
    public String bannerUpdateTime;

    /**
     * The accessors do no work beyond the field read or write, so null passes straight through.
     */
    public String getBannerAddress() {
        return bannerAddress;
    }

    public void setBannerAddress(String bannerAddress) {
        this.bannerAddress = bannerAddress;
    }

    public String getBannerCreateTime() {
        return bannerCreateTime;
    }

    public void setBannerCreateTime(String bannerCreateTime) {
        this.bannerCreateTime = bannerCreateTime;
    }

    public String getBannerHref() {
        return bannerHref;
    }

    public void setBannerHref(String bannerHref) {
        this.bannerHref = bannerHref;
    }

    public String getBannerId() {
        return bannerId;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    public String getBannerName() {
        return bannerName;
    }

    public void setBannerName(String bannerName) {
        this.bannerName = bannerName;
    }

    public String getBannerType() {
        return bannerType;
    }

    public void setBannerType(String bannerType) {
        this.bannerType = bannerType;
    }

    public String getBannerUpdateTime() {
        return bannerUpdateTime;
    }

    public void setBannerUpdateTime(String bannerUpdateTime) {
        this.bannerUpdateTime = bannerUpdateTime;
    }
}
