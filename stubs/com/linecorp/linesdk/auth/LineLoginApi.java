// Stand-in for LINE SDK's LineLoginApi (linesdk, AAR only). The login intent names the LINE login
// screen, which is not there: the host hands the same intent back as the screen's result, which signs
// in the device's local LINE user (made on first sign-in, kept in the app's preferences); no
// network. No intent means cancelled.
package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.LineProfile;

import java.util.UUID;

public class LineLoginApi {
    public static final String ACTION_LOGIN = "com.linecorp.linesdk.auth.LOGIN";
    private static final String EXTRA_CHANNEL_ID = "channelId";
    private static final String EXTRA_USER_ID = "userId";

    public static Intent getLoginIntent(Context context, String channelId, LineAuthenticationParams params) {
        SharedPreferences sp = context.getSharedPreferences("line_standin", Context.MODE_PRIVATE);
        String userId = sp.getString("userId", "U" + UUID.randomUUID().toString().replace("-", ""));
        sp.edit().putString("userId", userId).apply();
        return new Intent(ACTION_LOGIN).putExtra(EXTRA_CHANNEL_ID, channelId).putExtra(EXTRA_USER_ID, userId);
    }

    public static LineLoginResult getLoginResultFromIntent(Intent intent) {
        if (intent == null || intent.getStringExtra(EXTRA_CHANNEL_ID) == null) {
            return new LineLoginResult(LineApiResponseCode.CANCEL, null, null, new LineApiError("cancelled"));
        }
        return new LineLoginResult(LineApiResponseCode.SUCCESS,
                new LineCredential(new LineAccessToken(UUID.randomUUID().toString())),
                new LineProfile(intent.getStringExtra(EXTRA_USER_ID)), null);
    }
}
