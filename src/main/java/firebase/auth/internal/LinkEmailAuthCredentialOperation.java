/*
 * Links an email credential to the current user. buildCall attaches the user to the credential and
 * sends it. executeCall builds the updated user from the returned account info, reports its token
 * to the listener and completes the task with that user.
 */
package firebase.auth.internal;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.internal.Preconditions;

import app.main.AuthUser;
import app.main.TokenUpdateListener;
import app.main.UserResult;

import authmodel.EmailCredential;

import internalapi.ApiFeatures;
import internalapi.EmailCredentialRequest;

final class LinkEmailAuthCredentialOperation extends AuthOperation<Object, TokenUpdateListener> {
    private final EmailCredential request;

    public LinkEmailAuthCredentialOperation(EmailCredential credential) {
        super(USER);
        this.request = Preconditions.checkNotNull(credential, "credential cannot be null");
    }

    @Override
    public final String getOperationName() {
        return "linkEmailAuthCredential";
    }

    @Override
    public final TaskApiCall<AuthServiceClient, Object> buildCall() {
        return TaskApiCall.<AuthServiceClient, Object>builder().setAutoResolveMissingFeatures(false).setFeatures(!this.useLegacyApi && !this.skipFeatures ? new Feature[]{ApiFeatures.REQUIRED} : null).run((client, taskSource) -> {
            this.taskCallback = new OperationCallback<>(this, taskSource);
            // Attaching this.user is what separates this link from
            // ReauthenticateWithEmailLinkOperation, which sends the credential as given.
            EmailCredentialRequest emailRequest = new EmailCredentialRequest(this.request.withUser(this.user));
            if (this.useLegacyApi) {
                // The legacy path sends the user-bound credential alone, without the request
                // wrapper.
                client.getService().signInWithEmailCredential(emailRequest.getCredential(), this.callbacks);
                return;
            }
            client.getService().linkEmailCredential(emailRequest, this.callbacks);
        }).build();
    }

    @Override
    public final void executeCall() {
        // The listener gets this newly built user, not the one the operation started with.
        AuthUser authUser = AuthApiClient.createUser(this.app, this.accountInfo);
        this.listener.onTokenUpdated(this.tokenResponse, authUser);
        setResult(new UserResult(authUser));
    }
}
