package firebase.auth.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskApiCall;

import app.main.AuthUser;
import app.main.UserResult;

/**
 * Reauthenticates with email and password. It succeeds only when the returned uid equals the
 * current user's, ignoring case.
 */
final class ReauthenticateWithEmailPasswordOperation extends AuthOperation<Object, app.main.TokenUpdateListener> {
    private final internalapi.PasswordRequest request;

    public ReauthenticateWithEmailPasswordOperation(String str, String str2, String str3) {
        super(2);
        com.google.android.gms.common.internal.Preconditions.checkNotEmpty(str, "email cannot be null or empty");
        com.google.android.gms.common.internal.Preconditions.checkNotEmpty(str2, "password cannot be null or empty");
        // The third argument is not checked and may be null or empty.
        this.request = new internalapi.PasswordRequest(str, str2, str3);
    }

    @Override
    public final String getOperationName() {
        return "reauthenticateWithEmailPasswordWithData";
    }

    @Override
    public final TaskApiCall<AuthServiceClient, Object> buildCall() {
        return TaskApiCall.<AuthServiceClient, Object>builder().setAutoResolveMissingFeatures(false).setFeatures(!this.useLegacyApi && !this.skipFeatures ? new com.google.android.gms.common.Feature[]{internalapi.ApiFeatures.REQUIRED} : null).run((client, taskSource) -> {
            this.taskCallback = new OperationCallback<>(this, taskSource);
            if (this.useLegacyApi) {
                // The legacy call sends only email and password, so the third request value is
                // dropped.
                client.getService().signInWithEmailPassword(this.request.getEmail(), this.request.getPassword(), this.callbacks);
                return;
            }
            client.getService().signInWithPassword(this.request, this.callbacks);
        }).build();
    }

    @Override
    public final void executeCall() {
        AuthUser authUser = AuthApiClient.createUser(this.app, this.accountInfo);
        // The reauthenticated account has to be the current user
        if (this.user.getUid().equalsIgnoreCase(authUser.getUid())) {
            this.listener.onTokenUpdated(this.tokenResponse, authUser);
            setResult(new UserResult(authUser));
            return;
        }
        // On a mismatch the listener is never told, so the current user's tokens are not replaced.
        setFailure(new Status(17024));
    }
}
