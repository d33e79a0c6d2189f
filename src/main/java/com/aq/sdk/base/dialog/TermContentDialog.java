/*
 * Full-screen dialog that shows a web view for the given url. When the url is null or empty, it
 * renders a small HTML page holding the localized network tip instead. The close icon dismisses
 * it.
 */
package com.aq.sdk.base.dialog;

import android.app.Activity;
import android.text.TextUtils;

import com.aq.sdk.base.utils.ResUtil;
import com.aq.sdk.base.views.BaseWebView;

/**
 * 协议等网页的全屏弹窗；地址为空时显示网络提示
 */
public class TermContentDialog extends BaseDialog {
    private final String url;

    public TermContentDialog(Activity activity, String url) {
        super(activity);
        this.url = url;
    }

    @Override
    protected int getLayoutId() {
        return ResUtil.getLayoutId(mContext, "dialog_term_content");
    }

    @Override
    protected void setSize() {
        setFullScreen();
    }

    @Override
    protected void initView() {
        BaseWebView webView = (BaseWebView) rootView.findViewById(ResUtil.getViewId(mContext, "wv_term_content"));
        rootView.findViewById(ResUtil.getViewId(mContext, "iv_term_close")).setOnClickListener(v -> dismiss());
        if (TextUtils.isEmpty(url)) {
            String tips = ResUtil.getStringValue(mContext, "base_net_tips_text");
            // A null base URL loads the inline HTML with no origin.
            webView.loadDataWithBaseURL(null, "<html><body><h5>" + tips + "</h5></body></html>", "text/html", "utf-8", null);
        } else {
            webView.loadUrl(url);
        }
    }
}
