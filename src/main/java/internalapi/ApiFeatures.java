package internalapi;

import com.google.android.gms.common.Feature;

/** The Play services feature the auth service's request API needs. */
public final class ApiFeatures {
    public static final Feature REQUIRED = new Feature("firebase_auth_api", 1);

    private ApiFeatures() {
    }
}
