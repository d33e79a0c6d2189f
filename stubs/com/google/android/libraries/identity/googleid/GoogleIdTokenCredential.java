// Stand-in for googleid's GoogleIdTokenCredential (AAR only).
package com.google.android.libraries.identity.googleid;

import android.os.Bundle;

public class GoogleIdTokenCredential {
    public static final String TYPE_GOOGLE_ID_TOKEN_CREDENTIAL =
            "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL";
    static final String KEY_ID = "id";
    static final String KEY_ID_TOKEN = "idToken";
    private final String id;
    private final String idToken;

    private GoogleIdTokenCredential(String id, String idToken) {
        this.id = id;
        this.idToken = idToken;
    }

    /**
     * Missing keys just give null fields here, while the real googleid library parses the token
     * and throws on bad data.
     */
    public static GoogleIdTokenCredential createFrom(Bundle data) {
        return new GoogleIdTokenCredential(data.getString(KEY_ID), data.getString(KEY_ID_TOKEN));
    }

    public String getId() {
        return id;
    }

    public String getIdToken() {
        return idToken;
    }
}
