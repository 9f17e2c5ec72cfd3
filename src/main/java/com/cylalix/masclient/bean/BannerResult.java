/*
 * Wraps the banner response; the capitalised field name matches the JSON key BannerAdList in the
 * sample.
 */
package com.cylalix.masclient.bean;

import java.util.List;

public class BannerResult {

    //{"BannerAdList":[{"id":1,"type":"admin","name":"admin","pic_address":"admin/showa.png","sort":null,"href":null,"create_time":"2017-12-12 15:45:56","update_time":null}]}
    public List<BannerInfo> BannerAdList;
}
