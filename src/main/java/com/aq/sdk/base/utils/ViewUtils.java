/*
 * Sends the user to this app's store page, either directly or through the SDK's own rating dialog.
 * In that dialog, the right button opens the store and the left button's handler does nothing.
 */
package com.aq.sdk.base.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.aq.sdk.base.dialog.TipsDialog;
import com.aq.sdk.base.interfaces.IDialogClickListener;

/**
 * 评分界面
 */
public class ViewUtils {
    private static final String TAG = "ViewUtils";

    /**
     * SDK 自己的评分弹窗，去评分打开商店页
     */
    public static void showCustomizeScoreUi(final Activity activity) {
        // The dialog's texts come from string resources looked up by name.
        new TipsDialog.Builder()
                .setContent(ResUtil.getStringValue(activity, "base_score_content"))
                .setLeft(ResUtil.getStringValue(activity, "base_score_later"))
                .setRight(ResUtil.getStringValue(activity, "base_score_go"))
                .setListener(new IDialogClickListener() {
                    @Override
                    public void onRight() {
                        openStore(activity);
                    }

                    @Override
                    public void onLeft() {
                    }
                }).build(activity).show();
    }

    /**
     * 商店评分：打开本应用的商店页
     */
    public static void showPlayStoreScoreUi(Activity activity) {
        openStore(activity);
    }

    private static void openStore(Activity activity) {
        String pkg = activity.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pkg));
        }
        try {
            // Any exception from starting the activity is caught and logged.
            activity.startActivity(intent);
        } catch (Exception e) {
            LogUtil.iT(TAG, "openStore failed: " + e);
        }
    }
}
