/*
 * A WebView subclass that configures itself for JavaScript pages when it is built and installs two
 * inner clients. One client turns page JS alert and confirm calls into native modal dialogs. The
 * other replaces a page that fails to load with a small local HTML notice. Each constructor stores
 * the context first and then calls init, except in layout editor preview. The inner clients read
 * the outer mContext, so dialogs and string lookups use whatever context the view was built with.
 */
package com.aq.sdk.base.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.base.utils.ResUtil;

public class BaseWebView extends WebView {
    private static final String TAG = BaseWebView.class.getSimpleName();
    /**
     * Set by every constructor before init; the inner clients build their dialogs and read the
     * error tip string through it.
     */
    private Context mContext;

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // isInEditMode is true only in the layout editor preview, where settings and clients are
        // not applied.
        if (isInEditMode()) {
            return;
        }
        init();
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        if (isInEditMode()) {
            return;
        }
        init();
    }

    public BaseWebView(Context context) {
        super(context);
        mContext = context;
        if (isInEditMode()) {
            return;
        }
        init();
    }

    /**
     * Runs from every constructor outside edit mode; calling it again re-applies the same settings
     * and replaces both clients with new instances.
     */
    public void init() {
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        // 设置允许JS弹窗
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Pages are always fetched from the network rather than served from the WebView cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); //不使用缓存
        // DOM storage and the database API are enabled for pages that keep state in localStorage
        // or Web SQL.
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setUseWideViewPort(true);
        //适配https
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        setWebChromeClient(new CommonWebChromeClient());
        setWebViewClient(new CommonWebViewClient());
    }

    /**
     * Returning true from these handlers tells WebView that the app shows the dialog itself, and
     * the page script waits until the JsResult is confirmed or cancelled.
     */
    class CommonWebChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // The dialog cannot be dismissed by back or outside touch, so the OK button is the
            // only path that resolves the JsResult.
            new AlertDialog.Builder(mContext)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    result.confirm();
                                }
                            })
                    .setCancelable(false)
                    .create()
                    .show();
            // True suppresses WebView's own alert dialog; the page resumes only after
            // result.confirm runs.
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            // OK calls confirm, so the page's confirm() returns true, and Cancel calls cancel, so
            // it returns false; non-cancelable so one of the two always resolves it.
            new AlertDialog.Builder(mContext)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.cancel();
                        }
                    })
                    .setCancelable(false)
                    .create()
                    .show();
            return true;
        }
    }

    /**
     * WebViewClient主要帮助WebView处理一些页面控制和请求通知  拦截器
     */
    class CommonWebViewClient extends WebViewClient {

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The default handling runs first, and then the failed content is replaced below.
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Without a context the tip string cannot be read, so the failed page is left as it
            // is.
            if (mContext == null) {
                LogUtil.iT(TAG, "mContext 异常 ");
                return;
            }
            LogUtil.iT(TAG, "加载异常提示信息");
            // The tip text is looked up by resource name at runtime, so a missing or renamed
            // string resource only shows up here.
            String tip = ResUtil.getStringValue(mContext, "base_net_tips_text");
            // Builds a minimal page with a fixed-scale viewport and the tip as a centered grey h5
            // heading.
            StringBuffer sb = new StringBuffer("<html><head>")
                    .append("<meta http-equiv='X-UA-Compatible' content='IE=edge; charset=utf-8'>")
                    .append("<meta name='viewport' content='initial-scale=1.0, maximum-scale=1, user-scalable=no'><style>\n" +
                            "        h5 {\n" +
                            "            text-align: center;\n" +
                            "            color: #5E5E5E;\n" +
                            "        }\n" +
                            "    </style><meta charset='utf-8'  content='1'></head><body> <h5>")
                    .append(tip).append("</h5> ")
                    .append(" </body></html>");
            // A null base URL loads the notice into this same view in place of the page that
            // failed.
            view.loadDataWithBaseURL(null, sb.toString(), "text/html", "utf-8", null);
        }
    }


}
