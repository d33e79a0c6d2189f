/*
 * Fills one row of the login-method list from a PlatformType and forwards taps to an ItemCallback.
 * The label, icon and background are looked up from resource names on the platform type. The text
 * is gray for GOOGLE and white otherwise. A recent tag marks the platform whose name matches the
 * login type stored by AccountDao. PgsViewHolder extends this class and calls its constructor.
 */
package com.aq.sdk.account.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aq.sdk.account.base.holder.BaseLoginHolder;
import com.aq.sdk.account.callback.ItemCallback;
import com.aq.sdk.account.constants.PlatformType;
import com.aq.sdk.account.utils.AccountDao;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.base.utils.ResUtil;

public class LoginViewHolder extends BaseLoginHolder<PlatformType> {


    private static final String TAG = LoginViewHolder.class.getSimpleName();
    /**
     * When true, the recent tag is never shown, whatever login type is stored.
     */
    private final boolean mSwitchAccount;
    private TextView mTvLoginItem;
    private LinearLayout mLlLoginItem;
    private ImageView mIvLoginItem;
    private TextView mTvLoginItemRecent;

    private Context mContext;

    public LoginViewHolder(View itemView, boolean switchAccount) {
        super(itemView);
        mSwitchAccount = switchAccount;
        mContext = itemView.getContext();
        mTvLoginItem = (TextView) ResUtil.getViewByRootView(itemView, mContext, "tv_login_item");
        mLlLoginItem = (LinearLayout) ResUtil.getViewByRootView(itemView, mContext, "ll_login_item");
        mIvLoginItem = (ImageView) ResUtil.getViewByRootView(itemView, mContext, "iv_login_item");
        mTvLoginItemRecent = (TextView) ResUtil.getViewByRootView(itemView, mContext, "tv_login_item_recent");
    }


    @Override
    public void bind(PlatformType platformType, ItemCallback<PlatformType> itemCallback) {
        mTvLoginItem.setText(ResUtil.getStringValue(mContext, platformType.desName));
        mTvLoginItem.setTextColor(getTextColor(mContext, platformType));
        mIvLoginItem.setImageResource(ResUtil.getDrawableId(mContext, platformType.iconName));
        mLlLoginItem.setBackgroundResource(ResUtil.getDrawableId(mContext, platformType.backgroundName));

        // The stored login type is read again on every bind, so a change shows up when the rows
        // are rebound.
        mTvLoginItemRecent.setVisibility(getRecentVisibility(platformType));

        mLlLoginItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.iT(TAG, "onClick: " + platformType);
                if (null != itemCallback) {
                    itemCallback.onItemClick(platformType);
                }
            }
        });
    }

    /**
     * Returns VISIBLE only when switch mode is off and the stored login type equals this
     * platform's name. A null stored type gives INVISIBLE, since equals(null) is false. INVISIBLE
     * keeps the tag's space, so the row layout does not shift.
     */
    private int getRecentVisibility(PlatformType platformType) {
        if (mSwitchAccount) {
            return View.INVISIBLE;
        }
        final String loginType = AccountDao.getInstance().getLoginType(mContext);
        return platformType.name.equals(loginType)  ? View.VISIBLE : View.INVISIBLE;
    }

    /**
     * Matches on the name string, not the reference. GOOGLE gets account_color_text_gray and every
     * other platform gets account_color_text_white.
     */
    private int getTextColor(Context context, PlatformType platformType) {
        if (PlatformType.GOOGLE.name.equals(platformType.name)) {
            return context.getResources().getColor(ResUtil.getColorId(context, "account_color_text_gray"));
        }
        return context.getResources().getColor(ResUtil.getColorId(context, "account_color_text_white"));
    }
}
