// Stand-in for IronSource's IronSourceLogger (log tags only).
package com.ironsource.mediationsdk.logger;

public class IronSourceLogger {
    public enum IronSourceTag {
        API
    }
}
