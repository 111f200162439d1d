/*
 * Returns the registered firebase-auth library version string.
 */
package firebase.auth.internal;

import android.text.TextUtils;

import com.google.android.gms.common.internal.LibraryVersion;

public final class AuthVersionUtils {
    static String getVersion() {
        return lookupVersion("firebase-auth");
    }

    private static String lookupVersion(String libraryName) {
        String version = LibraryVersion.getInstance().getVersion(libraryName);
        // An empty or null result and the literal "UNKNOWN" both collapse to "-1", so callers see
        // a single marker for a missing version.
        if (TextUtils.isEmpty(version) || version.equals("UNKNOWN")) {
            return "-1";
        }
        return version;
    }
}
