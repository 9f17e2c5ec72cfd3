/*
 * One entry of BannerResult's list; id is an int, and the other fields are Strings that may be
 * null, as sort and href are in the sample.
 */
package com.cylalix.masclient.bean;

public class BannerInfo {
//    {"id":1,"type":"admin","name":"admin","pic_address":"admin/showa.png","sort":null,"href":null,"create_time":"2017-12-12 15:45:56","update_time":null}
    public int id;
    public String type;
    public String name;
    public String pic_address;
    public String sort;
    public String href;
    public String create_time;
    public String update_time;
}
