package com.cylalix.masclient.bean;

/**
 * Announcement record; the field names follow the server keys.
 */
public class NewsInfo {

    /**
     *            "announcement_address": "admin/ann.png",
     "announcement_title": "title!!!",
     "announcement_titles": "admin",
     "announcement_type": "admin",  //公告类型
     "author": "admin",
     "banner_address": "http://127.0.0.1:80/announcement/admin/abc.html",
     "creat_date": "2017-10-10 11:42:30",
     "sort": "admin",
     "update_date": "2017-12-11 12:12:12"
     */
    public String announcement_address; //图片地址
    /**
     * The comments on these two keys show that _title holds the content and _titles holds the
     * heading.
     */
    public String announcement_title;   //内容
    public String announcement_titles;  //标题
    public String announcement_type;  //公告类型
    public String author;
    public String banner_address;
    public String creat_date;
    public String sort;
    public String update_date;
}
