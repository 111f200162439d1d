/*
 * Exchanges a refresh token for an access token. buildCall sends the request to the service, and
 * executeCall hands the token response to the listener and sets the result to the access token.
 */
package firebase.auth.internal;

import authmodel.TokenResult;

import android.text.TextUtils;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.internal.Preconditions;

import app.main.TokenUpdateListener;

import internalapi.AccessTokenRequest;
import internalapi.ApiFeatures;

final class GetAccessTokenOperation extends AuthOperation<TokenResult, TokenUpdateListener> {
    private final AccessTokenRequest request;

    public GetAccessTokenOperation(String refreshToken) {
        super(TOKEN);
        Preconditions.checkNotEmpty(refreshToken, "refresh token cannot be null");
        this.request = new AccessTokenRequest(refreshToken);
    }

    @Override
    public final String getOperationName() {
        return "getAccessToken";
    }

    @Override
    public final TaskApiCall<AuthServiceClient, TokenResult> buildCall() {
        // Required features are declared only on the non-legacy path without skipFeatures;
        // otherwise null is passed. taskCallback is set from the task source before the service
        // call, so it exists when replies come back.
        return TaskApiCall.<AuthServiceClient, TokenResult>builder().setAutoResolveMissingFeatures(false).setFeatures(!this.useLegacyApi && !this.skipFeatures ? new Feature[]{ApiFeatures.REQUIRED} : null).run((client, taskSource) -> {
            this.taskCallback = new OperationCallback<>(this, taskSource);
            if (this.useLegacyApi) {
                client.getService().getAccessTokenDeprecated(this.request.getRefreshToken(), this.callbacks);
                return;
            }
            client.getService().getAccessToken(this.request, this.callbacks);
        }).build();
    }

    @Override
    public final void executeCall() {
        // A response without a refresh token keeps the one that was sent, so the listener gets
        // that token rather than an empty one.
        if (TextUtils.isEmpty(this.tokenResponse.getRefreshToken())) {
            this.tokenResponse.setRefreshToken(this.request.getRefreshToken());
        }
        this.listener.onTokenUpdated(this.tokenResponse, this.user);
        setResult(new TokenResult(this.tokenResponse.getAccessToken()));
    }
}
