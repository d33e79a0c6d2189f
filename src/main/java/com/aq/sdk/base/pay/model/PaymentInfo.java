/*
 * Describes one payment method by display name, icons, link, code and numeric id, and is used as
 * the list element in the payment response payloads.
 */
package com.aq.sdk.base.pay.model;

public class PaymentInfo {

    public String name;
    public String iconUrl;
    public String url;
    public String code;
    public int id;
    public String discountIconUrl;

    @Override
    public String toString() {
        // Prints id in quotes like the string fields; discountIconUrl is not included.
        final StringBuilder sb = new StringBuilder("PaymentInfo{");
        sb.append("name='").append(name).append('\'');
        sb.append(", iconUrl='").append(iconUrl).append('\'');
        sb.append(", url='").append(url).append('\'');
        sb.append(", code='").append(code).append('\'');
        sb.append(", id='").append(id).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
