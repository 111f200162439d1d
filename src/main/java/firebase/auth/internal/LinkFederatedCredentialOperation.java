/*
 * Links a provider credential to the current user. The credential is converted to a request once,
 * at construction, and buildCall sends it with the user's token. executeCall turns the returned
 * account info into the user passed to the listener and the task result.
 */
package firebase.auth.internal;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.internal.Preconditions;

import app.main.AuthUser;
import app.main.CredentialConverter;
import app.main.TokenUpdateListener;
import app.main.UserResult;

import internalapi.ApiFeatures;
import internalapi.CredentialRequest;
import internalapi.LinkCredentialRequest;

import authmodel.Credential;

final class LinkFederatedCredentialOperation extends AuthOperation<Object, TokenUpdateListener> {
    private final CredentialRequest request;

    public LinkFederatedCredentialOperation(Credential credential) {
        super(USER);
        Preconditions.checkNotNull(credential, "credential cannot be null");
        // The tenant id passed to the converter is null, so no tenant id is supplied here.
        this.request = CredentialConverter.toRequest(credential, null);
    }

    @Override
    public final String getOperationName() {
        return "linkFederatedCredential";
    }

    @Override
    public final TaskApiCall<AuthServiceClient, Object> buildCall() {
        return TaskApiCall.<AuthServiceClient, Object>builder().setAutoResolveMissingFeatures(false).setFeatures(!this.useLegacyApi && !this.skipFeatures ? new Feature[]{ApiFeatures.REQUIRED} : null).run((client, taskSource) -> {
            this.taskCallback = new OperationCallback<>(this, taskSource);
            if (this.useLegacyApi) {
                // Both paths carry the same token and request: the legacy one passes them as
                // separate arguments, and the current one wraps them in a LinkCredentialRequest.
                client.getService().linkFederatedCredentialDeprecated(this.user.getToken(), this.request, this.callbacks);
                return;
            }
            client.getService().linkFederatedCredential(new LinkCredentialRequest(this.user.getToken(), this.request), this.callbacks);
        }).build();
    }

    @Override
    public final void executeCall() {
        // this.user supplies only the token; the result comes from the account info the service
        // returned.
        AuthUser authUser = AuthApiClient.createUser(this.app, this.accountInfo);
        this.listener.onTokenUpdated(this.tokenResponse, authUser);
        setResult(new UserResult(authUser));
    }
}
