/*
 * A WebView that hosts a payment page for one PaymentType and reports completion or load failure
 * to an optional LoadResultCallBack. Each constructor stores the context and, outside the layout
 * editor, runs init. init clears the cache, enables JavaScript and DOM storage, turns caching off
 * and installs the two client fields. The WebViewClient sends agreement links to an outside
 * activity, swaps failed pages for a fixed error page, and passes each finished URL or error
 * through callbackWithUrl or receivedErrorWithUrl, which filter by payment type and URL before
 * notifying the callback. The WebChromeClient turns JavaScript alerts and confirms into native
 * dialogs and loads new windows into this same view.
 */
package com.aq.sdk.payment.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.util.AttributeSet;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.internal.AbSdkImpl;
import com.aq.sdk.payment.callback.LoadResultCallBack;
import com.aq.sdk.payment.constant.PaymentType;

public class PaymentWebView  extends WebView {
    protected static final String TAG = PaymentWebView.class.getSimpleName();
    /**
     * Matched as a URL suffix, so a link ending in this name leaves the WebView, but one with a
     * query or fragment after it stays inside.
     */
    private final String agreementPageName = "Agreement-Vietnam.html";

    /**
     * Filled in by init and loaded into the view whenever a page fails to load.
     */
    private String errorHtml = "";
    private Context mContext;
    /**
     * Only the PaymentType constructor sets this; the layout constructors leave it null, so no
     * type filter applies, every error is forwarded and no completion is ever reported.
     */
    private PaymentType mPaymentType;
    /**
     * Optional; while it is null, results are dropped without notice.
     */
    private LoadResultCallBack loadResultCallBack;

