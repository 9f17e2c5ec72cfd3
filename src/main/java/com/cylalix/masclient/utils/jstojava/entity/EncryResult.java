package com.cylalix.masclient.utils.jstojava.entity;

/**
 * The encrypted request handed back to the H5 page: the form fields data and sessionid.
 */
public class EncryResult {
    /**
     * Plain holder for the two fields. Both stay null until set.
     */
    public String data;
    public String sessionid;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }
}
