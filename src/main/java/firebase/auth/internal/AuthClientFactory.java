/*
 * Builds the Play services client for FirebaseAuthApi. Each request yields a new AuthClientImpl
 * wired to the given looper, settings and listeners.
 */
package firebase.auth.internal;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;

final class AuthClientFactory extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings settings, Object options,
            ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener failureListener) {
        // The options object is cast to ApiKeyConfig, so any other options type fails here with a
        // ClassCastException.
        return new AuthClientImpl(context, looper, settings, (ApiKeyConfig) options, connectionCallbacks, failureListener);
    }
}
