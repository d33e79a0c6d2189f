// Stand-in for LINE SDK's LineLoginApi (linesdk, AAR only). The login intent names the LINE login
// screen, which is not there: the host hands the same intent back as the screen's result, and the
// stand-in signs in a local LINE user of that channel (no network). No intent means cancelled.
package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;

import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.LineProfile;

import java.util.UUID;

public class LineLoginApi {
    public static final String ACTION_LOGIN = "com.linecorp.linesdk.auth.LOGIN";
    private static final String EXTRA_CHANNEL_ID = "channelId";

    public static Intent getLoginIntent(Context context, String channelId, LineAuthenticationParams params) {
        return new Intent(ACTION_LOGIN).putExtra(EXTRA_CHANNEL_ID, channelId);
    }

    public static LineLoginResult getLoginResultFromIntent(Intent intent) {
        if (intent == null || intent.getStringExtra(EXTRA_CHANNEL_ID) == null) {
            return new LineLoginResult(LineApiResponseCode.CANCEL, null, null, new LineApiError("cancelled"));
        }
        String channelId = intent.getStringExtra(EXTRA_CHANNEL_ID);
        return new LineLoginResult(LineApiResponseCode.SUCCESS,
                new LineCredential(new LineAccessToken(UUID.randomUUID().toString())),
                new LineProfile("U" + channelId + "standin"), null);
    }
}
