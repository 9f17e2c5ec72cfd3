/*
 * Holds a single "jsonResp" string that fastjson can read and write through its getter and setter.
 */
package com.cylalix.masclient.utils.jstojava.entity;

public class JsonResp {
    public String jsonResp;

    public String getJsonResp() {
        return jsonResp;
    }

    public void setJsonResp(String jsonResp) {
        this.jsonResp = jsonResp;
    }
}
