/*
 * Discount query carrying aliascardno and yhtype, with trans_id taken under "query_discount" at
 * construction.
 */
package com.cylalix.masclient.mvp.bean.pojo;

import app.net.ApiRequest;

public class QueryDiscountRequest extends BaseRequest {

    public String trans_id ;

    {
        trans_id = ApiRequest.actionCodes.get("query_discount");
    }

    public String aliascardno;
    public String yhtype;
}
