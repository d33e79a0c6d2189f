/*
 * Shows the forced-update dialog from the dialog_update_app layout. It replaces the layout's text
 * with config.content when present and opens config.apkUrl with an ACTION_VIEW intent when the
 * update button is tapped.
 */
package com.aq.sdk.base.update.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.TextView;

import com.aq.sdk.base.dialog.AbstractCommonDialog;
import com.aq.sdk.base.init.model.ForceUpdateConfig;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.base.utils.ResUtil;

/**
 * 强制更新弹窗：不可关闭，按钮打开 apkUrl（商店页或安装包地址）
 */
public class UpdateAppDialog extends AbstractCommonDialog {
    private static final String TAG = "UpdateAppDialog";
    private final ForceUpdateConfig config;

    public UpdateAppDialog(Activity activity, ForceUpdateConfig config) {
        super(activity);
        this.config = config;
    }

    @Override
    protected int getLayoutId() {
        return ResUtil.getLayoutId(mContext, "dialog_update_app");
    }

    @Override
    protected void initView() {
        TextView content = (TextView) rootView.findViewById(ResUtil.getViewId(mContext, "tv_update_content"));
        // An empty content keeps whatever text the layout already holds.
        if (!TextUtils.isEmpty(config.content)) {
            content.setText(config.content);
        }
        // The click handler does not dismiss the dialog. When no app can handle the URL,
        // startActivity throws, and the failure is only logged.
        rootView.findViewById(ResUtil.getViewId(mContext, "bt_update")).setOnClickListener(v -> {
            try {
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(config.apkUrl)));
            } catch (Exception e) {
                LogUtil.iT(TAG, "open " + config.apkUrl + " failed: " + e);
            }
        });
    }
}
