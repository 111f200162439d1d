package firebase.auth.internal;

import com.google.android.gms.common.api.GoogleApi;

/** The clients of the remote (Play services) and local modules; either may be null. */
final class AuthClients {
    final GoogleApi<ApiKeyConfig> remote;
    final GoogleApi<ApiKeyConfig> local;
    final ModuleState state;

    AuthClients(GoogleApi<ApiKeyConfig> remote, GoogleApi<ApiKeyConfig> local, ModuleState state) {
        this.remote = remote;
        this.local = local;
        this.state = state;
    }
}
