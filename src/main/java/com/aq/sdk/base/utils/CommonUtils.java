/*
 * Static helpers for URL and Base64 encoding, tip formatting, toasts that can be requested from
 * any thread, a one-second double-click check and small screen and flag checks.
 */
package com.aq.sdk.base.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.widget.Toast;

import com.aq.sdk.base.thread.JavaDeliver;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class CommonUtils {
    private static final long DOUBLE_CLICK_TIME = 1000;
    private static long lastClickTime;

    /**
     * null 返回 ""
     */
    public static String toUrlEncoded(String value) {
        if (value == null) {
            return "";
        }
        try {
            // URLEncoder uses form encoding, so "a b&c" becomes "a+b%26c".
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    public static String base64Encode(byte[] data) {
        // NO_WRAP keeps the output on one line with no trailing newline.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] base64DecodeAes(String data) {
        // The input must not be null; it is trimmed, and DEFAULT accepts embedded line breaks.
        return Base64.decode(data.trim(), Base64.DEFAULT);
    }

    /**
     * 提示信息加错误码，如 "网络异常(A0001)"
     */
    public static String formatTips(String code, String tips) {
        // With an empty tip, the bare code is returned, or "" when both are empty, so no empty
        // brackets appear.
        if (TextUtils.isEmpty(tips)) {
            return TextUtils.isEmpty(code) ? "" : code;
        }
        return tips + "(" + code + ")";
    }

    public static void showToast(Context context, String msg) {
        toast(context, msg, false);
    }

    public static void centerToast(Context context, String msg) {
        toast(context, msg, true);
    }

    public static void showCodeAndTipToast(Context context, String code, String tip) {
        showToast(context, formatTips(code, tip));
    }

    public static void showToastNetError(Context context) {
        showToast(context, ResUtil.getStringValue(context, "base_net_tips_text"));
    }

    private static void toast(final Context context, final String msg, final boolean center) {
        // A null context or an empty message shows nothing.
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
                if (center) {
                    toast.setGravity(Gravity.CENTER, 0, 0);
                }
                toast.show();
            }
        };
        // On the main thread the toast shows at once; from any other thread it is posted to the
        // main looper through JavaDeliver, since a Toast needs a looper thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            JavaDeliver.getInstance().execute(show);
        }
    }

    /**
     * 1 秒内再次点击返回 true
     */
    public static boolean isDoubleClick() {
        long now = System.currentTimeMillis();
        // The first call compares against 0 and returns false. The time updates on every call, so
        // a run of taps 600 ms apart returns true for each tap after the first.
        boolean doubleClick = now - lastClickTime < DOUBLE_CLICK_TIME;
        lastClickTime = now;
        return doubleClick;
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Only 1 counts as on; 0, 2 or -1 are all off.
     */
    public static boolean getOpen(int value) {
        return value == 1;
    }
}
