// Stand-in for IronSource's AdInfo (only logged).
package com.ironsource.mediationsdk.adunit.adapter.utility;

public class AdInfo {
    @Override
    public String toString() {
        return "AdInfo{adUnit=rewarded_video, adNetwork=stand-in}";
    }
}
