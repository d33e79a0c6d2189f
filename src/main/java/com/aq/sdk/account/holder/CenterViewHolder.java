/*
 * Fills one row of the account centre menu from a CenterItem and forwards taps to an ItemCallback.
 * Every bind sets the logo visibility, text padding, red marker, label and listener, so a reused
 * row does not keep these from its previous item. Whether the red marker shows depends on the
 * current user held by AccountManager.
 */
package com.aq.sdk.account.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aq.sdk.account.base.holder.BaseLoginHolder;
import com.aq.sdk.account.bean.UserInfo;
import com.aq.sdk.account.callback.ItemCallback;
import com.aq.sdk.account.constants.CenterItem;
import com.aq.sdk.account.internal.AccountManager;
import com.aq.sdk.base.utils.DensityUtil;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.base.utils.ResUtil;

public class CenterViewHolder extends BaseLoginHolder<CenterItem> {

    private final Context mContext;
    private static final String TAG = CenterViewHolder.class.getSimpleName();
    private final LinearLayout mLlCenterItem;
    private final ImageView mIvCenterItemLogo;
    private final ImageView mIvCenterItemRed;
    private final TextView mTvCenterItemDes;

    public CenterViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        mLlCenterItem = (LinearLayout) ResUtil.getViewByRootView(itemView, mContext, "ll_center_item");
        mIvCenterItemLogo = (ImageView) ResUtil.getViewByRootView(itemView, mContext, "iv_center_item_logo");
        mIvCenterItemRed = (ImageView) ResUtil.getViewByRootView(itemView, mContext, "iv_center_item_red");
        mTvCenterItemDes = (TextView) ResUtil.getViewByRootView(itemView, mContext, "tv_center_item_des");
    }


    @Override
    public void bind(CenterItem centerItem, ItemCallback<CenterItem> itemCallback) {
        // With no logo name, the icon is removed and the text gets 20dp of start padding in its
        // place. With a logo, the padding is cleared and the icon fills that space instead.
        if (TextUtils.isEmpty(centerItem.logoName)) {
            mIvCenterItemLogo.setVisibility(View.GONE);
            mTvCenterItemDes.setPaddingRelative(DensityUtil.dip2px(mContext, 20), 0, 0, 0);
        } else {
            mIvCenterItemLogo.setVisibility(View.VISIBLE);
            mTvCenterItemDes.setPaddingRelative(0, 0, 0, 0);
            mIvCenterItemLogo.setImageResource(ResUtil.getDrawableId(mContext, centerItem.logoName));
        }
        // Only the BIND item can show the red marker, and only while the current user is a guest.
        // getUserInfo() is dereferenced, so a user must be present whenever a BIND row is bound.
        if (centerItem == CenterItem.BIND) {
            UserInfo userInfo = AccountManager.getInstance().getUserInfo();
            mIvCenterItemRed.setVisibility(!userInfo.guest() ? View.INVISIBLE : View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the marker's space, so labels line up across rows.
            mIvCenterItemRed.setVisibility(View.INVISIBLE);
        }
        mTvCenterItemDes.setText(ResUtil.getStringValue(mContext, centerItem.desName));
        // The listener is replaced on every bind and captures the current item, and the log line
        // prints its desName.
        mLlCenterItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.iT(TAG, "点击:" + centerItem.desName);
                if (null != itemCallback) {
                    itemCallback.onItemClick(centerItem);
                }
            }
        });
    }
}
