package com.cylalix.masclient.utils.jstojava;

/**
 * The bridge's answer to the H5 page, as {"result":true} or {"result":false}.
 */
public class JavaResult {
    /**
     * false until set.
     */
    public boolean result;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
