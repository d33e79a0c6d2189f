// Stand-in for the com.lq network check module's user info.
package com.lq.model;

import java.util.HashMap;

public class LqUserInfo {
    public String channel;
    public String userId;
    public HashMap extraDict;
}
