/*
 * Links a phone credential to the current user. buildCall sends the credential with the user's
 * token. executeCall builds the updated user from the returned account info, passes it with the
 * token response to the listener and completes the task with it.
 */
package firebase.auth.internal;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.internal.Preconditions;

import app.main.AuthUser;
import app.main.TokenUpdateListener;
import app.main.UserResult;

import authmodel.PhoneCredential;

import internalapi.ApiFeatures;
import internalapi.LinkPhoneRequest;

final class LinkPhoneAuthCredentialOperation extends AuthOperation<Object, TokenUpdateListener> {
    private final PhoneCredential request;

    public LinkPhoneAuthCredentialOperation(PhoneCredential credential) {
        super(USER);
        // checkNotNull returns its argument, so the null check and the field assignment happen in
        // one step.
        this.request = Preconditions.checkNotNull(credential, "credential cannot be null");
    }

    @Override
    public final String getOperationName() {
        return "linkPhoneAuthCredential";
    }

    @Override
    public final TaskApiCall<AuthServiceClient, Object> buildCall() {
        return TaskApiCall.<AuthServiceClient, Object>builder().setAutoResolveMissingFeatures(false).setFeatures(!this.useLegacyApi && !this.skipFeatures ? new Feature[]{ApiFeatures.REQUIRED} : null).run((client, taskSource) -> {
            this.taskCallback = new OperationCallback<>(this, taskSource);
            if (this.useLegacyApi) {
                // The legacy call puts the token before the credential as separate arguments; the
                // current one bundles both in a LinkPhoneRequest.
                client.getService().linkPhoneCredentialDeprecated(this.user.getToken(), this.request, this.callbacks);
                return;
            }
            client.getService().linkPhoneCredential(new LinkPhoneRequest(this.user.getToken(), this.request), this.callbacks);
        }).build();
    }

    @Override
    public final void executeCall() {
        AuthUser authUser = AuthApiClient.createUser(this.app, this.accountInfo);
        this.listener.onTokenUpdated(this.tokenResponse, authUser);
        setResult(new UserResult(authUser));
    }
}
