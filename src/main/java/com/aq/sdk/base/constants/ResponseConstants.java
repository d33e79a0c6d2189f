/*
 * Holds a shared message string for a failed request.
 */
package com.aq.sdk.base.constants;

public class ResponseConstants {
    public static final String REQUEST_FAIL = "request fail";
}
