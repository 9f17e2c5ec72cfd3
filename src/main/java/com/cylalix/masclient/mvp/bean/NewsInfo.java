/*
 * Announcement entry held in NewsResult.data; every value, dates and sort included, is a public
 * string.
 */
package com.cylalix.masclient.mvp.bean;

public class NewsInfo {

    public String creat_date;
    public String author;
    public String announcement_address;
    public String sort;
    public String announcement_type;
    public String update_date;
    public String announcement_title;
    public String banner_address;
    public String announcement_titles;


}
