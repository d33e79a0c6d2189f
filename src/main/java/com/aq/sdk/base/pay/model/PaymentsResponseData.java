/*
 * Response payload holding a list of PaymentInfo entries under businessWayList.
 */
package com.aq.sdk.base.pay.model;

import java.util.List;

public class PaymentsResponseData {

    public List<PaymentInfo> businessWayList;

}
