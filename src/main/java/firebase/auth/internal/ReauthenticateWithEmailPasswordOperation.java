/*
 * Reauthenticates with email and password. buildCall sends the credentials. executeCall compares
 * the returned user id with the current user's before updating the listener and completing the
 * task, and a mismatch fails with status 17024.
 */
package firebase.auth.internal;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.internal.Preconditions;

import app.main.AuthUser;
import app.main.TokenUpdateListener;
import app.main.UserResult;

import internalapi.ApiFeatures;
import internalapi.PasswordRequest;

final class ReauthenticateWithEmailPasswordOperation extends AuthOperation<Object, TokenUpdateListener> {
    private final PasswordRequest request;

    public ReauthenticateWithEmailPasswordOperation(String email, String password, String tenantId) {
        super(USER);
        // Both checks run before the request is built, so an empty email or password throws here
        // instead of reaching the service.
        Preconditions.checkNotEmpty(email, "email cannot be null or empty");
        Preconditions.checkNotEmpty(password, "password cannot be null or empty");
        // The tenant id is not checked and may be null or empty.
        this.request = new PasswordRequest(email, password, tenantId);
    }

    @Override
    public final String getOperationName() {
        return "reauthenticateWithEmailPasswordWithData";
    }

    @Override
    public final TaskApiCall<AuthServiceClient, Object> buildCall() {
        return TaskApiCall.<AuthServiceClient, Object>builder().setAutoResolveMissingFeatures(false).setFeatures(!this.useLegacyApi && !this.skipFeatures ? new Feature[]{ApiFeatures.REQUIRED} : null).run((client, taskSource) -> {
            this.taskCallback = new OperationCallback<>(this, taskSource);
            if (this.useLegacyApi) {
                // The legacy call sends only email and password, so the tenant id is dropped.
                client.getService().signInWithEmailPassword(this.request.getEmail(), this.request.getPassword(), this.callbacks);
                return;
            }
            // The current path sends the whole PasswordRequest, tenant id included.
            client.getService().signInWithPassword(this.request, this.callbacks);
        }).build();
    }

    @Override
    public final void executeCall() {
        // The result user is built from the returned account info first, since its uid is what the
        // match below compares.
        AuthUser authUser = AuthApiClient.createUser(this.app, this.accountInfo);
        // The reauthenticated account has to be the current user
        if (this.user.getUid().equalsIgnoreCase(authUser.getUid())) {
            this.listener.onTokenUpdated(this.tokenResponse, authUser);
            setResult(new UserResult(authUser));
            return;
        }
        // Reached when the ids differ: the listener is skipped and the task fails instead of
        // returning a user.
        setFailure(new Status(17024));
    }
}
