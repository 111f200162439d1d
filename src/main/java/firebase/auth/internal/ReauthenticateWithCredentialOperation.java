/*
 * Signs in again with a provider credential and accepts the result only if it is the current user.
 * buildCall sends the request, and executeCall compares user ids before updating the listener. A
 * different account fails the task with status 17024, and the listener is not told.
 */
package firebase.auth.internal;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.internal.Preconditions;

import app.main.AuthUser;
import app.main.CredentialConverter;
import app.main.TokenUpdateListener;
import app.main.UserResult;

import authmodel.Credential;

import internalapi.ApiFeatures;
import internalapi.ProviderSignInRequest;

final class ReauthenticateWithCredentialOperation extends AuthOperation<Object, TokenUpdateListener> {
    private final ProviderSignInRequest request;

    public ReauthenticateWithCredentialOperation(Credential credential, String tenantId) {
        super(USER);
        Preconditions.checkNotNull(credential, "credential cannot be null");
        // The request is built once here with the tenant id, and withFlag(false) is applied before
        // it is wrapped in a ProviderSignInRequest.
        this.request = new ProviderSignInRequest(CredentialConverter.toRequest(credential, tenantId).withFlag(false));
    }

    @Override
    public final String getOperationName() {
        return "reauthenticateWithCredentialWithData";
    }

    @Override
    public final TaskApiCall<AuthServiceClient, Object> buildCall() {
        return TaskApiCall.<AuthServiceClient, Object>builder().setAutoResolveMissingFeatures(false).setFeatures(!this.useLegacyApi && !this.skipFeatures ? new Feature[]{ApiFeatures.REQUIRED} : null).run((client, taskSource) -> {
            this.taskCallback = new OperationCallback<>(this, taskSource);
            if (this.useLegacyApi) {
                // The legacy path sends only the inner credential request, unwrapped from the
                // ProviderSignInRequest.
                client.getService().reauthenticateDeprecated(this.request.getRequest(), this.callbacks);
                return;
            }
            client.getService().signInWithCustomProvider(this.request, this.callbacks);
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
        setFailure(new Status(17024));
    }
}
