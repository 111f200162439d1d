/*
 * Reauthenticates with an email-link credential. buildCall sends the credential unchanged.
 * executeCall accepts the returned account only when its user id matches the current user's, and
 * otherwise fails with status 17024.
 */
package firebase.auth.internal;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.internal.Preconditions;

import app.main.AuthUser;
import app.main.TokenUpdateListener;
import app.main.UserResult;

import authmodel.EmailCredential;

import internalapi.ApiFeatures;
import internalapi.EmailCredentialRequest;

final class ReauthenticateWithEmailLinkOperation extends AuthOperation<Object, TokenUpdateListener> {
    private final EmailCredentialRequest request;

    public ReauthenticateWithEmailLinkOperation(EmailCredential credential) {
        super(USER);
        Preconditions.checkNotNull(credential, "credential cannot be null or empty");
        // Unlike LinkEmailAuthCredentialOperation, the credential is wrapped as given, with no
        // call to withUser.
        this.request = new EmailCredentialRequest(credential);
    }

    @Override
    public final String getOperationName() {
        return "reauthenticateWithEmailLinkWithData";
    }

    @Override
    public final TaskApiCall<AuthServiceClient, Object> buildCall() {
        return TaskApiCall.<AuthServiceClient, Object>builder().setAutoResolveMissingFeatures(false).setFeatures(!this.useLegacyApi && !this.skipFeatures ? new Feature[]{ApiFeatures.REQUIRED} : null).run((client, taskSource) -> {
            this.taskCallback = new OperationCallback<>(this, taskSource);
            if (this.useLegacyApi) {
                // Both paths send the same credential: the legacy one passes it bare, and the
                // current one sends it inside an EmailCredentialRequest.
                client.getService().signInWithEmailCredential(this.request.getCredential(), this.callbacks);
                return;
            }
            client.getService().linkEmailCredential(this.request, this.callbacks);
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
