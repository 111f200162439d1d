package firebase.auth.internal;

import com.google.android.gms.common.api.Api;

/**
 * Options of an auth client. useLocal tells the client of the local module from the one of
 * Google Play services.
 */
abstract class ClientOptions implements Api.ApiOptions.HasOptions {
    boolean useLocal;

    public abstract ClientOptions copy();
}
