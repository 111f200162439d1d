/*
 * Defines the Play services Api object for internal auth, tying AuthClientFactory to one client
 * key, and creates AuthApiClient instances.
 */
package firebase.auth.internal;

import android.content.Context;

import com.google.android.gms.common.api.Api;

public final class FirebaseAuthApi {
    private static final Api.ClientKey<AuthServiceClient> clientKey = new Api.ClientKey<>();
    private static final Api.AbstractClientBuilder<AuthServiceClient, ApiKeyConfig> clientFactory = new AuthClientFactory();
    /**
     * AuthClientLoader passes this Api when it builds its local and remote clients.
     */
    public static final Api<ApiKeyConfig> API = new Api<>("InternalFirebaseAuth.FIREBASE_AUTH_API", clientFactory, clientKey);

    public static AuthApiClient newInternalAuth(Context context, ApiKeyConfig apiKeyConfig) {
        return new AuthApiClient(context, apiKeyConfig);
    }
}
