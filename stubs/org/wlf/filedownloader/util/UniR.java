// Stand-in for UniR of the modified org.wlf.filedownloader fork: resource ids by name, 0 when absent.
package org.wlf.filedownloader.util;

import android.content.Context;

public class UniR {
    public static int getStringId(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    public static int getStyleId(Context context, String name) {
        return context.getResources().getIdentifier(name, "style", context.getPackageName());
    }
}
