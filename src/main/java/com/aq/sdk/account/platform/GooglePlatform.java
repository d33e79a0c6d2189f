/*
 * Signs in with Google through the Android Credential Manager. init builds one
 * GetCredentialRequest holding a Sign in with Google option for the client id and a nonce. login,
 * bind and switchAccount each submit a start event and send that request, with callbacks run on
 * the JavaDeliver executor. handleSignIn accepts only a custom credential of the Google ID token
 * type and reports its id and ID token via authoriseSuccess; any other credential or request error
 * goes to authoriseFail with "A0001". logout clears the stored credential state and only logs the
 * outcome.
 */
package com.aq.sdk.account.platform;

import android.app.Activity;
import android.os.CancellationSignal;

import androidx.credentials.ClearCredentialStateRequest;
import androidx.credentials.Credential;
import androidx.credentials.CredentialManager;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.CustomCredential;
import androidx.credentials.GetCredentialRequest;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.exceptions.ClearCredentialException;
import androidx.credentials.exceptions.GetCredentialException;

import com.aq.sdk.account.bean.AccountParameter;
import com.aq.sdk.account.bean.PlatformBean;
import com.aq.sdk.account.constants.PlatformType;
import com.aq.sdk.account.internal.AccountEventManager;
import com.aq.sdk.account.internal.PlatformManager;
import com.aq.sdk.account.platform.adapter.PlatformAdapter;
import com.aq.sdk.base.thread.JavaDeliver;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.base.utils.RequestIdUtil;
import com.aq.sdk.base.utils.ResUtil;
import com.aq.sdk.internal.AbSdkImpl;
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption;
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;

public class GooglePlatform extends PlatformAdapter {
    private static final String TAG = GooglePlatform.class.getSimpleName();
    public static PlatformType TYPE = PlatformType.GOOGLE;
    private Activity mContext;
    /**
     * Built once in init and reused by every request, so the nonce stays the same until init runs
     * again.
     */
    private GetCredentialRequest mCredentialRequest;
    private boolean switchAccount = false;

    @Override
    public void init(Activity activity, AccountParameter parameter) {
        mContext = activity;
        // The client id from the parameters becomes the server client id of the Sign in with
        // Google option.
        String GOOGLE_CLIENT_ID = parameter.googleClientId;
        GetSignInWithGoogleOption signInWithGoogleOption =
                new GetSignInWithGoogleOption.Builder(GOOGLE_CLIENT_ID).setNonce(getNonce()).build();
        mCredentialRequest = new GetCredentialRequest.Builder()
                .addCredentialOption(signInWithGoogleOption)
                .build();
    }

    @Override
    public void login() {
        googleLogin();
    }

    private void googleLogin() {
        AccountEventManager.getInstance().submitEvent(131);
        getCredential();
    }


    private void getCredential() {
        // A new CredentialManager and CancellationSignal are made for each request. The signal is
        // not stored, so nothing here cancels a pending request.
        CredentialManager credentialManager = CredentialManager.create(mContext);
        credentialManager.getCredentialAsync(
                mContext,
                mCredentialRequest,
                new CancellationSignal(),
                JavaDeliver.getInstance(),
                new CredentialManagerCallback<GetCredentialResponse, GetCredentialException>() {
                    @Override
                    public void onResult(GetCredentialResponse result) {
                        LogUtil.iT(TAG, "onResult:" + result);
                        //检查凭据的有效性
                        handleSignIn(result);
                    }

                    @Override
                    public void onError(GetCredentialException e) {
                        // A failed request sends the exception message with the event, but gives
                        // PlatformManager only a localized string under code "A0001".
                        LogUtil.iT(TAG, "onError:" + e);
                        LogUtil.iT(TAG, "onError:" + e.getMessage());
                        AccountEventManager.getInstance().submitEvent(135, "A0001", e.getMessage());
                        PlatformManager.getInstance().authoriseFail("A0001", ResUtil.getStringValue(mContext, "account_string_authorize_fail"));
                    }
                }
        );
    }

    /**
     * Public, and also called from the onResult callback. It turns a credential response into
     * exactly one authoriseSuccess or authoriseFail call.
     */
    public void handleSignIn(GetCredentialResponse result) {
        //检查凭据的有效性
        Credential credential = result.getCredential();
        // Both the CustomCredential class and the Google ID token type string must match. Any
        // other credential type, such as a password, takes the failure branch.
        if (credential instanceof CustomCredential &&
                GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL.equals(credential.getType())) {
            AccountEventManager.getInstance().submitEvent(133);
            // createFrom parses the credential's data bundle. getId gives the user id and
            // getIdToken gives the token passed on to PlatformManager.
            GoogleIdTokenCredential googleIdTokenCredential = GoogleIdTokenCredential.createFrom(credential.getData());
            String token = googleIdTokenCredential.getIdToken();
            String userId = googleIdTokenCredential.getId();
            LogUtil.iT(TAG, "handleSignIn id:" + userId);
            PlatformManager.getInstance().authoriseSuccess(PlatformType.GOOGLE, new PlatformBean(userId, token));
        } else {
            AccountEventManager.getInstance().submitEvent(135, "A0001",
                    ResUtil.getStringValue(mContext, "account_string_authorize_fail"));
            PlatformManager.getInstance().authoriseFail("A0001", ResUtil.getStringValue(mContext, "account_string_authorize_fail"));
        }
    }

    /**
     * The flag is set before the same request as login is sent; the request itself is the same.
     */
    @Override
    public void switchAccount() {
        setSwitchAccount(true);
        googleLogin();
    }

    /**
     * alreadyBind is ignored; binding sends the same credential request as login.
     */
    @Override
    public void bind(boolean alreadyBind) {
        googleLogin();
    }

    private boolean getSwitchAccount() {
        return switchAccount;
    }

    private void setSwitchAccount(boolean switchAccount) {
        this.switchAccount = switchAccount;
    }

    @Override
    public void logout() {
        // Errors thrown while starting the clear are only printed, and the async result is only
        // logged, so the caller is not told whether the clear succeeded.
        try {
            LogUtil.iT(TAG, "logout:");
            CredentialManager.create(mContext).clearCredentialStateAsync(new ClearCredentialStateRequest()
                    , new CancellationSignal(),
                    JavaDeliver.getInstance(),
                    new CredentialManagerCallback<Void, ClearCredentialException>() {
                        @Override
                        public void onResult(Void aVoid) {
                            LogUtil.iT(TAG, "clearCredentialStateAsync success:");
                        }

                        @Override
                        public void onError(ClearCredentialException e) {
                            LogUtil.iT(TAG, "clearCredentialStateAsync onError:" + e);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Built from the current time in milliseconds plus the SDK app id, sub app id and current
     * channel, through RequestIdUtil. It is called only from init, so it runs once per request
     * built.
     */
    private String getNonce() {
        return RequestIdUtil.getRequestId(
                String.valueOf(System.currentTimeMillis()),
                AbSdkImpl.getInstance().getSdkAppId(),
                AbSdkImpl.getInstance().getSubSdkAppId(),
                AbSdkImpl.getInstance().getCurrChannel()
        );
    }
}
