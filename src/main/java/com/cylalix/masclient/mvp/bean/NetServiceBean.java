/*
 * Plain data holder for one service point, filled field by field through setters. lat and lng are
 * doubles that stay 0 until set. The string fields stay null until set.
 */
package com.cylalix.masclient.mvp.bean;

/**
 * A service point near the user, as the service-point list returns it.
 */
public class NetServiceBean {
    private String id;
    private String adddate;
    private String cname;
    private String addr;
    private String distance;
    private String sort;
    private String type;
    /**
     * NetPointLocationListener uses lat and lng as the route's destination and cname as its name.
     * When they were never set, the route points to 0,0.
     */
    private double lat;
    private double lng;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public void setAdddate(String adddate) { this.adddate = adddate; }
    public String getCname() { return cname; }
    public void setCname(String cname) { this.cname = cname; }
    public String getAddr() { return addr; }
    public void setAddr(String addr) { this.addr = addr; }
    public String getDistance() { return distance; }
    public void setDistance(String distance) { this.distance = distance; }
    public void setSort(String sort) { this.sort = sort; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public double getLat() { return lat; }
    public void setLat(double lat) { this.lat = lat; }
    public double getLng() { return lng; }
    public void setLng(double lng) { this.lng = lng; }
}
