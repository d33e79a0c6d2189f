/*
 * Non-cancelable loading dialog that shows an optional tip text and wraps its content. The tip
 * must be set with setTvLoadContent before the dialog is first shown, because init copies it into
 * the TextView only during onCreate; later calls only update the field.
 */
package com.aq.sdk.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.base.utils.ResUtil;

public class ProgressLoadingDialog extends Dialog {
    private static final String TAG = ProgressLoadingDialog.class.getSimpleName();
    private TextView tvLoad;
    private String tipContent;

    public ProgressLoadingDialog(Context context) {
        super(context, ResUtil.getStyleId(context,"progress_loading_dialog_style"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Unlike the other dialogs, this one calls no requestFeature, so its order relative to
        // setContentView is not constrained.
        hideNavigationBar(getWindow());
        init(getContext());
    }

    /**
     * 隐藏虚拟导航栏
     * @param window
     */
    private void hideNavigationBar(final Window window){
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

    private void init(Context context) {
        // If the layout is missing, init returns before the cancel settings below, so the dialog
        // keeps its default cancel behavior.
        int layoutId = ResUtil.getLayoutId(context,"loading_progressbar_dialog");
        if (layoutId ==0){
            LogUtil.iT(TAG,"loading_progressbar_dialog " +" Layout资源为空，请检查资源");
            return;
        }
        setContentView(layoutId);
        tvLoad = (TextView) findViewById(ResUtil.getViewId(context,"tv_load_dialog"));
        // With no tip set, the TextView keeps the text from the layout.
        if (tipContent!=null){
            tvLoad.setText(tipContent);
        }
        //用户不能通过点击返回键取消对话框
        this.setCancelable(false);
        //用户不能通过点击边框取消对话框
        this.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // From API 28, the window may extend into the display cutout on the short edges; the
        // constant does not exist on older versions, hence the version check.
        if (Build.VERSION.SDK_INT>=28){
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        // Both dimensions wrap the content, so the dialog is only as large as the loading view.
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
    }

    public void setTvLoadContent(String content) {
        tipContent = content;
    }

    /**
     * Only delegates to Dialog.show; the first show triggers onCreate and with it init.
     */
    @Override
    public void show() {
        super.show();
    }
}
