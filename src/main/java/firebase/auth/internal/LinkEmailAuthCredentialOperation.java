package firebase.auth.internal;

import com.google.android.gms.common.api.internal.n_2;

import app.main.AuthUser;
import app.main.UserResult;

import authmodel.EmailCredential;

final class LinkEmailAuthCredentialOperation extends AuthOperation<Object, app.main.TokenUpdateListener> {
    private final EmailCredential request;

    public LinkEmailAuthCredentialOperation(EmailCredential credential) {
        super(2);
        this.request = util.Checks.checkNotNull(credential, "credential cannot be null");
    }

    @Override
    public final String getOperationName() {
        return "linkEmailAuthCredential";
    }

    @Override
    public final n_2<AuthServiceClient, Object> buildCall() {
        return n_2.a().c(false).d(!this.useLegacyApi && !this.skipFeatures ? new services.ApiFeature[]{internalapi.ApiFeatures.REQUIRED} : null).b((client, taskSource) -> {
            this.taskCallback = new OperationCallback<>(this, taskSource);
            internalapi.EmailCredentialRequest emailRequest = new internalapi.EmailCredentialRequest(this.request.withUser(this.user));
            if (this.useLegacyApi) {
                client.getService().signInWithEmailCredential(emailRequest.getCredential(), this.callbacks);
                return;
            }
            client.getService().linkEmailCredential(emailRequest, this.callbacks);
        }).a();
    }

    @Override
    public final void executeCall() {
        AuthUser authUser = AuthApiClient.createUser(this.app, this.accountInfo);
        this.listener.onTokenUpdated(this.tokenResponse, authUser);
        setResult(new UserResult(authUser));
    }
}
