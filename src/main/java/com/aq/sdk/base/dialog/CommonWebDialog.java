/*
 * Full-screen dialog that shows a web page in a BaseWebView with a close button. It passes the
 * page's file upload requests to a system file chooser launched from the host Activity. The host
 * must forward its onActivityResult calls to this dialog's onActivityResult so the pending
 * ValueCallback gets an answer. Results are matched by FILE_CHOOSER_RESULT_CODE. The close button
 * dismisses the dialog and notifies WebActivityManager.
 */
package com.aq.sdk.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageButton;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.aq.sdk.base.model.CommonWebViewClient;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.base.utils.ResUtil;
import com.aq.sdk.base.views.BaseWebView;
import com.aq.sdk.base.webactivities.WebActivityManager;

public class CommonWebDialog extends Dialog {

    private static final String TAG =CommonWebDialog.class.getSimpleName();

    private final Activity mContext;

    private BaseWebView mWebView;

    private String mUrl;

    private ImageButton mClose;

    /**
     * This request code is shared by both chooser paths, and the host Activity's result arrives
     * with it.
     */
    public static int FILE_CHOOSER_RESULT_CODE = 10000;

    /**
     * The Uri[] callback comes from onShowFileChooser and the single-Uri callback from the
     * openFileChooser overloads; each is held until onActivityResult or clearUploadMessage answers
     * it.
     */
    private ValueCallback<Uri[]> mFilePathCallback;
    private ValueCallback<Uri> mValueCallback;

    /**
     * The context must be an Activity, because the cast throws ClassCastException otherwise; the
     * theme is resolved by name.
     */
    public CommonWebDialog(Context context,String url) {
        super(context, ResUtil.getStyleId(context,"sdk_common_dialog_style"));
        mUrl = url;
        mContext = (Activity) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final int layoutId = ResUtil.getLayoutId(mContext, "dialog_common_web");
        // If the layout resource is missing, the method returns after logging and leaves the
        // dialog with no content, web view or close handler.
        if (layoutId==0){
            LogUtil.e(TAG,"dialog_common_web为空，请检查资源");
            return;
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Must come before setContentView, because hideNavigationBar calls requestFeature.
        hideNavigationBar(getWindow());

        setContentView(layoutId);
        // setFullScreen sizes the window after its content is attached.
        setFullScreen();

        // View ids are looked up by name, so the layout must contain iv_common_close and
        // wv_common.
        mClose = (ImageButton) findViewById(ResUtil.getViewId(mContext,"iv_common_close"));

        mWebView = (BaseWebView) findViewById(ResUtil.getViewId(mContext,"wv_common"));

        //关闭事件监听
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                WebActivityManager.getInstance().onCloseAct();
            }
        });

        //加载Url
        mWebView.loadUrl(mUrl);
        mWebView.setWebViewClient(new CommonWebViewClient(mContext));
        mWebView.setWebChromeClient(mWebChromeClient);
    }

    private void setFullScreen(){
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        // getRealSize includes the system bar areas, so the window covers the whole physical
        // display, unlike BaseDialog.setFullScreen, which uses getSize.
        display.getRealSize(size);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = size.x;
        params.height = size.y;
        LogUtil.iT("width ",params.width);
        LogUtil.iT("height ",params.height);

        getWindow().setAttributes(params);
    }

    /**
     * Only onShowFileChooser overrides a public WebChromeClient method. The three openFileChooser
     * overloads store the single-Uri callback and open a generic chooser for any file type.
     */
    WebChromeClient mWebChromeClient = new WebChromeClient() {

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            mValueCallback = uploadMsg;
            LogUtil.iT(TAG, "openFileChooser,valueCallback:" + uploadMsg);

            openImageChooserActivity();
        }

        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            mValueCallback = uploadMsg;
            LogUtil.iT(TAG, "openFileChooser,valueCallback:" + uploadMsg + ",acceptType:" + acceptType);

            openImageChooserActivity();
        }

        @Override
        public boolean onShowFileChooser(
                WebView webView, ValueCallback<Uri[]> filePathCallback,
                WebChromeClient.FileChooserParams fileChooserParams) {
            // The callback is stored so onActivityResult can answer it after the chooser returns.
            mFilePathCallback = filePathCallback;
            LogUtil.iT(TAG, "onShowFileChooser,fileChooserParams:" + fileChooserParams + ",filePathCallback:" + filePathCallback);

            Intent intent = fileChooserParams.createIntent();
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");

            mContext.startActivityForResult(
                    Intent.createChooser(intent, "File Chooser"),
                    FILE_CHOOSER_RESULT_CODE);
            // Returning true tells the WebView that this client will call filePathCallback itself,
            // which onActivityResult does with the chosen files or null.
            return true;
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType,
                                    String capture) {
            mValueCallback = uploadMsg;
            LogUtil.iT(TAG, "openFileChooser,valueCallback:" + uploadMsg + ",acceptType:" + acceptType + ",capture:" + capture);

            openImageChooserActivity();
        }
    };

    /**
     * Launched through the host Activity, so the result comes back to it with
     * FILE_CHOOSER_RESULT_CODE and must be forwarded here.
     */
    private void openImageChooserActivity() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        mContext.startActivityForResult(Intent.createChooser(intent, "File Chooser"), FILE_CHOOSER_RESULT_CODE);
    }

    /**
     * Must be called from the host Activity's onActivityResult, because the dialog has no activity
     * result of its own.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        LogUtil.iT(TAG, "requestCode:" + requestCode + ",resultCode:" + resultCode + ",data:" + intent);

        // Only a successful result that carries data reaches mFilePathCallback or mValueCallback.
        // Every other case, including other request codes, falls through and answers pending
        // callbacks with null.
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            // results is taken from getData alone and serves as the success test for both
            // callbacks.
            Uri results = null;
            if (intent != null && resultCode == Activity.RESULT_OK) {
                //取选择结果
                results = intent.getData();
            }

            // The Uri[] callback is checked first; when it is answered, the early return skips the
            // single-Uri branch and clearUploadMessage, so a single-Uri callback that is also
            // pending stays pending.
            if (results != null && mFilePathCallback != null) {
                // parseResult builds the Uri array from the result code and intent; for example,
                // RESULT_OK with one data Uri gives a one-element array.
                mFilePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                // Cleared so the callback is answered once and a later result cannot reach it
                // again.
                mFilePathCallback = null;
                return;
            }
            if (results != null && mValueCallback != null) {
                mValueCallback.onReceiveValue(results);
                mValueCallback = null;
                return;
            }
        }

        clearUploadMessage();
    }

    /**
     * Answers each pending callback with null, which tells the WebView that no file was chosen,
     * then clears it.
     */
    private void clearUploadMessage() {
        if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(null);
            mFilePathCallback = null;
        }
        if (mValueCallback != null) {
            mValueCallback.onReceiveValue(null);
            mValueCallback = null;
        }
    }

    /**
     * Works the same way as BaseDialog.hideNavigationBar: the initial hide flag plus a listener
     * that puts the immersive flags back on each visibility change.
     */
    private void hideNavigationBar(final Window window){
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.requestFeature(Window.FEATURE_NO_TITLE);
        ViewCompat.setOnApplyWindowInsetsListener(window.getDecorView(), new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
                return insets.consumeSystemWindowInsets();
            }
        });
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        window.getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int normalSystemUiVisible) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        });
    }
}
