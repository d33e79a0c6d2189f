/*
 * Feeds a ListView with one row per Payment. Each getView inflates the item_payment_list layout,
 * wraps it in a ViewHolder stored as the row tag, sets the name text and, when the URLs are
 * present, loads the icon and the discount icon with Glide. Views and drawables are resolved by
 * resource name through ResUtil, and a null list is shown as zero rows.
 */
package com.aq.sdk.payment.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aq.sdk.base.pay.model.PaymentInfo;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.base.utils.ResUtil;
import com.aq.sdk.payment.model.Payment;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * paymentAdapter
 */
public class PaymentAdapter extends BaseAdapter {

    private static final String TAG = PaymentAdapter.class.getSimpleName();

    private final Activity mContext;

    /**
     * Held by reference, not copied, so PaymentDialog and this adapter index the same list and a
     * tapped position maps to the same Payment.
     */
    private final List<Payment> mWayList;

    public PaymentAdapter(Activity context, List<Payment> wayList) {
        this.mContext = context;
        this.mWayList = wayList;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the ListView never asks getView for a position.
        return mWayList == null ? 0 : mWayList.size();
    }

    @Override
    public Object getItem(int position) {
        return mWayList == null ? null : mWayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused, so every call inflates a new row and builds a new ViewHolder.
        View view = View.inflate(mContext, ResUtil.getLayoutId(mContext, "item_payment_list"), null);
        ViewHolder viewHolder = new ViewHolder(view);
        view.setTag(viewHolder);
        // getPaymentInfo is dereferenced directly, so each Payment in the list must carry a
        // PaymentInfo.
        PaymentInfo paymentInfo = mWayList.get(position).getPaymentInfo();
        LogUtil.iT(TAG, "paymentInfo:" + paymentInfo);
        viewHolder.mTvPaymentName.setText(paymentInfo.name);
        // Each icon loads only for a non-empty URL; otherwise the ImageView keeps what the layout
        // gives it. The placeholder_icon drawable, resolved by name, shows while Glide loads.
        if (!TextUtils.isEmpty(paymentInfo.iconUrl)) {
            Glide.with(mContext)
                    .load(paymentInfo.iconUrl)
                    .placeholder(ResUtil.getDrawableId(mContext, "placeholder_icon"))
                    .into(viewHolder.mIvPaymentIcon);
        }
        if (!TextUtils.isEmpty(paymentInfo.discountIconUrl)) {
            Glide.with(mContext)
                    .load(paymentInfo.discountIconUrl)
                    .placeholder(ResUtil.getDrawableId(mContext, "placeholder_icon"))
                    .into(viewHolder.mIvPaymentDiscountIcon);
        }
        return view;
    }

    static class ViewHolder {

        RelativeLayout mRlPayment;
        TextView mTvPaymentName;
        ImageView mIvPaymentIcon;
        ImageView mIvPaymentDiscountIcon;

        ViewHolder(View view) {
            // The casts assume the layout declares these id names with these view types; a
            // mismatch throws ClassCastException here.
            mRlPayment = (RelativeLayout) ResUtil.getViewByRootView(view, view.getContext(), "rlPayment");
            mTvPaymentName = (TextView) ResUtil.getViewByRootView(view, view.getContext(), "tvPaymentName");
            mIvPaymentIcon = (ImageView) ResUtil.getViewByRootView(view, view.getContext(), "ivPaymentIcon");
            mIvPaymentDiscountIcon = (ImageView) ResUtil.getViewByRootView(view, view.getContext(), "ivPaymentDiscountIcon");
        }
    }
}
