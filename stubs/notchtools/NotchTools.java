// Stand-in for the NotchTools library: notch height and safe bottom read from the window's insets.
package notchtools;

import android.view.DisplayCutout;
import android.view.Window;
import android.view.WindowInsets;

public class NotchTools {
    private static NotchTools instance;

    public static NotchTools getFullScreenTools() {
        if (instance == null) {
            instance = new NotchTools();
        }
        return instance;
    }

    public int getNotchHeight(Window window) {
        DisplayCutout cutout = cutout(window);
        return cutout == null ? 0 : cutout.getSafeInsetTop();
    }

    public int getSafeBottom(Window window) {
        DisplayCutout cutout = cutout(window);
        return cutout == null ? 0 : cutout.getSafeInsetBottom();
    }

    private static DisplayCutout cutout(Window window) {
        WindowInsets insets = window.getDecorView().getRootWindowInsets();
        return insets == null ? null : insets.getDisplayCutout();
    }
}
