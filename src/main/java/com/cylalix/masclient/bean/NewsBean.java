/*
 * Plain holder for one news item's title, content and icon URL, with no accessors.
 */
package com.cylalix.masclient.bean;

public class NewsBean {

    public String newsContent;
    public String newsIconUrl;
    public String newsTitle;
}
