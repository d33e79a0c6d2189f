/*
 * Sizes a dialog window by screen orientation. In landscape the window gets a fixed width. In
 * portrait it takes the screen width minus horizontal padding, clamped between a minimum and a
 * maximum width. BaseDialog.onCreate calls setSize after the content view is set. Subclasses can
 * override getMaxWidthDp, getMinWidthDp and getPaddingHorizontal to change the limits.
 */
package com.aq.sdk.base.dialog;

import android.app.Activity;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

import com.aq.sdk.base.utils.CommonUtils;
import com.aq.sdk.base.utils.DensityUtil;
import com.aq.sdk.base.utils.LogUtil;

public abstract class AbstractCommonDialog extends BaseDialog{

    private static final String TAG = AbstractCommonDialog.class.getSimpleName();

    private final int defaultMaxWidthDp;
    private final int defaultMinWidthDp;
    private final int defaultPaddingHorizontal;

    /**
     * Defaults are a 320 dp maximum, a 320 dp minimum and 27 dp padding per side. Because the
     * maximum equals the minimum, portrait gets the padded full-width layout only when screen
     * width minus 54 dp is exactly 320; any other width gives a 320 dp dialog.
     */
    public AbstractCommonDialog(Activity activity) {
        super(activity);
        defaultMaxWidthDp = 320;
        defaultMinWidthDp = 320;
        defaultPaddingHorizontal = 27;
    }

    @Override
    protected void setSize() {
        if (CommonUtils.isLandscape(mContext)) {
            setLandscape();
        }else {
            setPortraitSize();
        }
    }

    /**
     * 设置横屏的dialog 宽度
     */
    protected void setLandscape(){
        // The landscape width is the maximum width in dp converted to pixels, whatever the screen
        // size; the height wraps the content.
        int maxWidthDp=getMaxWidthDp();

        Point point = getPoint();
        LogUtil.iT(TAG,"point.y>> " + point.y);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = DensityUtil.dip2px(mContext, maxWidthDp);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // Clears decor view padding so the window's content spans the whole computed width.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    /**
     * 设置竖屏的 dialog 宽度
     */
    protected void setPortraitSize(){
        int paddingHorizontalDp = getPaddingHorizontal();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        Point point = getPoint();
        // The screen width is converted to dp so it can be compared with the dp limits.
        int totalWidthDp = DensityUtil.px2dip(mContext,point.x);
        // Worked cases with the defaults: a 411 dp screen gives 357, above 320, so 320 dp; 360 dp
        // gives 306, below 320, so 320 dp; 374 dp gives exactly 320, so the else branch applies.
        int dialogWidthDp = totalWidthDp - paddingHorizontalDp * 2;
        if (dialogWidthDp > getMaxWidthDp()) {
            LogUtil.iT(TAG,"大屏幕，最多显示 "+getMaxWidthDp());
            //大屏幕
            params.width = DensityUtil.dip2px(mContext, getMaxWidthDp());
        } else if (dialogWidthDp < getMinWidthDp()) {
            //小屏幕
            LogUtil.iT(TAG,"小屏幕，最少显示 "+getMinWidthDp());
            params.width = DensityUtil.dip2px(mContext, getMinWidthDp());
        } else {
            LogUtil.iT(TAG,"默认屏幕，显示左右间距 "+paddingHorizontalDp);
            //正常屏幕
            params.width = WindowManager.LayoutParams.FILL_PARENT;
            // The window fills the parent, and the padding on the decor view leaves a margin of
            // paddingHorizontalDp on each side.
            int paddingHorizontalPx = DensityUtil.dip2px(mContext, paddingHorizontalDp);
            getWindow().getDecorView().setPadding(paddingHorizontalPx, 0, paddingHorizontalPx, 0);
        }
        getWindow().setAttributes(params);
        LogUtil.iT(TAG, "totalWidthDp >> " + totalWidthDp);

    }

    /**
     * Display.getSize returns the display area available to the app in pixels, which can be
     * smaller than the physical screen.
     */
    protected Point getPoint(){
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        return point;
    }

    /**
     * 标准屏幕大小
     */
    protected int getMaxWidthDp(){
        return defaultMaxWidthDp;
    }

    /**
     * 最小屏幕大小
     */
    protected int getMinWidthDp(){
        return defaultMinWidthDp;
    }

    /**
     * 左右边距
     * @return
     */
    protected int getPaddingHorizontal(){
        return defaultPaddingHorizontal;
    }




}
