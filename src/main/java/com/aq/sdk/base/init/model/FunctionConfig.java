/*
 * Feature switches from init data; closeTerms is the only one defined.
 */
package com.aq.sdk.base.init.model;

/**
 * 功能开关
 */
public class FunctionConfig {
    public boolean closeTerms;
}
