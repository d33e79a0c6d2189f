/*
 * Logs in through the LINE SDK's login activity, asking only for the profile scope. login,
 * switchAccount and bind all build the login intent with the channel id stored by init and start
 * it for result with REQUEST_CODE_LOGIN. The host activity must forward its results to
 * onActivityResult, which reads the LineLoginResult. It reports the profile's user id and the
 * access token via authoriseSuccess, or one of three failures via authoriseFail. login clears the
 * switchAccount flag and switchAccount sets it; the intent is the same either way.
 */
package com.aq.sdk.account.platform;

import android.app.Activity;
import android.content.Intent;

import com.aq.sdk.account.bean.AccountParameter;
import com.aq.sdk.account.bean.PlatformBean;
import com.aq.sdk.account.constants.PlatformType;
import com.aq.sdk.account.internal.AccountEventManager;
import com.aq.sdk.account.internal.PlatformManager;
import com.aq.sdk.account.platform.adapter.PlatformAdapter;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.base.utils.ResUtil;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.LineProfile;
import com.linecorp.linesdk.Scope;
import com.linecorp.linesdk.auth.LineAuthenticationParams;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.auth.LineLoginResult;

import java.util.Arrays;

public class LinePlatform extends PlatformAdapter {
    private static final String TAG = LinePlatform.class.getSimpleName();
    public static PlatformType TYPE = PlatformType.LINE;
    private Activity mContext;
    /**
     * onActivityResult acts only on this request code; results with any other code are ignored
     * here.
     */
    private static final int REQUEST_CODE_LOGIN = 1;
    private String mLineLoginChannelId;
    private boolean switchAccount = false;

    @Override
    public void init(Activity activity, AccountParameter parameter) {
        mContext = activity;
        mLineLoginChannelId = parameter.lineLoginChannelId;
    }

    @Override
    public void login() {
        setSwitchAccount(false);
        loginAccount();
    }

    private void loginAccount() {
        AccountEventManager.getInstance().submitEvent(143);
        Intent loginIntent = LineLoginApi.getLoginIntent(
                mContext,
                mLineLoginChannelId,
                new LineAuthenticationParams.Builder()
                        .scopes(Arrays.asList(Scope.PROFILE))
                        .build()
        );
        // The result returns to mContext's own onActivityResult, which has to call this class's
        // onActivityResult for the login to finish.
        mContext.startActivityForResult(loginIntent, REQUEST_CODE_LOGIN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_LOGIN) {
            LineLoginResult loginResult = LineLoginApi.getLoginResultFromIntent(data);
            // An unsuccessful result is reported with "A0001" and a localized message, not with
            // the SDK's response code.
            if (loginResult.isSuccess()) {
                LineCredential lineCredential = loginResult.getLineCredential();
                if (lineCredential != null) {
                    LineProfile lineProfile = loginResult.getLineProfile();
                    // A credential without a profile has no user id, so it is reported as a
                    // failure with "A0001" and the localized message.
                    if (lineProfile != null) {
                        String userId = lineProfile.getUserId();
                        String accessToken = lineCredential.getAccessToken().getTokenString();
                        LogUtil.iT(TAG, "userId:" + userId);
                        // authoriseSuccess is called before the success event is submitted, the
                        // reverse of the order in the failure branches.
                        PlatformManager.getInstance().authoriseSuccess(PlatformType.LINE, new PlatformBean(userId, accessToken));
                        AccountEventManager.getInstance().submitEvent(144);
                    } else {
                        AccountEventManager.getInstance().submitEvent(145, "A0001",
                                ResUtil.getStringValue(mContext, "account_string_authorize_fail"));
                        PlatformManager.getInstance().authoriseFail("A0001",
                                ResUtil.getStringValue(mContext, "account_string_authorize_fail"));
                    }
                } else {
                    // A successful result without a credential uses the SDK response code's enum
                    // name as the error code, with the message from its error data.
                    AccountEventManager.getInstance().submitEvent(145,
                            loginResult.getResponseCode().name(),
                            loginResult.getErrorData().getMessage());
                    PlatformManager.getInstance().authoriseFail(loginResult.getResponseCode().name(),
                            loginResult.getErrorData().getMessage());
                }
            } else {
                AccountEventManager.getInstance().submitEvent(145, "A0001",
                        ResUtil.getStringValue(mContext, "account_string_authorize_fail"));
                PlatformManager.getInstance().authoriseFail("A0001",
                        ResUtil.getStringValue(mContext, "account_string_authorize_fail"));
            }
        }
    }

    @Override
    public void switchAccount() {
        setSwitchAccount(true);
        loginAccount();
    }

    /**
     * alreadyBind is ignored, and the switchAccount flag is not touched, so it keeps whatever the
     * last login or switchAccount set.
     */
    @Override
    public void bind(boolean alreadyBind) {
        //Line 绑定和登陆是一个接口
        loginAccount();
    }

    private boolean getSwitchAccount() {
        return switchAccount;
    }

    private void setSwitchAccount(boolean switchAccount) {
        this.switchAccount = switchAccount;
    }
}
