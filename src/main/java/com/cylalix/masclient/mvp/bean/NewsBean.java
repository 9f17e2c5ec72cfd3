/*
 * News item with title, content and icon URL as public strings and no accessors.
 */
package com.cylalix.masclient.mvp.bean;

public class NewsBean {

    public String newsContent;
    public String newsIconUrl;
    public String newsTitle;
}
