/*
 * Small helpers for account screens: recognising the token-invalid server code, building the HTML
 * shown when a WebView fails to load, running a task on the main thread after a fixed delay, and
 * deciding when a touch outside an EditText should close the soft keyboard.
 */
package com.aq.sdk.account.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.aq.sdk.base.utils.CommonUtils;
import com.aq.sdk.base.utils.ResUtil;

/**
 * 账号工具
 */
public class AccountUtil {

    // token 失效
    public static final String CODE_TOKEN_INVALID = "A0201";
    /**
     * Delay used by postDelayed, in milliseconds.
     */
    private static final long DELAY_MILLIS = 2000;

    public static String formatTips(String code, String msg) {
        return CommonUtils.formatTips(code, msg);
    }

    public static boolean isTokenInvalid(String code) {
        return CODE_TOKEN_INVALID.equals(code);
    }

    public static String getWebViewLoadFailStr(Context context) {
        return "<html><body><p style=\"text-align:center;margin-top:40%\">"
                + ResUtil.getStringValue(context, "base_net_tips_text") + "</p></body></html>";
    }

    public static void postDelayed(Runnable runnable) {
        // Binding to the main Looper means the runnable runs on the UI thread, whichever thread
        // calls this.
        new Handler(Looper.getMainLooper()).postDelayed(runnable, DELAY_MILLIS);
    }

    /**
     * 点击位置不在当前输入框内
     */
    public static boolean isShouldHideInput(View v, MotionEvent event) {
        if (v instanceof EditText) {
            // The result is true when the raw touch point lies outside the box from left/top to
            // left+width/top+height. For example, a view at (100,200) of size 300x50 gives true
            // for a touch at x=420, because 420 > 100+300.
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            float x = event.getRawX();
            float y = event.getRawY();
            return x < location[0] || x > location[0] + v.getWidth()
                    || y < location[1] || y > location[1] + v.getHeight();
        }
        // Views that are not an EditText never trigger hiding.
        return false;
    }

    public static void hideInputMethod(Context context, View v) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}
