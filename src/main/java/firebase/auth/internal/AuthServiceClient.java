/*
 * Play services client exposing the auth service interface; getting it may throw
 * DeadObjectException.
 */
package firebase.auth.internal;

import android.os.DeadObjectException;

import com.google.android.gms.common.api.Api;

public interface AuthServiceClient extends Api.Client {
    AuthServiceInterface getService() throws DeadObjectException;
}
