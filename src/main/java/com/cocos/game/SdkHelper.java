/*
 * Connects the Cocos script layer to native code: init registers named listeners on the
 * JsbBridgeWrapper singleton, and each script event is routed either to NetSeekSdk (init, login,
 * pay, showAd) or to getInfoSync, whose JSON reply is dispatched back to script as
 * OnGetInfoCallback. Several event names are registered with empty bodies, so they are accepted
 * and ignored. The remaining static helpers supply device id, language, notch insets, clipboard
 * copy and browser launch, all through the context returned by AppActivity.getAppContext(). init
 * must run before script sends events, or those events find no listener.
 */
package com.cocos.game;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import com.cocos.lib.JsbBridgeWrapper;

import java.util.Locale;

import notchtools.NotchTools;

import org.json.JSONObject;

public class SdkHelper {
    /**
     * Starts empty and is returned unchanged by getCurrencyCache.
     */
    public static String currency = ""; // 缓存币种
    private static final String logTagCocosCr = "== 来自gay帮的声音-CocosCr ==";

    public static void copyToClipboard(String text){
        // The clip always carries the fixed label "label"; only the text varies.
        ClipboardManager clipboardManager = (ClipboardManager) AppActivity.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("label", text);
        clipboardManager.setPrimaryClip(clipData);
    }
    /**
     * 获取缓存币种
     */
    public static String getCurrencyCache() {
        return currency;
    }

    private static String getDeviceId() {
        // Reads Settings.Secure.ANDROID_ID as the device identifier.
        return Settings.Secure.getString(AppActivity.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * arg is a comma-separated list of keys, e.g. "deviceId,language" yields
     * {"deviceId":"…","language":"en-US"}. Unknown keys are skipped, a repeated key overwrites the
     * same entry, and nothing is trimmed, so " language" after a space matches no case. If put
     * throws, the loop stops, but the keys added so far are still returned.
     */
    public static String getInfoSync(String arg) {
        JSONObject res = new JSONObject();
        String[] args = arg.split(",");
        try {
            for (String a : args) {
                switch (a) {
                    case "deviceId":
                        res.put("deviceId", getDeviceId());
                        break;
                    case "language":
                        res.put("language", getLanguage());
                        break;
                    case "notchScreen":
                        res.put("notchScreen", getNotchScreen());
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res.toString();
    }

    private static String getLanguage() {
        // Returns a BCP 47 tag for the default locale, such as "zh-CN" or "en-US".
        return Locale.getDefault().toLanguageTag();
    }

    /**
     * 获取刘海屏信息
     *
     *   {
     *     top: 手机顶部的安全距离,
     *     bottom: 手机底部的安全距离,
     *     left: "0",
     *     right: "0",
     *   }
     */
    private static JSONObject getNotchScreen() {
        JSONObject res = new JSONObject();
        try {
            // Both insets come back as ints and are stored as strings, e.g. 80 becomes "80". If
            // either call throws, the object is returned with only the keys set before the
            // failure.
            int notchHeight = NotchTools.getFullScreenTools().getNotchHeight(AppActivity.getAppContext().getWindow());
            int safeBottom = NotchTools.getFullScreenTools().getSafeBottom(AppActivity.getAppContext().getWindow());
            res.put("top", "" + notchHeight);
            res.put("bottom", "" + safeBottom);
            res.put("left", "" + 0);
            res.put("right", "" + 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Ignores arg and reports true for every name.
     */
    public static boolean hasSdkSync(String arg) {
       return true;
    }

    public static void init() {
        JsbBridgeWrapper jbw = JsbBridgeWrapper.getInstance();

        jbw.addScriptEventListener("initSdk", new JsbBridgeWrapper.OnScriptEventListener() {
            @Override
            public void onScriptEvent(String arg) {
                // The argument sent from script is ignored.
                NetSeekSdk.init();
            }
        });
        jbw.addScriptEventListener("getInfo", new JsbBridgeWrapper.OnScriptEventListener() {
            @Override
            public void onScriptEvent(String arg) {
                // The answer is not a return value; it is sent back as a separate script event
                // carrying the JSON string.
                jbw.dispatchEventToScript("OnGetInfoCallback", getInfoSync(arg));
            }
        });
        jbw.addScriptEventListener("login", new JsbBridgeWrapper.OnScriptEventListener() {
            @Override
            public void onScriptEvent(String arg) {
                NetSeekSdk.login();
            }
        });
        jbw.addScriptEventListener("pay", new JsbBridgeWrapper.OnScriptEventListener() {
            @Override
            public void onScriptEvent(String arg) {
                // The script's argument is forwarded unparsed to NetSeekSdk.pay.
                NetSeekSdk.pay(arg);
            }
        });
        // Empty listener: the event is accepted, but nothing runs and nothing is sent back.
        jbw.addScriptEventListener("logout", new JsbBridgeWrapper.OnScriptEventListener() {
            @Override
            public void onScriptEvent(String arg) {
            }
        });
        jbw.addScriptEventListener("switchAccount", new JsbBridgeWrapper.OnScriptEventListener() {
            @Override
            public void onScriptEvent(String arg) {
            }
        });
        jbw.addScriptEventListener("bindAccount", new JsbBridgeWrapper.OnScriptEventListener() {
            @Override
            public void onScriptEvent(String arg) {
            }
        });
        jbw.addScriptEventListener("exit", new JsbBridgeWrapper.OnScriptEventListener() {
            @Override
            public void onScriptEvent(String arg) {
            }
        });
        jbw.addScriptEventListener("userCenter", new JsbBridgeWrapper.OnScriptEventListener() {
            @Override
            public void onScriptEvent(String arg) {
            }
        });
        jbw.addScriptEventListener("help", new JsbBridgeWrapper.OnScriptEventListener() {
            @Override
            public void onScriptEvent(String arg) {
            }
        });
        jbw.addScriptEventListener("report", new JsbBridgeWrapper.OnScriptEventListener() {
            @Override
            public void onScriptEvent(String arg) {
            }
        });
        jbw.addScriptEventListener("share", new JsbBridgeWrapper.OnScriptEventListener() {
            @Override
            public void onScriptEvent(String arg) {
            }
        });
        jbw.addScriptEventListener("setLanguage", new JsbBridgeWrapper.OnScriptEventListener() {
            @Override
            public void onScriptEvent(String arg) {
            }
        });

        jbw.addScriptEventListener("showAd", new JsbBridgeWrapper.OnScriptEventListener() {
            @Override
            public void onScriptEvent(String arg) {
                // When no ad is preloaded, the request is dropped without any event back to
                // script.
                if (NetSeekSdk.isPreloadAd())
                {
                    NetSeekSdk.showAd();
                }
            }
        });
    }


    public static void log(String message) {
        // Every message goes out at debug level under the single fixed tag.
        Log.d(logTagCocosCr, message);
    }
    /**
     * 调用浏览器打开网页
     * @param url 网址
     */
    private static void openWebPage(String url) {
        // ACTION_VIEW on the parsed URI lets the system choose a handler. If no app can handle it,
        // startActivity throws ActivityNotFoundException, which this method does not catch.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        AppActivity.getAppContext().startActivity(intent);
    }

}
