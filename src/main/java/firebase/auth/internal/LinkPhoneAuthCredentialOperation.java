package firebase.auth.internal;

import com.google.android.gms.common.api.internal.TaskApiCall;

import app.main.AuthUser;
import app.main.UserResult;

/**
 * Links a phone credential to the current user and returns the updated user.
 */
final class LinkPhoneAuthCredentialOperation extends AuthOperation<Object, app.main.TokenUpdateListener> {
    private final authmodel.PhoneCredential request;

    public LinkPhoneAuthCredentialOperation(authmodel.PhoneCredential credential) {
        super(2);
        this.request = com.google.android.gms.common.internal.Preconditions.checkNotNull(credential, "credential cannot be null");
    }

    @Override
    public final String getOperationName() {
        return "linkPhoneAuthCredential";
    }

    @Override
    public final TaskApiCall<AuthServiceClient, Object> buildCall() {
        return TaskApiCall.<AuthServiceClient, Object>builder().setAutoResolveMissingFeatures(false).setFeatures(!this.useLegacyApi && !this.skipFeatures ? new com.google.android.gms.common.Feature[]{internalapi.ApiFeatures.REQUIRED} : null).run((client, taskSource) -> {
            // This is set before the service call so the reply reaches this call's task source.
            this.taskCallback = new OperationCallback<>(this, taskSource);
            if (this.useLegacyApi) {
                // The legacy path sends the token and credential separately instead of a
                // LinkPhoneRequest.
                client.getService().linkWithProvider(this.user.getToken(), this.request, this.callbacks);
                return;
            }
            client.getService().linkPhoneCredential(new internalapi.LinkPhoneRequest(this.user.getToken(), this.request), this.callbacks);
        }).build();
    }

    @Override
    public final void executeCall() {
        AuthUser authUser = AuthApiClient.createUser(this.app, this.accountInfo);
        // The listener is updated before the caller's task gets its result.
        this.listener.onTokenUpdated(this.tokenResponse, authUser);
        setResult(new UserResult(authUser));
    }
}
