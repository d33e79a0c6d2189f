// Stand-in for androidx.credentials' ClearCredentialException (AAR only).
package androidx.credentials.exceptions;

public class ClearCredentialException extends Exception {
    public ClearCredentialException(String message) {
        super(message);
    }
}