    public PaymentWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Returning early lets the layout editor draw the view without running WebView setup.
        if (isInEditMode()) {
            return;
        }
        init();
    }

    public PaymentWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        if (isInEditMode()) {
            return;
        }
        init();
    }

    public PaymentWebView(Context context, PaymentType type) {
        super(context);
        mContext = context;
        mPaymentType = type;
        if (isInEditMode()) {
            return;
        }
        init();
    }

    /**
     * Public, so a second call reapplies the settings and clients and clears the cache again.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void init() {
        //新建一个，清除缓存
        clearCache(true);

        errorHtml = "<html>" +
                "<body>" +
                "<h1>Page not find！</h1>" +
                "</body>" +
                "</html>";

        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        /**设置字符编码*/
        webSettings.setDefaultTextEncodingName("utf-8");
        /*** 启用或禁用DOM缓存*/
        webSettings.setDomStorageEnabled(true);
        /** 调用enable启用数据库*/
        webSettings.setDatabaseEnabled(true);
        /** 将图片调整到适合webView的大小*/
        webSettings.setUseWideViewPort(true);
        /** 关闭webView中缓存 */
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        //不支持打开新窗口
        webSettings.setSupportMultipleWindows(false);
        //支持自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // Both client fields are set by their initializers before the constructor body calls init,
        // so they are non-null here.
        setWebViewClient(webViewClient);
        setWebChromeClient(webChromeClient);
    }

    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.iT(TAG, "shouldOverrideUrlLoading url=" + url);
            // For example, a URL ending in /Agreement-Vietnam.html opens in an outside viewer and
            // true stops this view from loading it. NEW_TASK is set because mContext need not be
            // an Activity.
            if (url.endsWith(agreementPageName)) {
                LogUtil.iT(TAG, "url：" + url);
                Uri agreementUri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(agreementUri);
                mContext.startActivity(intent);
                return true;
            }
            LogUtil.iT(TAG, "在WebView中处理");
            // Returning false lets this WebView load the URL itself.
            return false;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Loading the error page starts a new load into the same view, so the failed content
            // is replaced before the error is passed on.
            view.loadData(errorHtml, "text/html", "UTF-8");
            LogUtil.iT(TAG, "onReceivedError");
            LogUtil.iT(TAG, "view:" + view);
            LogUtil.iT(TAG, "errorCode:" + errorCode);
            LogUtil.iT(TAG, "description:" + description);
            LogUtil.iT(TAG, "failingUrl:" + failingUrl);

            receivedErrorWithUrl(errorCode, description, failingUrl);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            LogUtil.iT(TAG, "onPageStarted：" + "url:" + url);
            super.onPageStarted(view, url, favicon);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            LogUtil.iT(TAG, "onPageFinished:" + "url:" + url);

            //history clear
            PaymentWebView.this.clearHistory();

            // callbackWithUrl decides whether this finished URL marks a completed payment.
            callbackWithUrl(url);
        }
    };

    WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            LogUtil.iT("onJsConfirm", "view:" + view);
            LogUtil.iT("onJsConfirm", "url:" + url);
            LogUtil.iT("onJsConfirm", "message:" + message);
            LogUtil.iT("onJsConfirm", "result:" + result);

            // Returning true means the app owns the dialog. Because it cannot be cancelled, the
            // page's script stays blocked until the user picks OK or Cancel, and the JsResult is
            // always confirmed or cancelled.
            new AlertDialog.Builder(mContext)
                    .setTitle("JsConfirm")
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            result.confirm();

                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            result.cancel();

                        }
                    })
                    .setCancelable(false)
                    .create()
                    .show();
            return true;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            LogUtil.iT("onJsAlert", "view:" + view);
            LogUtil.iT("onJsAlert", "url:" + url);
            LogUtil.iT("onJsAlert", "message:" + message);
            LogUtil.iT("onJsAlert", "result:" + result);

            // Only an OK button, so every alert ends with result.confirm().
            new AlertDialog.Builder(mContext)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            result.confirm();
                        }
                    })
                    .setCancelable(false)
                    .create()
                    .show();
            return true;
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {

            LogUtil.iT("onCreateWindow", "view:" + view);
            LogUtil.iT("onCreateWindow", "isDialog:" + isDialog);
            LogUtil.iT("onCreateWindow", "isUserGesture:" + isUserGesture);
            LogUtil.iT("onCreateWindow", "resultMsg:" + resultMsg);

            // the new window is loaded into this same view
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            // Giving back the same view makes content meant for a new window load here in place of
            // the current page.
            transport.setWebView(view);
            // Sending the message hands the transport back so WebView can go on with the load.
            resultMsg.sendToTarget();
            return true;
        }

        @Override
        public void onCloseWindow(WebView window) {

            // Only logs; no window is closed because none was created.
            super.onCloseWindow(window);

            LogUtil.iT(TAG, "onCloseWindow--window:" + window);
        }
    };

    /**
     * Swallows expected errors. For TTH, a failing URL containing "tradeStatus" is ignored. For
     * PAYER_MAX, a failing URL containing the SDK host is ignored. Any other failure, or any
     * failure for other types, reaches onPaymentReceivedError.
     */
    private void receivedErrorWithUrl(int errorCode, String description,
                                      String failingUrl) {
        LogUtil.iT(TAG, "receivedErrorWithUrl PaymentType:" + mPaymentType + ",failingUrl:" + failingUrl);

        if (mPaymentType == PaymentType.TTH) {

            if (failingUrl.contains("tradeStatus")) {
                return;
            }

        }

        if (mPaymentType == PaymentType.PAYER_MAX) {
            if (failingUrl.contains(AbSdkImpl.getInstance().getHost())) {
                LogUtil.iT(TAG, "PAYER_MAX receivedErrorWithUrl:" + failingUrl);
                return;
            }
        }

        onPaymentReceivedError(errorCode, description);
    }

    /**
     * Reports completion only on a type-specific URL match. A TTH page whose URL contains
     * "tradeStatus", or a PAYER_MAX page whose URL contains the SDK host, calls onPaymentFinished.
     * Other types never do. A matching URL may finish more than once, and each time the callback
     * fires again.
     */
    private void callbackWithUrl(String url) {
        if (mPaymentType == PaymentType.TTH) {
            if (url.contains("tradeStatus")) {
                LogUtil.iT(TAG, "TTH 完成支付。。。");
                onPaymentFinished(url);
            }
        }

        if (mPaymentType == PaymentType.PAYER_MAX) {
            if (url.contains(AbSdkImpl.getInstance().getHost())) {
                LogUtil.iT(TAG, "PAYER_MAX 完成支付。。。");

                onPaymentFinished(url);

            }
        }
    }

    /**
     * Forwards the finished URL only if a callback is set.
     */
    private void onPaymentFinished(String url) {
        if (loadResultCallBack != null) {
            loadResultCallBack.onPageFinished(url);
        }
    }

    /**
     * Forwards the WebView error code and description only if a callback is set.
     */
    private void onPaymentReceivedError(int errorCode, String description) {
        if (loadResultCallBack != null) {
            loadResultCallBack.onReceivedError(errorCode, description);
        }
    }

    /**
     * May be called at any time; later results go to the new callback, and passing null stops
     * them.
     */
    public void setLoadResultCallBack(LoadResultCallBack loadResultCallBack) {
        this.loadResultCallBack = loadResultCallBack;
    }
}
