// Stand-in for the Cocos engine's CocosActivity: a plain Activity whose content is an empty game view.
package com.cocos.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class CocosActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }
}
