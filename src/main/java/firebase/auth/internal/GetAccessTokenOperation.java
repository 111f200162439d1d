package firebase.auth.internal;

import authmodel.TokenResult;

import android.text.TextUtils;

import com.google.android.gms.common.api.internal.n_2;

/**
 * Exchanges a refresh token for an access token. The listener receives the full token response;
 * the caller's task receives only the access token.
 */
final class GetAccessTokenOperation extends AuthOperation<TokenResult, app.main.TokenUpdateListener> {
    private final internalapi.AccessTokenRequest request;

    public GetAccessTokenOperation(String str) {
        super(1);
        util.Checks.checkNotEmpty(str, "refresh token cannot be null");
        this.request = new internalapi.AccessTokenRequest(str);
    }

    @Override
    public final String getOperationName() {
        return "getAccessToken";
    }

    @Override
    public final n_2<AuthServiceClient, TokenResult> buildCall() {
        // The required feature is demanded only when neither useLegacyApi nor skipFeatures is set.
        return n_2.a().c(false).d(!this.useLegacyApi && !this.skipFeatures ? new services.ApiFeature[]{internalapi.ApiFeatures.REQUIRED} : null).b((client, taskSource) -> {
            this.taskCallback = new OperationCallback<>(this, taskSource);
            if (this.useLegacyApi) {
                client.getService().sendSignInLink(this.request.getRefreshToken(), this.callbacks);
                return;
            }
            client.getService().getAccessToken(this.request, this.callbacks);
        }).a();
    }

    @Override
    public final void executeCall() {
        // The response may lack a refresh token, so the one that was sent is kept.
        if (TextUtils.isEmpty(this.tokenResponse.getRefreshToken())) {
            this.tokenResponse.setRefreshToken(this.request.getRefreshToken());
        }
        this.listener.onTokenUpdated(this.tokenResponse, this.user);
        setResult(com.google.firebase.auth.internal.b_2.a(this.tokenResponse.getAccessToken()));
    }
}
