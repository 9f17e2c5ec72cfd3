/*
 * Wraps a news response whose list sits under the key data.
 */
package com.cylalix.masclient.bean;

import java.util.List;

public class NewsResult {

    public List<NewsInfo> data;
}
