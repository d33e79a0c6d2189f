/*
 * Binds the PGS entry of the login list into its own set of views, while still running
 * LoginViewHolder's constructor lookups. bind returns at once for any other platform type. For PGS
 * it builds an unbound BindType whose icon name it uses and asks the PGS login platform for the
 * signed-in player's display name, which arrives through a callback. A tap reports the
 * PlatformType, not that BindType. Text here is always white, because this class declares its own
 * private getTextColor.
 */
package com.aq.sdk.account.holder;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aq.sdk.account.bean.BindType;
import com.aq.sdk.account.callback.ItemCallback;
import com.aq.sdk.account.callback.PgsCallback;
import com.aq.sdk.account.constants.PlatformType;
import com.aq.sdk.account.internal.PlatformManager;
import com.aq.sdk.account.platform.GooglePgsPlatform;
import com.aq.sdk.account.utils.AccountDao;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.base.utils.ResUtil;

public class PgsViewHolder extends LoginViewHolder {

    /**
     * Kept here as well because the parent's field and getRecentVisibility are private and cannot
     * be reached from this subclass.
     */
    private final boolean mSwitchAccount;
    private final Context mContext;
    private static final String TAG = LoginViewHolder.class.getSimpleName();
    public LinearLayout mLlPgsItem;
    public ImageView mIvPgsItemIcon;
    private final TextView mTvPgsItemPlatform;
    private final TextView mTvPgsAccount;
    private final TextView mTvPgsItemRecent;

    public PgsViewHolder(View itemView, boolean switchAccount) {
        super(itemView, switchAccount);
        mSwitchAccount = switchAccount;
        mContext = itemView.getContext();
        mLlPgsItem = (LinearLayout) ResUtil.getViewByRootView(itemView, mContext, "ll_pgs_item");
        mIvPgsItemIcon = (ImageView) ResUtil.getViewByRootView(itemView, mContext, "iv_pgs_item_icon");
        mTvPgsItemPlatform = (TextView) ResUtil.getViewByRootView(itemView, mContext, "tv_pgs_item_platform");
        mTvPgsAccount = (TextView) ResUtil.getViewByRootView(itemView, mContext, "tv_pgs_account");
        mTvPgsItemRecent = (TextView) ResUtil.getViewByRootView(itemView, mContext, "tv_pgs_item_recent");
    }

    @Override
    public void bind(PlatformType platformType, ItemCallback<PlatformType> itemCallback) {
        // For any other type, the row's views are left exactly as they were.
        if (platformType != PlatformType.PGS) {
            return;
        }
        // The only field read from this object below is its icon name. getTextColor ignores it,
        // and the click log prints it.
        BindType bindType = new BindType(platformType,
                "account_string_continue_pgs",
                "account_string_bound_pgs",
                "account_pgs_icon",
                false);
        // The cast requires PlatformManager to return a GooglePgsPlatform for PGS.
        GooglePgsPlatform pgsPlatform = (GooglePgsPlatform) PlatformManager.getInstance().getLoginPlatform(platformType);
        // When the platform answers, the signed-in player's display name fills the account line,
        // which is hidden when the name is empty.
        pgsPlatform.getAccount(new PgsCallback() {
            @Override
            public void onAccount(String displayName) {
                mTvPgsAccount.setText(displayName);
                mTvPgsAccount.setTextColor(getTextColor(mContext, bindType));
                mTvPgsAccount.setVisibility(TextUtils.isEmpty(displayName) ? View.GONE : View.VISIBLE);
            }
        });

        mTvPgsItemPlatform.setTextColor(getTextColor(mContext, bindType));
        mIvPgsItemIcon.setImageResource(ResUtil.getDrawableId(mContext, bindType.getIconName()));
        mLlPgsItem.setBackgroundResource(ResUtil.getDrawableId(mContext, platformType.backgroundName));

        // The label comes from the platform type's desName, not from the string names passed to
        // the BindType.
        mTvPgsItemPlatform.setText(ResUtil.getStringValue(mContext, platformType.desName));
        // The typeface is reset to the normal style on every bind.
        mTvPgsItemPlatform.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        mTvPgsItemPlatform.setTextColor(getTextColor(mContext, bindType));
        mLlPgsItem.setEnabled(true);
        // Uses this class's copy of the recent rule, which is identical to the parent's.
        mTvPgsItemRecent.setVisibility(getRecentVisibility(platformType));
        mLlPgsItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.iT(TAG, "onClick: " + bindType);
                if (null != itemCallback) {
                    // Passes the PlatformType to match ItemCallback<PlatformType>, while the log
                    // line above prints the BindType.
                    itemCallback.onItemClick(platformType);
                }
            }
        });
    }

    /**
     * The tag is visible only when switch mode is off and AccountDao's stored login type equals
     * this platform's name. Otherwise it is INVISIBLE, which keeps its space.
     */
    private int getRecentVisibility(PlatformType platformType) {
        if (mSwitchAccount) {
            return View.INVISIBLE;
        }
        final String loginType = AccountDao.getInstance().getLoginType(mContext);
        return platformType.name.equals(loginType)  ? View.VISIBLE : View.INVISIBLE;
    }


    /**
     * Always resolves account_color_text_white; the type argument is never read.
     */
    private int getTextColor(Context context, BindType type) {
        return context.getResources().getColor(ResUtil.getColorId(context, "account_color_text_white"));
    }
}
