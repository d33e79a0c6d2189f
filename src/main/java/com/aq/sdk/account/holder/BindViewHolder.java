/*
 * Fills one row of a bind-account list from a BindType and reports taps on unbound rows to an
 * ItemCallback. The constructor looks up the row's views by resource name once, and every bind
 * call reuses them. A bound row shows its bound label and account and is disabled. An unbound row
 * shows its bind label, is enabled and gets a click listener. For the PGS platform, the account
 * line is filled later from the display name the platform reports, which overrides what bind set.
 */
package com.aq.sdk.account.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aq.sdk.account.base.holder.BaseLoginHolder;
import com.aq.sdk.account.bean.BindType;
import com.aq.sdk.account.callback.ItemCallback;
import com.aq.sdk.account.callback.PgsCallback;
import com.aq.sdk.account.constants.PlatformType;
import com.aq.sdk.account.internal.PlatformManager;
import com.aq.sdk.account.platform.GooglePgsPlatform;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.base.utils.ResUtil;

public class BindViewHolder extends BaseLoginHolder<BindType> {


    private static final String TAG = LoginViewHolder.class.getSimpleName();

    private final TextView mTvBindItemPlatform;
    private final TextView mTvBoundAccount;
    public LinearLayout mLlBindItem;
    public ImageView mIvBindItemIcon;

    /**
     * Context of the item view, used for every resource lookup by name in this holder.
     */
    private final Context mContext;

    public BindViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        // Views are found by resource name rather than by R ids, so each named view must exist in
        // the inflated row layout.
        mLlBindItem = (LinearLayout) ResUtil.getViewByRootView(itemView, mContext, "ll_bind_item");
        mIvBindItemIcon = (ImageView) ResUtil.getViewByRootView(itemView, mContext, "iv_bind_item_icon");
        mTvBindItemPlatform = (TextView) ResUtil.getViewByRootView(itemView, mContext, "tv_bind_item_platform");
        mTvBoundAccount = (TextView) ResUtil.getViewByRootView(itemView, mContext, "tv_bound_account");
    }


    @Override
    public void bind(BindType bindType, ItemCallback<BindType> itemCallback) {
        mTvBoundAccount.setText(bindType.getBoundAccount());
        // An empty or null bound account hides the line with GONE, so it takes no space. For
        // example "" gives GONE and any non-empty account gives VISIBLE.
        mTvBoundAccount.setVisibility(TextUtils.isEmpty(bindType.getBoundAccount()) ? View.GONE : View.VISIBLE);
        mTvBindItemPlatform.setTextColor(getTextColor(mContext, bindType));
        mIvBindItemIcon.setImageResource(ResUtil.getDrawableId(mContext, bindType.getIconName()));
        final PlatformType platFormType = bindType.getPlatFormType();
        // The background drawable comes from the platform type, not from the BindType's own
        // fields.
        mLlBindItem.setBackgroundResource(ResUtil.getDrawableId(mContext, platFormType.backgroundName));
        // Bound rows are disabled and get no new listener here. Only unbound rows are wired to the
        // callback.
        if (bindType.getBindStatus()) {
            mTvBindItemPlatform.setText(ResUtil.getStringValue(mContext, bindType.getBoundDesName()));
            mTvBoundAccount.setTextColor(mContext.getResources().getColor(ResUtil.getColorId(mContext, "account_color_text_bound")));
            mLlBindItem.setEnabled(false);
        } else {
            // For PGS this asks the platform for the signed-in player's display name. When it
            // answers, the name replaces the account text, colour and visibility set above.
            refreshPgs(platFormType);
            mTvBindItemPlatform.setText(ResUtil.getStringValue(mContext, bindType.getBindDesName()));
            mTvBindItemPlatform.setTextColor(getTextColor(mContext, bindType));
            mLlBindItem.setEnabled(true);
            // The listener captures this bindType, so a tap reports the item from the most recent
            // bind.
            mLlBindItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.iT(TAG, "onClick: " + bindType);
                    if (null != itemCallback) {
                        itemCallback.onItemClick(bindType);
                    }
                }
            });
        }
    }

    /**
     * Does nothing for any platform other than PGS. For PGS, the cast requires PlatformManager to
     * hold a GooglePgsPlatform under that type.
     */
    private void refreshPgs(PlatformType type) {
        if (type == PlatformType.PGS) {
            GooglePgsPlatform pgsPlatform = (GooglePgsPlatform) PlatformManager.getInstance().getLoginPlatform(type);
            pgsPlatform.getAccount(new PgsCallback() {
                @Override
                public void onAccount(String displayName) {
                    // The display name is shown in white, and the line is hidden when the name is
                    // empty or null.
                    mTvBoundAccount.setText(displayName);
                    mTvBoundAccount.setTextColor(mContext.getResources().getColor(ResUtil.getColorId(mContext, "account_color_text_white")));
                    mTvBoundAccount.setVisibility(TextUtils.isEmpty(displayName) ? View.GONE : View.VISIBLE);
                }
            });
        }
    }


    /**
     * Bound rows always use account_color_bound_text because the status check comes first. Unbound
     * rows are gray when the platform's name equals GOOGLE's and white otherwise. For example, an
     * unbound PGS row gets white, while a bound GOOGLE row gets the bound colour.
     */
    private int getTextColor(Context context, BindType type) {
        if (type.getBindStatus()) {
            return context.getResources().getColor(ResUtil.getColorId(context, "account_color_bound_text"));
        }
        final PlatformType platFormType = type.getPlatFormType();
        // Compares name strings rather than references, so any type whose name equals GOOGLE's
        // also gets gray.
        if (PlatformType.GOOGLE.name.equals(platFormType.name)) {
            return context.getResources().getColor(ResUtil.getColorId(context, "account_color_text_gray"));
        }
        return context.getResources().getColor(ResUtil.getColorId(context, "account_color_text_white"));
    }
}
