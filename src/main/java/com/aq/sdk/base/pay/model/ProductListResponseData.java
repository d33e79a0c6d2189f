/*
 * Response data carrying a list of product entries.
 */
package com.aq.sdk.base.pay.model;

import java.util.List;

public class ProductListResponseData {
    public List<ProductInfo> productList;
}
