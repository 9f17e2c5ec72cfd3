/*
 * Banner record with public String fields and plain getters and setters; all values, id and type
 * included, are kept as text with no conversion.
 */
package com.cylalix.masclient.bean;

public class BannerBean {

    /**
     *   "bannerAddress": "admin/showa.png",
     "bannerCreateTime": "2017-12-12 15:45:56",
     "bannerHref": null,
     "bannerId": 0,
     "bannerName": "admin",
     "bannerType": 0,
     "bannerUpdateTime": null
     */

    public String bannerAddress;
    /**
     * Kept as yyyy-MM-dd HH:mm:ss text and not parsed into a date.
     */
    public String bannerCreateTime;
    /**
     * Null in the sample, so callers should expect a banner with no link.
     */
    public String bannerHref;
    /**
     * Held as a String, though the sample carries the number 0.
     */
    public String bannerId;
    public String bannerName;
    public String bannerType;
    /**
     * Also null in the sample.
     */
    public String bannerUpdateTime;

    /**
     * Each getter below returns its field as is, and each setter stores its argument without
     * checks.
     */
    public String getBannerAddress() {
        return bannerAddress;
    }

    public String getBannerCreateTime() {
        return bannerCreateTime;
    }

    public String getBannerHref() {
        return bannerHref;
    }

    public String getBannerId() {
        return bannerId;
    }

    public String getBannerName() {
        return bannerName;
    }

    public String getBannerType() {
        return bannerType;
    }

    public String getBannerUpdateTime() {
        return bannerUpdateTime;
    }

    public void setBannerAddress(String bannerAddress) {
        this.bannerAddress = bannerAddress;
    }

    public void setBannerCreateTime(String bannerCreateTime) {
        this.bannerCreateTime = bannerCreateTime;
    }

    public void setBannerHref(String bannerHref) {
        this.bannerHref = bannerHref;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    public void setBannerName(String bannerName) {
        this.bannerName = bannerName;
    }

    public void setBannerType(String bannerType) {
        this.bannerType = bannerType;
    }

    public void setBannerUpdateTime(String bannerUpdateTime) {
        this.bannerUpdateTime = bannerUpdateTime;
    }
}
