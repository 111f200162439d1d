package firebase.auth.internal;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;

final class AuthClientFactory extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, com.google.android.gms.common.internal.ClientSettings settings, Object obj,
            com.google.android.gms.common.api.internal.ConnectionCallbacks connectionCallbacks, com.google.android.gms.common.api.internal.OnConnectionFailedListener failureListener) {
        // The options object is cast to ApiKeyConfig. Any other options type fails here with a
        // ClassCastException.
        return new AuthClientImpl(context, looper, settings, (ApiKeyConfig) obj, connectionCallbacks, failureListener);
    }
}
