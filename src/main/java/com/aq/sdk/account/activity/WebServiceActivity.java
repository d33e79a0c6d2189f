/*
 * Hosts the customer service web page in a WebView and supplies the image picking that the page's
 * file inputs need. onCreate configures the view and loads the URL from AccountUrl.getServiceUrl;
 * when offline or on a load error it shows a failure page and closes after a delay. A file input
 * reaches the WebChromeClient, which stores the WebView's callback in one of two fields and starts
 * a system image chooser. onActivityResult then delivers the picked Uri or Uris to whichever
 * callback is pending and clears it. The page can close the activity through pageClose, and back
 * walks the web history first.
 */
package com.aq.sdk.account.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.aq.sdk.account.constants.AccountConstants;
import com.aq.sdk.account.network.AccountUrl;
import com.aq.sdk.account.utils.AccountUtil;
import com.aq.sdk.base.utils.CommonUtils;
import com.aq.sdk.base.utils.DeviceUtil;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.base.utils.ResUtil;

/**
 * 客服中心页面
 *
 */

public class WebServiceActivity extends Activity {
    private static final String TAG = WebServiceActivity.class.getSimpleName();

    //控件
    private WebView mWvService;
    /**
     * Single-Uri callback from the openFileChooser overloads; set before the chooser starts and
     * cleared once answered.
     */
    private ValueCallback<Uri> mValueCallback;
    /**
     * Multi-Uri callback from onShowFileChooser; onActivityResult prefers it when both are set.
     */
    private ValueCallback<Uri[]> mFilePathCallback;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtil.getLayoutId(this, "activity_web_service"));
        mWvService = findViewById(ResUtil.getViewId(this, "wv_service"));
        setWebView(mWvService);
    }

    /**
     * 加载H5-web
     *
     * @param webView
     */
    private void setWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);// 支持js
        settings.setJavaScriptCanOpenWindowsAutomatically(true); // 支持通过JS打开新窗口
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//禁用缓存
        settings.setDomStorageEnabled(true); // 开启 DOM storage API 功能
        settings.setDatabaseEnabled(true);   //开启 database storage API 功能
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webView.setWebChromeClient(mWebChromeClient);
        webView.setWebViewClient(mWebViewClient);
        // When offline, the failure page replaces the service page and the activity closes after
        // AccountUtil's delay.
        if (!DeviceUtil.isNetWorkAvailable(this)) {
            onError();
            return;
        }
        // Cache and history are cleared before each load, so the page is fetched fresh and back
        // cannot return to earlier content in this view.
        webView.clearCache(true);
        webView.clearHistory();
        String serviceUrl = getServiceUrl(this);
        LogUtil.iT(TAG, "serviceUrl:" + serviceUrl);
        if (!TextUtils.isEmpty(serviceUrl)) {
            webView.loadUrl(serviceUrl);
            // Gives page scripts a global object named webService with pageClose.
            webView.addJavascriptInterface(new AndroidToJs(), "webService");
            return;
        }
        // With an empty URL the view stays blank and the activity stays open until the user
        // presses back.
        LogUtil.iT(TAG, "客服链接为空:");
    }

    /**
     * 加载错误页面
     */
    private void onError() {
        String webTips = AccountUtil.getWebViewLoadFailStr(this);
        mWvService.loadDataWithBaseURL(null, webTips, "text/html", "utf-8", null);
        CommonUtils.centerToast(this, ResUtil.getStringValue(this, "base_net_tips_text"));
        AccountUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.iT(TAG, "requestCode:" + requestCode + ",resultCode:" + resultCode + ",data:" + data);
        if (requestCode == AccountConstants.FILE_CHOOSER_RESULT_CODE) {
            // There is nothing to answer if no file input is waiting, for example a stray result
            // with the same request code.
            if (null == mValueCallback && null == mFilePathCallback) return;
            // Computed for the single-Uri path only: a cancel or an empty intent gives null, which
            // still completes the page's pending request.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            if (mFilePathCallback != null) {
                onActivityResultAboveL(requestCode, resultCode, data);
            } else if (mValueCallback != null) {
                mValueCallback.onReceiveValue(result);
                mValueCallback = null;
            }
        }
    }


    private String getServiceUrl(Activity activity) {
        return AccountUrl.getServiceUrl(activity);
    }

    /**
     * Builds the Uri array for the multi-file callback. With RESULT_OK and three picked items in
     * the clip data, the array has three entries, but a non-null data string then replaces it with
     * a single-element array; on cancel the callback gets null. The callback is always cleared
     * after one answer.
     */
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        LogUtil.iT(TAG, "requestCode:" + requestCode + ",resultCode:" + resultCode + ",intent:" + intent);
        if (requestCode != AccountConstants.FILE_CHOOSER_RESULT_CODE || mFilePathCallback == null)
            return;
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK && intent != null) {
            String dataString = intent.getDataString();
            ClipData clipData = intent.getClipData();
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }
            if (dataString != null)
                results = new Uri[]{Uri.parse(dataString)};
        }
        mFilePathCallback.onReceiveValue(results);
        mFilePathCallback = null;
    }

    /**
     * Only images are offered, whatever accept type the page asked for; the result returns through
     * onActivityResult under FILE_CHOOSER_RESULT_CODE.
     */
    private void openImageChooserActivity() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), AccountConstants.FILE_CHOOSER_RESULT_CODE);
    }


    /**
     * WebViewClient
     */
    WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            LogUtil.iT(TAG, "onReceivedError view:" + view + ",errorCode:" + errorCode + ",description:" + description + "，failingUrl：" + failingUrl);
            // Posted to the UI thread because onError loads HTML into the view and shows a toast.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onError();
                }
            });
        }
    };

    /**
     * WebChromeClient
     */
    WebChromeClient mWebChromeClient = new WebChromeClient() {

        // These overloads carry no @Override; each stores the single-Uri callback and opens the
        // same image chooser.
        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            mValueCallback = valueCallback;
            LogUtil.iT(TAG, "openFileChooser,valueCallback:" + valueCallback);
            openImageChooserActivity();
        }

        public void openFileChooser(ValueCallback valueCallback, String acceptType) {
            mValueCallback = valueCallback;
            LogUtil.iT(TAG, "openFileChooser,valueCallback:" + valueCallback + ",acceptType:" + acceptType);
            openImageChooserActivity();
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            mValueCallback = valueCallback;
            LogUtil.iT(TAG, "openFileChooser,valueCallback:" + valueCallback + ",acceptType:" + acceptType + ",capture:" + capture);
            openImageChooserActivity();
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            mFilePathCallback = filePathCallback;
            LogUtil.iT(TAG, "onShowFileChooser,fileChooserParams:" + fileChooserParams + ",filePathCallback:" + filePathCallback);
            openImageChooserActivity();
            // Returning true tells the WebView that this activity will answer filePathCallback
            // itself.
            return true;
        }
    };


    /**
     * H5-JS
     */
    class AndroidToJs {
        /**
         * 通过js向webview
         */
        @JavascriptInterface
        public void pageClose() {
            LogUtil.iT(TAG, "pageClose:");
            finish();
        }

    }


    @Override
    public void onBackPressed() {
        // Back moves through the page history first and leaves the activity only once the page
        // cannot go back.
        if (mWvService != null && mWvService.canGoBack()) {
            mWvService.goBack();
            return;
        }
        super.onBackPressed();
    }


    public static void open(Activity activity) {
        Intent intent = new Intent(activity, WebServiceActivity.class);
        activity.startActivity(intent);
    }

}
