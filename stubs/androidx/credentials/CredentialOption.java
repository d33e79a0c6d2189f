// Stand-in for androidx.credentials' CredentialOption (AAR only): one kind of credential asked for.
package androidx.credentials;

import android.content.Context;

public abstract class CredentialOption {
    /** The credential a provider gives for this option (the stand-in provider's sign-in). */
    public abstract Credential signIn(Context context);
}
