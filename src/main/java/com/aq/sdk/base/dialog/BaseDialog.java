/*
 * Base for SDK dialogs tied to an Activity. onCreate hides the navigation bar, makes the dialog
 * non-cancelable and inflates the subclass layout into rootView. It then calls setSize and
 * initView, in that order. Subclasses supply getLayoutId and initView; setSize is an empty hook
 * that subclasses such as AbstractCommonDialog fill in.
 */
package com.aq.sdk.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.aq.sdk.base.utils.ResUtil;

public abstract class BaseDialog extends Dialog {

    protected Activity mContext;
    protected View rootView;



    public BaseDialog(Activity context) {
        // The theme is looked up by resource name at runtime through ResUtil.
        super(context, ResUtil.getStyleId(context, "base_sdk_dialog_style"));
        mContext=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, because it calls Window.requestFeature, which
        // Android rejects once content has been added.
        hideNavigationBar();

        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // The layout is inflated with no parent, so the root's own layout width and height are not
        // applied; the window size comes from setSize.
        rootView = LayoutInflater.from(mContext).inflate(getLayoutId(), null);
        setContentView(rootView);
        // setSize runs after the content is set so the window attributes apply to it, and initView
        // runs last so subclasses can find their views in rootView.
        setSize();
        initView();
    }

    /**
     * By default this does nothing and the window keeps the size given by the theme.
     */
    protected void setSize(){
    }

    protected abstract void initView();
    protected abstract int getLayoutId();

    /**
     * 隐藏虚拟导航栏
     */
    private void hideNavigationBar(){
        final Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.requestFeature(Window.FEATURE_NO_TITLE);
        ViewCompat.setOnApplyWindowInsetsListener(window.getDecorView(), new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
                // Consuming the system window insets stops the decor view from adding padding for
                // the system bars.
                return insets.consumeSystemWindowInsets();
            }
        });
        // Hides the navigation bar at first. The listener below puts the immersive sticky flags
        // back whenever system UI visibility changes, for example when the user swipes the bars
        // into view.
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



    /**
     * 设置全屏
     */
    protected void setFullScreen(){
        // Uses Display.getSize, so the window matches the area available to the app; onCreate here
        // does not call this, so subclasses must call it themselves.
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = size.x;
        params.height = size.y;

        getWindow().setAttributes(params);
    }


}
