// Stand-in for googleid's GetSignInWithGoogleOption (AAR only): "Sign in with Google" signs in a
// local stand-in Google user for the server client id, and hands back an ID token for it.
package com.google.android.libraries.identity.googleid;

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
    public Credential signIn() {
        Bundle data = new Bundle();
        data.putString(GoogleIdTokenCredential.KEY_ID, "standin.user@gmail.com");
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
