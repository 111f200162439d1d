package firebase.auth.internal;

import android.content.Context;
import android.os.Looper;

import api.ApiDefinition;

final class AuthClientFactory extends ApiDefinition.ConnectionBuilder {
    @Override
    public final ApiDefinition.Connection createClient(Context context, Looper looper, com.google.android.gms.common.internal.c_2 settings, Object obj,
            com.google.android.gms.common.api.internal.d_2 connectionCallbacks, com.google.android.gms.common.api.internal.j_2 failureListener) {
        // The options object is cast to ApiKeyConfig. Any other options type fails here with a
        // ClassCastException.
        return new AuthClientImpl(context, looper, settings, (ApiKeyConfig) obj, connectionCallbacks, failureListener);
    }
}
