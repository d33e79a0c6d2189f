// Stand-in for androidx.credentials' ClearCredentialStateRequest (AAR only).
package androidx.credentials;

public class ClearCredentialStateRequest {
}
