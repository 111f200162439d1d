package firebase.auth.internal;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.StatusExceptionMapper;

/** The Play services API handle through which the auth operations run. */
final class AuthServiceApi<O extends Api.ApiOptions> extends GoogleApi<O> {
    AuthServiceApi(Context context, Api<O> api, O options, StatusExceptionMapper mapper) {
        super(context, api, options, mapper);
    }
}
