/*
 * Payment helpers. formatMoney styles a price string as superscript and enlarges its integer
 * digits. getOrderRequestData builds the OrderRequestData type the order tasks accept, combining
 * PayInfo fields with the token and user id held by the AbSdkImpl singleton.
 */
package com.aq.sdk.payment.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;

import com.aq.sdk.base.pay.model.BaseVerifyInfo;
import com.aq.sdk.base.pay.model.OrderRequestData;
import com.aq.sdk.internal.AbSdkImpl;
import com.aq.sdk.model.PayInfo;

public class PayUtils {

    /**
     * 格式化一个价格字符串：整体设为上标，"￥"与"."之间的整数部分放大两倍
     */
    public static SpannableString formatMoney(String money) {
        // Requires a '.' in the string, placed after any '￥'. Otherwise the span at 226 ends
        // before it starts, and setSpan throws.
        SpannableString spannableString = new SpannableString(money);
        RelativeSizeSpan sizeSpan1 = new RelativeSizeSpan(2f);//2倍字体
        RelativeSizeSpan sizeSpan2 = new RelativeSizeSpan(1.0f);//不变
        SuperscriptSpan superscriptSpan = new SuperscriptSpan();

        TextPaint textPaint = new TextPaint();
        superscriptSpan.updateMeasureState(textPaint);
        superscriptSpan.updateDrawState(textPaint);

        spannableString.setSpan(superscriptSpan, 0, money.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置上标
        // Example "￥12.50": '￥' is at 0, so the span starts at 1; '.' is at 3, so "12" is drawn at
        // double size. Without a '￥', indexOf gives -1 and the span starts at 0.
        spannableString.setSpan(sizeSpan1, money.indexOf("￥") + 1, money.indexOf("."), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // For "￥12.50", this covers indices 4 to 6, "50", at unchanged size.
        spannableString.setSpan(sizeSpan2, money.indexOf(".") + 1, money.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }


    /**
     * 支付参数 OrderRequestData
     *
     * @param payInfo 订单参数
     * @return 下单请求数据
     */
    public static OrderRequestData<BaseVerifyInfo> getOrderRequestData(PayInfo payInfo) {
        /** 网络请求参数 **/
        OrderRequestData<BaseVerifyInfo> requestData = new OrderRequestData<>();
        requestData.wayId = payInfo.getPayType();
        // Token and userId are read from the AbSdkImpl singleton at call time, not from payInfo.
        requestData.token = AbSdkImpl.getInstance().getToken();
        requestData.userId = AbSdkImpl.getInstance().getUserId();
        /** PayInfo **/
        requestData.price = payInfo.getCpPrice();
        requestData.productId = payInfo.getCpProductId();
        requestData.serverId = payInfo.getCpServerId();
        requestData.zoneId = payInfo.getCpZoneId();
        requestData.roleId = payInfo.getCpRoleId();
        requestData.cpOrderId = payInfo.getCpOrderId();
        requestData.cpParam = payInfo.getCpExtension();
        requestData.cpCallbackUrl = payInfo.getCpCallbackUrl();
        requestData.cpCallbackVersion = payInfo.getCpCallbackVersion();
        // orderId carries the SDK's own order id, separate from the cpOrderId set above.
        requestData.orderId = payInfo.getSdkOrderId();
        requestData.roleLevel = payInfo.getCpRoleLevel();
        return requestData;
    }



}
