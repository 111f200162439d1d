package firebase.auth.internal;

import android.content.Context;

import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.tasks.Task;

import app.main.AuthUser;
import app.main.TokenUpdateListener;
import authmodel.Credential;
import authmodel.EmailCredential;
import authmodel.PhoneCredential;
import authmodel.TokenResult;
import internalapi.UserData;

/**
 * The auth client: one entry per operation. Each sets the operation up for the current user and
 * runs it through the client that AuthClientLoader picks from the module versions.
 */
public final class AuthApiClient {
    private final ApiKeyConfig config;
    private final AuthClientLoader loader;

    AuthApiClient(Context context, ApiKeyConfig config) {
        this.config = config;
        this.loader = new AuthClientLoader(config, context);
    }

    /** The user the service described, for the client's app; its token is the listener's to set. */
    static AuthUser createUser(ApiKeyConfig app, UserData info) {
        return new AuthUser(info.getUid(), info.getEmail(), info.getProviders(), null);
    }

    public Task<TokenResult> getAccessToken(AuthUser user, String refreshToken, TokenUpdateListener listener) {
        return run(new GetAccessTokenOperation(refreshToken), user, listener);
    }

    public Task<Object> linkEmailAuthCredential(AuthUser user, EmailCredential credential, TokenUpdateListener listener) {
        return run(new LinkEmailAuthCredentialOperation(credential), user, listener);
    }

    public Task<Object> linkFederatedCredential(AuthUser user, Credential credential, TokenUpdateListener listener) {
        return run(new LinkFederatedCredentialOperation(credential), user, listener);
    }

    public Task<Object> linkPhoneAuthCredential(AuthUser user, PhoneCredential credential, TokenUpdateListener listener) {
        return run(new LinkPhoneAuthCredentialOperation(credential), user, listener);
    }

    public Task<Object> reauthenticateWithCredential(AuthUser user, Credential credential, String tenantId, TokenUpdateListener listener) {
        return run(new ReauthenticateWithCredentialOperation(credential, tenantId), user, listener);
    }

    public Task<Object> reauthenticateWithEmailLink(AuthUser user, EmailCredential credential, TokenUpdateListener listener) {
        return run(new ReauthenticateWithEmailLinkOperation(credential), user, listener);
    }

    public Task<Object> reauthenticateWithEmailPassword(AuthUser user, String email, String password, String tenantId, TokenUpdateListener listener) {
        return run(new ReauthenticateWithEmailPasswordOperation(email, password, tenantId), user, listener);
    }

    /**
     * Runs on Play services' client when there is one, else on the local module's, which needs
     * no Play services feature. Play services' module version is known only when a local module
     * was found (else it stands at 1): an unknown version may predate the request API, so the
     * older methods are used.
     */
    private <R> Task<R> run(AuthOperation<R, TokenUpdateListener> operation, AuthUser user, TokenUpdateListener listener) {
        AuthClients clients = (AuthClients) loader.call();
        GoogleApi<ApiKeyConfig> client = clients.remote != null ? clients.remote : clients.local;
        operation.app = config;
        operation.user = user;
        operation.listener = listener;
        operation.skipFeatures = client == clients.local;
        operation.useLegacyApi = client == clients.remote && clients.state.remoteVersion == 1;
        return client.doWrite(operation.buildCall());
    }
}
