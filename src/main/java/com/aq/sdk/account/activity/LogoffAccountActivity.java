/*
 * Shows the account deletion web page in a WebView and turns the page's JavaScript signals into
 * SDK events. open stores the caller's LogoffCallback in a static field and starts the activity
 * with the user id and token, which onCreate reads back to build the page URL. The page calls
 * deleteSuc on the bridge object to mark a request as accepted, and logoffClose to close. On close
 * the activity finishes and either triggers AccountManager.onLogout when a deletion was marked or
 * reports logoffClose to the callback. An offline start or a load error shows a failure page,
 * reports logoffClose and closes after a delay.
 */
package com.aq.sdk.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.aq.sdk.account.callback.LogoffCallback;
import com.aq.sdk.account.internal.AccountManager;
import com.aq.sdk.account.network.AccountUrl;
import com.aq.sdk.account.utils.AccountUtil;
import com.aq.sdk.account.widget.AccountBaseWebView;
import com.aq.sdk.base.utils.CommonUtils;
import com.aq.sdk.base.utils.DeviceUtil;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.base.utils.ResUtil;

/**
 * 注销账号
 *
 */
public class LogoffAccountActivity extends Activity {
    private static final String TAG = LogoffAccountActivity.class.getSimpleName();
    //参数
    private static final String USER_ID = "userId";
    private static final String TOKEN = "token";
    //控件
    private AccountBaseWebView mWebLogoffAccount;
    /**
     * Static so that open can hand it over before the activity exists; each call to open replaces
     * the callback used by the next page.
     */
    private static LogoffCallback mLogoffCallback;
    /**
     * One bridge object serves both the page and onBackPressed, so the flag set by deleteSuc is
     * still there when back closes the page.
     */
    private final LogoffAccountAndroidToJs mAndroidToJs = new LogoffAccountAndroidToJs();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtil.getLayoutId(this, "activity_logoff_account"));
        mWebLogoffAccount = findViewById(ResUtil.getViewId(this, "web_logoff_account"));
        String logoffUrl = getLogoffUrl(getIntent());
        LogUtil.iT(TAG, "logoffUrl:" + logoffUrl);
        WebSettings mWebSettings = mWebLogoffAccount.getSettings();
        //允许第三方cookie
        CookieManager.getInstance().setAcceptThirdPartyCookies(mWebLogoffAccount, true);
        mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        //软件渲染
        mWebLogoffAccount.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//支持内容重新布局
        //支持js执行
        mWebSettings.setJavaScriptEnabled(true);
        //支持Js打开新的窗口
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//禁用缓存
        mWebSettings.setDomStorageEnabled(true); // 开启 DOM storage API 功能
        mWebSettings.setDatabaseEnabled(true);   //开启 database storage API 功能
        mWebSettings.setUseWideViewPort(true); // 将图片调整到适合WebView的大小
        mWebSettings.setLoadWithOverviewMode(true);  // 缩放至屏幕的大小
        // Exposed to page scripts as the global object named logoff, giving them deleteSuc and
        // logoffClose.
        mWebLogoffAccount.addJavascriptInterface(mAndroidToJs, "logoff");
        // Checked after the WebView is set up because onError writes its failure page into that
        // same view.
        if (!DeviceUtil.isNetWorkAvailable(this)) {
            onError();
            return;
        }
        // An empty URL leaves the blank view open without calling the callback; the user leaves
        // with back.
        if (TextUtils.isEmpty(logoffUrl)) {
            LogUtil.iT(TAG, "注销链接为空:");
            return;
        }
        mWebLogoffAccount.loadUrl(logoffUrl);
        mWebLogoffAccount.setWebViewClient(mWebViewClient);
    }

    /**
     * 加载错误页面
     */
    private void onError() {
        String webTips = AccountUtil.getWebViewLoadFailStr(this);
        mWebLogoffAccount.loadDataWithBaseURL(null, webTips, "text/html", "utf-8", null);
        CommonUtils.centerToast(this, ResUtil.getStringValue(this, "base_net_tips_text"));
        AccountUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                logoffClose();
                finish();
            }
        });
    }

    /**
     * 获取注销URL
     *
     * @param intent
     * @return
     */
    public String getLogoffUrl(Intent intent) {
        // getStringExtra returns null for a missing extra, so AccountUrl.getLogoffUrl can receive
        // null as well as the empty defaults used when there is no intent.
        String userId = "";
        String token = "";
        if (intent != null) {
            userId = intent.getStringExtra(USER_ID);
            token = intent.getStringExtra(TOKEN);
        }
        return AccountUrl.getLogoffUrl(this, userId, token);
    }

    /**
     * 开启注销
     *
     * @param activity
     * @param userId
     * @param token
     */
    public static void open(Activity activity, String userId, String token, LogoffCallback logoffCallback) {
        Intent intent = new Intent(activity, LogoffAccountActivity.class);
        // Stored before startActivity so the new instance finds it in onCreate and when it later
        // closes.
        mLogoffCallback = logoffCallback;
        intent.putExtra(USER_ID, userId);
        intent.putExtra(TOKEN, token);
        activity.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        LogUtil.iT(TAG, "onBackPressed");
        if (mWebLogoffAccount != null) {
            LogUtil.iT(TAG, "onBackPressed1" + mWebLogoffAccount.canGoBack());
            // Back first walks the page history; once no page is left to go back to, it closes the
            // page as the page's own close does, so a deletion that succeeded logs out.
            if (mWebLogoffAccount.canGoBack()) {
                mWebLogoffAccount.goBack();
                return;
            }
        }
        // onBackPressed runs on the UI thread, so runOnUiThread inside the bridge runs the close
        // at once, before super.onBackPressed; a marked deletion therefore logs out instead of
        // reaching the callback.
        mAndroidToJs.logoffClose();
        LogUtil.iT(TAG, "onBackPressed2");
        super.onBackPressed();
    }

    /**
     * 注销关闭
     */
    private void logoffClose() {
        if (mLogoffCallback != null) {
            mLogoffCallback.logoffClose();
        }
    }

    /**
     * H5-JS
     */
    class LogoffAccountAndroidToJs {
        private boolean mLogoffStatus = false;

        /**
         * 通过js向webview
         */
        @JavascriptInterface
        public void deleteSuc() {
            // Bridge methods are called on a WebView thread, not the main one, so the flag is set
            // through runOnUiThread; logoffClose reads it there too, which keeps both on one
            // thread.
            LogUtil.iT(TAG, "申请注销账号成功 ,进入审核期deleteSuc");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.iT(TAG, "注销成功");
                    setLogoffStatus(true);
                }
            });

        }

        /**
         * 通过js向webview
         */
        @JavascriptInterface
        public void logoffClose() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.iT(TAG, "注销界面关闭 logoffClose：" + getLogoffStatus());
                    finish();
                    // A marked deletion is consumed here: the flag is reset and onLogout is called
                    // in place of the callback, so the caller sees a logout rather than a close.
                    if (getLogoffStatus()) {
                        setLogoffStatus(false);
                        AccountManager.getInstance().onLogout();
                    } else {
                        LogoffAccountActivity.this.logoffClose();
                    }
                }
            });
        }

        /**
         * 获取账号注销状态
         *
         * @return
         */
        private boolean getLogoffStatus() {
            return mLogoffStatus;
        }

        /**
         * 注销状态
         *
         * @param logoffStatus
         */
        private void setLogoffStatus(boolean logoffStatus) {
            this.mLogoffStatus = logoffStatus;
        }

    }

    /**
     * WebViewClient
     */
    WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            LogUtil.iT(TAG, "onReceivedError view:" + view + ",errorCode:" + errorCode + ",description:" + description + "，failingUrl：" + failingUrl);
            // Routed to the UI thread because onError changes the view and shows a toast.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onError();
                }
            });
        }
    };

}
