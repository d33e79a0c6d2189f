/*
 * Base dialog for the account screens: onCreate hides the system bars, then init inflates the
 * layout named by the subclass, sets it as content, lets the subclass wire its views and sizes the
 * window by orientation with a fixed 320 dp height. Subclasses reach their views by resource name
 * through getView, and a static click timestamp shared by all instances backs isNotDoubleTap.
 */
package com.aq.sdk.account.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.aq.sdk.account.utils.AccountUtil;
import com.aq.sdk.base.utils.CommonUtils;
import com.aq.sdk.base.utils.DensityUtil;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.base.utils.ResUtil;

/**
 * 账号SDK dialog基类。
 */
public abstract class BaseAccountDialog extends Dialog {

    private static final String TAG = "BaseAccountDialog";
    private static final int TIME_CHECK = 500;
    protected Activity mContext;
    /**
     * Static, so one timestamp is shared by every dialog; a click accepted in one dialog blocks
     * clicks in any other for the next 500 ms.
     */
    private static long lastClickTime;
    protected View rootView;
    private final int defaultMaxWidthDp = 320;
    private final int defaultMinWidthDp = 320;
    private final int defaultHorizontalPadding = 27;


    public BaseAccountDialog(Activity context) {
        super(context, ResUtil.getStyleId(context, "account_dialog_style"));
        mContext = context;
    }

    public BaseAccountDialog(Activity context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is set, so this runs before init calls
        // setContentView.
        hideNavigationBar();
        init();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 在这里处理软键盘的逻辑，解决方案： 点击空白区域可以让输入框失去焦点。
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (AccountUtil.isShouldHideInput(v, ev)) {
                AccountUtil.hideInputMethod(mContext, v);
            }
        }
        // The event is always passed on to super, so hiding the keyboard never swallows the touch.
        return super.dispatchTouchEvent(ev);

    }

    /**
     * 获取布局文件的名字。
     * 所有子类都必须实现该方法。
     *
     * @return 布局文件名，在 @layout/xxx 中的xxx 部分。
     */
    protected abstract String getLayoutName();

    /**
     * 初始化视图，所有子类必须实现。
     */
    protected abstract void initView();

    protected int getMinWidthDp() {
        return defaultMinWidthDp;
    }

    protected int getMaxWidthDp() {
        return defaultMaxWidthDp;
    }

    protected int getPaddingHorizontal() {
        return defaultHorizontalPadding;
    }

    /**
     * 根据指定的名字从rootView（最外层的父布局）中找到对应的view，进行操作。
     *
     * @param name view的名字
     * @return 对应的view
     */
    public View getView(String name) {
        // rootView is assigned in init, so lookups only find views after onCreate has run.
        return ResUtil.getViewByRootView(rootView, mContext, name);
    }

    /**
     * 根据指定的名字，返回对应的资源id.
     *
     * @param name 指定的name
     * @return 对应的id
     */
    public int getViewId(String name) {
        return ResUtil.getViewId(mContext, name);
    }

    /**
     * 根据手机是否是横竖屏， 设置Dialog的大小。
     */
    protected void setSize() {
        if (!CommonUtils.isLandscape(mContext)) {
            setPortraitSize();
        } else {
            setLandscape();
        }
    }

    // 横屏
    private void setLandscape() {
        int width = getMaxWidthDp();
        Point point = getPoint();

        LogUtil.iT(TAG, "point.y>> " + point.y);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = DensityUtil.dip2px(mContext, width);
        params.height = DensityUtil.dip2px(mContext, defaultHeightDp); // 横屏时控制 Dialog 的高度。

        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    private final int defaultHeightDp = 320;

    // 竖屏
    private void setPortraitSize() {
        int paddingHorizontal = getPaddingHorizontal();        // 左右空白部分的DP值。

        WindowManager.LayoutParams params = getWindow().getAttributes();

        params.height = DensityUtil.dip2px(mContext, defaultHeightDp);

        Point point = getPoint();

        // Example: if px2dip turns a 1080 px wide screen into 360 dp, available is 360 - 2 * 27 =
        // 306, below the 320 minimum, so the width becomes 320 dp. With the defaults, min and max
        // are both 320, so the middle branch runs only when available is exactly 320.
        final int available = DensityUtil.px2dip(mContext, point.x) - 2 * paddingHorizontal;
        if (available > getMaxWidthDp()) {
            params.width = DensityUtil.dip2px(mContext, getMaxWidthDp());
        } else if (available < getMinWidthDp()) {
            params.width = DensityUtil.dip2px(mContext, getMinWidthDp());
        } else {
            // Filling the screen and padding the decor view on both sides leaves exactly the
            // available dp as content width.
            params.width = WindowManager.LayoutParams.MATCH_PARENT;

            final int paddingPx = DensityUtil.dip2px(mContext, paddingHorizontal);
            getWindow().getDecorView().setPadding(paddingPx, 0, paddingPx, 0);
        }

        LogUtil.iT(TAG, "p.height >> " + params.height);
        LogUtil.iT(TAG, "p.width >> " + params.width);

        getWindow().setAttributes(params);
    }

    private Point getPoint() {
        Display defaultDisplay = getWindow().getWindowManager().getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        return point;
    }

    /**
     * 全屏
     */
    protected void setFullScreen() {
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        Point point = new Point();
        d.getSize(point);
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = point.x;
        p.height = point.y;
        getWindow().setAttributes(p);
    }

    /**
     * Order matters: the content view must exist before initView so getView can find children, and
     * setSize runs last on the window holding that content. Subclasses that override this must
     * repeat these steps, as BaseAccountLoginDialog does.
     */
    protected void init() {
        // 禁止返回键取消
        setCancelable(false);
        // 点击区外windows不消失
        setCanceledOnTouchOutside(false);
        // Inflated with a null parent, so layout params from the root element are not applied;
        // setSize controls the window size instead.
        rootView = LayoutInflater.from(mContext).inflate(ResUtil.getLayoutId(mContext, getLayoutName()), null);
        setContentView(rootView);
        initView();
        setSize();
    }

    /**
     * 隐藏虚拟导航栏。
     */
    private void hideNavigationBar() {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.requestFeature(Window.FEATURE_NO_TITLE);
        // Consuming the system window insets keeps the decor view from being padded for the status
        // and navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(window.getDecorView(), new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                return insets.consumeSystemWindowInsets();
            }
        });

        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        // This first call only hides the navigation bar; the fuller immersive flag set below is
        // applied whenever system UI visibility changes, for example when the user swipes the bars
        // back in.
        window.getDecorView().setSystemUiVisibility(uiOptions);

        int statusBar = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY /// 点击其它区域虚拟按键
                | View.SYSTEM_UI_FLAG_FULLSCREEN;
        window.getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                window.getDecorView().setSystemUiVisibility(statusBar);
            }
        });
    }

    /**
     * Returns true and records the time when at least 500 ms have passed since the last accepted
     * click, otherwise false without updating it. Example: accepted at t, then t+300 gives false
     * and t+600 gives true, since rejected taps don't move the window forward.
     */
    public static boolean isNotDoubleTap() {
        boolean notDoubleTap = false;
        long time = System.currentTimeMillis();
        long spanTime = time - lastClickTime;
        LogUtil.iT(TAG, "isNotDoubleTap:" + spanTime);
        if (spanTime < TIME_CHECK) {
            notDoubleTap = false;
        } else {
            notDoubleTap = true;
            lastClickTime = time;
        }
        return notDoubleTap;
    }
}
