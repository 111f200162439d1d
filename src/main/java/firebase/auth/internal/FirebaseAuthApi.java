package firebase.auth.internal;

import android.content.Context;

import api.ApiDefinition;

public final class FirebaseAuthApi {
    private static final ApiDefinition.ConnectionKey<AuthServiceClient> clientKey = new ApiDefinition.ConnectionKey<>();
    private static final ApiDefinition.ConnectionBuilder<AuthServiceClient, ApiKeyConfig> clientFactory = new AuthClientFactory();
    /**
     * Pairs the connection key with AuthClientFactory, which turns each ApiKeyConfig into an
     * AuthClientImpl.
     */
    public static final ApiDefinition<ApiKeyConfig> API = new ApiDefinition<>("InternalFirebaseAuth.FIREBASE_AUTH_API", clientFactory, clientKey);

    public static AuthApiClient newInternalAuth(Context context, ApiKeyConfig apiKeyConfig) {
        // Returns a new client on every call, since nothing is cached here.
        return new AuthApiClient(context, apiKeyConfig);
    }
}
