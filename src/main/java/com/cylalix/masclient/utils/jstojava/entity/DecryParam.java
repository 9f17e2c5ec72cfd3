/*
 * Holds the "encryResp" string that getDecryResp parses from the page's JSON and then decrypts.
 */
package com.cylalix.masclient.utils.jstojava.entity;

public class DecryParam {
    public String encryResp;

    public String getEncryResp() {
        return encryResp;
    }

    public void setEncryResp(String encryResp) {
        this.encryResp = encryResp;
    }
}
