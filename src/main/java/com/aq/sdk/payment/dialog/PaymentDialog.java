/*
 * Shows a dialog that lists payment methods through PaymentAdapter and can add a footer row
 * inflated from item_google_payment. Picking a listed method writes its id into the shared PayInfo
 * as the pay type, starts that method's plugin pay, reports the choice to PaymentManager.otherPay
 * and closes. The footer routes to PaymentManager.googlePay and the close icon to cancelPay, each
 * followed by dismiss. getPaymentUrl separately builds a query-string URL for a given base URL
 * from account, user, role, device and host data.
 */
package com.aq.sdk.payment.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.aq.sdk.account.bean.AccountParameter;
import com.aq.sdk.account.bean.RoleInfo;
import com.aq.sdk.account.bean.UserInfo;
import com.aq.sdk.account.internal.AccountManager;
import com.aq.sdk.base.BaseLibManager;
import com.aq.sdk.base.dialog.AbstractCommonDialog;
import com.aq.sdk.base.utils.CommonUtils;
import com.aq.sdk.base.utils.DeviceInfoUtil;
import com.aq.sdk.base.utils.ResUtil;
import com.aq.sdk.internal.AbSdkImpl;
import com.aq.sdk.model.PayInfo;
import com.aq.sdk.payment.PaymentManager;
import com.aq.sdk.payment.adapter.PaymentAdapter;
import com.aq.sdk.payment.model.Payment;

import java.util.List;

public class PaymentDialog extends AbstractCommonDialog implements View.OnClickListener {

    private Activity mContext;
    private ImageView mIvPaymentClose;
    private ListView lvWayList;

    private List<Payment> mWayList;
    private PayInfo mPayInfo;
    /**
     * Fixed at construction. When true, initView appends the footer row that leads to googlePay.
     */
    private final boolean mContainChannelPay;

    public PaymentDialog(Activity context, List<Payment> wayList, PayInfo payInfo, boolean containChannelPay) {
        super(context);
        mContext = context;
        mWayList = wayList;
        mPayInfo = payInfo;
        mContainChannelPay = containChannelPay;
    }

    @Override
    protected int getLayoutId() {
        return ResUtil.getLayoutId(mContext, "dialog_payment");
    }


    @Override
    protected void initView() {
        // Both views are found by id name inside rootView, which comes from AbstractCommonDialog.
        mIvPaymentClose = (ImageView) ResUtil.getViewByRootView(rootView, mContext, "ivPaymentClose");
        lvWayList = (ListView) ResUtil.getViewByRootView(rootView, mContext, "lvWayList");
        mIvPaymentClose.setOnClickListener(this);
        // The adapter gets the same mWayList that onItemClick reads, so a list position selects
        // the Payment shown in that row.
        lvWayList.setAdapter(new PaymentAdapter(mContext, mWayList));

        if (mContainChannelPay) {
            // The footer is added as selectable, and its clicks go through the listener set in
            // getGooglePaymentView.
            lvWayList.addFooterView(getGooglePaymentView(), null, true);
        }
        lvWayList.setFooterDividersEnabled(true);
        lvWayList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mWayList.get(position) != null) {
                    Payment current = mWayList.get(position);
                    // The pay type is set before plugin pay, so the plugin reads the chosen
                    // PaymentInfo id from mPayInfo.
                    mPayInfo.setPayType(current.getPaymentInfo().id);
                    // The order is plugin pay, then PaymentManager.otherPay with the chosen
                    // Payment, then dismiss.
                    current.getPlugin().pay(mPayInfo);
                    PaymentManager.getInstance().otherPay(current);
                    dismiss();
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        if (v == mIvPaymentClose) {
            // Closing the dialog is reported as a cancelled payment before the dialog goes away.
            PaymentManager.getInstance().cancelPay();
            dismiss();
        }
    }

    /**
     * Builds the footer row. A click on it hands payment to PaymentManager.googlePay and closes
     * the dialog.
     */
    private View getGooglePaymentView() {
        View view = View.inflate(mContext, ResUtil.getLayoutId(mContext, "item_google_payment"), null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PaymentManager.getInstance().googlePay();
                dismiss();
            }
        });
        return view;
    }


    @Override
    protected int getMaxWidthDp() {
        // Maximum dialog width in dp, given to AbstractCommonDialog.
        return 320;
    }

    public String getPaymentUrl(Context context, String baseUrl) {
        AccountParameter accountParameter = AccountManager.getInstance().getParameter();
        // Without account parameters there is no game or channel data, so an empty string comes
        // back in place of a URL.
        if (accountParameter == null) {
            return "";
        }
        String userId = "";
        String token = "";
        UserInfo userInfo = AccountManager.getInstance().getUserInfo();
        // With no signed-in user, userId and token stay empty but are still sent as parameters.
        if (userInfo != null) {
            userId = userInfo.userId;
            token = userInfo.token;
        }
        String roleId = "";
        String roleName = "";
        String roleLevel = "";
        String serverId = "";
        String serverName = "";
        String zoneId = "";
        RoleInfo roleInfo = AccountManager.getInstance().getRoleInfo();
        // productId always comes from the PayInfo's CP product id, whether or not a role is set.
        String productId = mPayInfo.getCpProductId();
        if (roleInfo != null) {
            roleId = roleInfo.roleId;
            serverId = roleInfo.serverId;
            // zoneId is filled from the role's serverId, so zoneId and serverId carry the same
            // value.
            zoneId = roleInfo.serverId;
            roleName = roleInfo.roleName;
            roleLevel = roleInfo.roleLevel;
            serverName = roleInfo.serverName;
        }
        String ad_id = DeviceInfoUtil.getAdId(context);
        String androidId = DeviceInfoUtil.getAndroidId(context);
        String lang = DeviceInfoUtil.getLang(context);
        // The string "?" is appended to baseUrl, so baseUrl must not already hold a query string.
        // Numeric ids are turned into strings with String.valueOf, and every value goes through
        // CommonUtils.toUrlEncoded before it is joined.
        return baseUrl +
                "?gameId=" + CommonUtils.toUrlEncoded(String.valueOf(accountParameter.gameId)) +
                "&childGameId=" + CommonUtils.toUrlEncoded(String.valueOf(accountParameter.childGameId)) +
                "&channelId=" + CommonUtils.toUrlEncoded(String.valueOf(accountParameter.channelId)) +
                "&clientSid=" + CommonUtils.toUrlEncoded(BaseLibManager.sessionId) +
                "&userId=" + CommonUtils.toUrlEncoded(userId) +
                "&token=" + CommonUtils.toUrlEncoded(token) +
                "&productId=" + CommonUtils.toUrlEncoded(productId) +
                "&roleId=" + CommonUtils.toUrlEncoded(roleId) +
                "&roleName=" + CommonUtils.toUrlEncoded(roleName) +
                "&roleLevel=" + CommonUtils.toUrlEncoded(roleLevel) +
                "&serverId=" + CommonUtils.toUrlEncoded(serverId) +
                "&serverName=" + CommonUtils.toUrlEncoded(serverName) +
                "&zoneId=" + CommonUtils.toUrlEncoded(zoneId) +
                "&androidId=" + CommonUtils.toUrlEncoded(androidId) +
                "&advertisingId=" + CommonUtils.toUrlEncoded(ad_id) +
                "&apiUrl=" + CommonUtils.toUrlEncoded(AbSdkImpl.getInstance().getHost()) +
                "&language=" + CommonUtils.toUrlEncoded(lang);
    }
}
