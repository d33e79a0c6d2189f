package com.aq.sdk.base.model;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.aq.sdk.base.utils.LogUtil;

import java.net.URISyntaxException;
import java.util.List;

public class CommonWebViewClient extends WebViewClient {
    private final static String TAG = "CommonWebViewClient";
    private final Context mContext;

    public CommonWebViewClient(Context mContext) {
        this.mContext = mContext;
    }


    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogUtil.iT(TAG, "shouldOverrideUrlLoading view:" + view
                + ",url:" + url);
        try {
            if (url.startsWith("intent://")) {
                LogUtil.iT(TAG, "处理intent协议" + "view:" + view
                        + ",url:" + url);
                try {
                    Intent intent = Intent.parseUri(
                            url, Intent.URI_INTENT_SCHEME);
                    // Adding BROWSABLE and clearing the component and selector stop the parsed URI
                    // from naming an exact target, so only activities that accept browsable links
                    // can match.
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    List<ResolveInfo> resolves = mContext
                            .getPackageManager().queryIntentActivities(
                                    intent, 0);
                    if (resolves.size() > 0) {
                        mContext.startActivity(intent);
                    }
                    return true;
                } catch (URISyntaxException e) {
                    // A parse failure falls through to the next check; the URL does not start with
                    // "http", so it is then tried as a plain ACTION_VIEW intent.
                    e.printStackTrace();
                }
            }
            String httpPrefix = "http";
            if (!url.startsWith(httpPrefix)) {
                LogUtil.iT(TAG, "shouldOverrideUrlLoading 处理自定义scheme-->" + url);
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // FLAG_ACTIVITY_NEW_TASK is needed when mContext is not an Activity, because
                    // startActivity from other contexts requires it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        } catch (Exception e) {
            // Any other exception, for example from a null url, lets the default handling decide.
            e.printStackTrace();
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
