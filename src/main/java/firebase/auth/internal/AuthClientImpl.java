/*
 * Binds to the Play services auth service through GmsClient. It names the start action and the
 * interface descriptor the service is reached by, and wraps the returned binder in
 * AuthServiceProxy for calls. It also adds the API key and the library version to the extras of
 * the connection request.
 */
package firebase.auth.internal;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

/**
 * Connection to Google Play services' auth service; it sends the API key and the library
 * version with the connection request.
 */
final class AuthClientImpl extends GmsClient<AuthServiceInterface> implements AuthServiceClient {
    /**
     * Passed to GmsClient as the id of the service this client connects to.
     */
    static final int SERVICE_ID = 112;
    private final ApiKeyConfig config;

    AuthClientImpl(Context context, Looper looper, ClientSettings settings, ApiKeyConfig config,
                   ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener failureListener) {
        super(context, looper, SERVICE_ID, settings, connectionCallbacks, failureListener);
        this.config = config;
    }

    @Override
    protected String getStartServiceAction() {
        return "com.google.firebase.auth.api.gms.service.START";
    }

    @Override
    protected String getServiceDescriptor() {
        // The interface token for this binder; each call carries it, and the receiving side checks
        // it.
        return "com.google.firebase.auth.api.internal.IFirebaseAuthService";
    }

    @Override
    protected AuthServiceInterface createServiceInterface(IBinder binder) {
        return new AuthServiceProxy(binder);
    }

    @Override
    protected Bundle getGetServiceRequestExtraArgs() {
        // Starts from the superclass's extras so those are kept, then adds the two auth keys.
        Bundle args = super.getGetServiceRequestExtraArgs();
        args.putString("com.google.firebase.auth.API_KEY", config.getApiKey());
        args.putString("com.google.firebase.auth.LIBRARY_VERSION", AuthVersionUtils.getVersion());
        return args;
    }
}
