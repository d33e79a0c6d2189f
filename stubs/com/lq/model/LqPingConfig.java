// Stand-in for the com.lq network check module's ping config.
package com.lq.model;

import java.util.ArrayList;

public class LqPingConfig {
    public ArrayList<String> domains;
}
