/*
 * Response payload carrying an order id, a callback URL, a pass-through parameter and extra
 * key-value pairs, plus a code, tips text and a list of PaymentInfo entries.
 */
package com.aq.sdk.base.pay.model;

import java.util.List;
import java.util.Map;

public class ThirdOrderResponseData {

    public String orderId;
    public String callbackUrl;
    public String transparentParam;
    public Map<String, String> extraParam;

    public String code;
    public String tips;
    public List<PaymentInfo> wayList;

    @Override
    public String toString() {
        // Only the first four fields are printed; code, tips and wayList are left out.
        final StringBuilder sb = new StringBuilder("ThirdOrderResponseData{");
        sb.append("orderId='").append(orderId).append('\'');
        sb.append(", callBackUrl='").append(callbackUrl).append('\'');
        sb.append(", transparentParam='").append(transparentParam).append('\'');
        sb.append(", extraParam=").append(extraParam);
        sb.append('}');
        return sb.toString();
    }
}
