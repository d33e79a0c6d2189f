// Stand-in for androidx.credentials' CredentialManager (AAR only, with the play-services-auth
// provider): answers with the first option's stand-in sign-in, on the given executor, or with an
// error when the player closes the picker (pickerClosed); no network.
package androidx.credentials;

import android.content.Context;
import android.os.CancellationSignal;

import androidx.credentials.exceptions.ClearCredentialException;
import androidx.credentials.exceptions.GetCredentialException;

import java.util.concurrent.Executor;

public class CredentialManager {
    /** The player closes the account picker, and the request ends in an error (none unless a test sets it). */
    public static boolean pickerClosed;

    public static CredentialManager create(Context context) {
        return new CredentialManager();
    }

    public void getCredentialAsync(Context context, GetCredentialRequest request, CancellationSignal cancellationSignal,
                                   Executor executor, CredentialManagerCallback<GetCredentialResponse, GetCredentialException> callback) {
        executor.execute(() -> {
            if (pickerClosed) {
                callback.onError(new GetCredentialException("the account picker was closed"));
            } else if (request.getCredentialOptions().isEmpty()) {
                callback.onError(new GetCredentialException("no credential option"));
            } else {
                callback.onResult(new GetCredentialResponse(request.getCredentialOptions().get(0).signIn(context)));
            }
        });
    }

    public void clearCredentialStateAsync(ClearCredentialStateRequest request, CancellationSignal cancellationSignal,
                                          Executor executor, CredentialManagerCallback<Void, ClearCredentialException> callback) {
        executor.execute(() -> callback.onResult(null));
    }
}
