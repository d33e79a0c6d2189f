/*
 * Shows the user-agreement consent dialog used by the start-up flow. Its layout and views are
 * looked up by resource name. Tapping the enter button closes the dialog, notifies the listener
 * and submits analytics event 1121. Showing the dialog submits event 1120. The two agreement rows
 * open a content dialog for the URL that InitManager holds under each key, and rapid repeat taps
 * are ignored.
 */
package com.aq.sdk.base.init.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.aq.sdk.base.analytics.AnalyticsDataApi;
import com.aq.sdk.base.dialog.AbstractCommonDialog;
import com.aq.sdk.base.dialog.TermContentDialog;
import com.aq.sdk.base.init.InitManager;
import com.aq.sdk.base.interfaces.ICommonOneResultCallBack;
import com.aq.sdk.base.utils.CommonUtils;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.base.utils.ResUtil;

/**
 * 用户协议弹窗
 */
public class TermsDialog extends AbstractCommonDialog {
    protected static final String TAG = "TermsDialog";
    private Button mBtnEnterGame;
    private RelativeLayout mRlUserAgreement;
    private RelativeLayout mRlPrivacy;
    /**
     * Set through setListener; if it is still null when the enter button is tapped, the dialog
     * only closes.
     */
    private ICommonOneResultCallBack listener;

    public TermsDialog(Activity context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return ResUtil.getLayoutId(mContext, "dialog_terms");
    }

    @Override
    protected void initView() {
        // Assumes the layout contains all three ids; findViewById returns null for a missing one
        // and the listener setup would then fail.
        mBtnEnterGame = (Button) rootView.findViewById(ResUtil.getViewId(mContext, "bt_enter_game"));
        mRlUserAgreement = (RelativeLayout) rootView.findViewById(ResUtil.getViewId(mContext, "rl_user_agreement"));
        mRlPrivacy = (RelativeLayout) rootView.findViewById(ResUtil.getViewId(mContext, "rl_privacy"));
        mBtnEnterGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before notifying, so the next start-up step runs after the dialog is
                // gone.
                dismiss();
                if (listener != null) {
                    listener.onResult();
                }
                AnalyticsDataApi.submitEvent(1121);
            }
        });
        mRlUserAgreement.setOnClickListener(v -> {
            // The URL comes from the loaded init config and may be null if the config or key is
            // absent.
            showTermContent(InitManager.getInstance().getAgreementUrlByKey("userAgreement"));
        });

        mRlPrivacy.setOnClickListener(v -> {
            showTermContent(InitManager.getInstance().getAgreementUrlByKey("privacyAgreement"));
        });
    }

    @Override
    public void show() {
        // The show event is submitted after the dialog is displayed.
        super.show();
        AnalyticsDataApi.submitEvent(1120);
    }

    public void setListener(ICommonOneResultCallBack listener) {
        this.listener = listener;
    }

    private void showTermContent(String url) {
        // CommonUtils.isDoubleClick decides whether the tap came too soon after the last one; a
        // fast second tap is only logged.
        if (!CommonUtils.isDoubleClick()) {
            TermContentDialog termContentDialog = new TermContentDialog(mContext, url);
            termContentDialog.show();
        } else {
            LogUtil.iT(TAG, "你点击太快了");
        }
    }
}
