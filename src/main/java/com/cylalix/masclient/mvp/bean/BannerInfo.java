/*
 * Banner entry held in BannerResult.BannerAdList, with snake_case names such as pic_address and
 * create_time instead of BannerBean's names.
 */
package com.cylalix.masclient.mvp.bean;

public class BannerInfo {

    public int id;
    public String name;
    public String href;
    public String create_time;
    public String update_time;
    public String pic_address;
    public String type;
    public String sort;


}
