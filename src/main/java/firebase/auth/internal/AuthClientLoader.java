/*
 * Builds the pair of auth API clients, one for the module bundled with the app and one for the
 * Play services module, and returns them with the versions found. Versions are cached in the
 * shared ModuleVersions fields, so the device is queried only while either field holds -1.
 */
package firebase.auth.internal;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.ApiExceptionMapper;
import com.google.android.gms.dynamite.DynamiteModule;

import java.util.Collections;
import java.util.concurrent.Callable;

final class AuthClientLoader implements Callable {
    private final ApiKeyConfig config;
    private final Context context;

    public AuthClientLoader(ApiKeyConfig apiKeyConfig, Context context) {
        this.config = apiKeyConfig;
        this.context = context;
    }

    @Override
    public final Object call() {
        GoogleApi localClient;
        GoogleApi remoteClient;
        int remoteVersion;
        // Module versions are looked up once and then reused
        if (ModuleVersions.remoteVersion == -1 || ModuleVersions.localVersion == -1) {
            int localVersion = DynamiteModule.getLocalVersion(this.context, "com.google.firebase.auth");
            // With no bundled module, remote is recorded as 1 without asking, so a remote client
            // is still created.
            if (localVersion == 0) {
                remoteVersion = 1;
            } else {
                int availability = GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(this.context, 12451000);
                // Only SUCCESS or SERVICE_VERSION_UPDATE_REQUIRED leads to a remote version lookup. Any other status leaves
                // remote at 0, so there is no remote client.
                if (availability == ConnectionResult.SUCCESS || availability == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
                    remoteVersion = DynamiteModule.getRemoteVersion(this.context, "com.google.android.gms.firebase_auth");
                } else {
                    remoteVersion = 0;
                }
            }
            ModuleVersions.remoteVersion = remoteVersion;
            ModuleVersions.localVersion = localVersion;
        }
        // A version of 0 on either side means that module is absent and its client stays null. For
        // example, local 0 with remote 1 yields only a remote client.
        if (ModuleVersions.localVersion != 0) {
            localClient = createClient(true, this.context);
        } else {
            localClient = null;
        }
        if (ModuleVersions.remoteVersion != 0) {
            remoteClient = createClient(false, this.context);
        } else {
            remoteClient = null;
        }
        return new AuthClients(remoteClient, localClient, new ModuleState(ModuleVersions.remoteVersion, ModuleVersions.localVersion, Collections.emptyMap()));
    }

    private final GoogleApi<ApiKeyConfig> createClient(boolean local, Context context) {
        // Each client gets its own clone of the config, so setting useLocal on one does not change
        // the other or the shared config.
        ApiKeyConfig clone = (ApiKeyConfig) this.config.clone();
        clone.useLocal = local;
        return new AuthServiceApi<>(context, FirebaseAuthApi.API, clone, new ApiExceptionMapper());
    }
}
