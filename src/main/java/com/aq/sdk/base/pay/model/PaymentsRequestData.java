/*
 * Plain request payload of role, server, token and user identifiers.
 */
package com.aq.sdk.base.pay.model;

public class PaymentsRequestData {
    public String roleId;
    public String roleLevel;
    public String serverId;
    public String token;
    public String userId;
}
