// Stand-in for googleid's GetSignInWithGoogleOption (AAR only): "Sign in with Google" signs in the
// device's local stand-in Google user (made on first sign-in, kept in the app's preferences) and
// hands back an ID token for the server client id; no network.
package com.google.android.libraries.identity.googleid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.credentials.Credential;
import androidx.credentials.CredentialOption;
import androidx.credentials.CustomCredential;

import java.util.UUID;

public class GetSignInWithGoogleOption extends CredentialOption {
    private final String serverClientId;
    private final String nonce;

    GetSignInWithGoogleOption(String serverClientId, String nonce) {
        this.serverClientId = serverClientId;
        this.nonce = nonce;
    }

    @Override
    public Credential signIn(Context context) {
        SharedPreferences sp = context.getSharedPreferences("google_standin", Context.MODE_PRIVATE);
        String email = sp.getString("email", "user" + Math.abs(UUID.randomUUID().getLeastSignificantBits()) + "@gmail.com");
        sp.edit().putString("email", email).apply();
        Bundle data = new Bundle();
        data.putString(GoogleIdTokenCredential.KEY_ID, email);
        data.putString(GoogleIdTokenCredential.KEY_ID_TOKEN, serverClientId + "." + nonce + "." + UUID.randomUUID());
        return new CustomCredential(GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL, data);
    }

    public static class Builder {
        private final String serverClientId;
        private String nonce;

        public Builder(String serverClientId) {
            this.serverClientId = serverClientId;
        }

        public Builder setNonce(String nonce) {
            this.nonce = nonce;
            return this;
        }

        public GetSignInWithGoogleOption build() {
            return new GetSignInWithGoogleOption(serverClientId, nonce);
        }
    }
}
