package firebase.auth.internal;

import android.text.TextUtils;

public final class AuthVersionUtils {
    static String getVersion() {
        return lookupVersion("firebase-auth");
    }

    private static String lookupVersion(String str) {
        String version = com.google.android.gms.common.internal.LibraryVersion.getInstance().getVersion(str);
        // Null, empty and "UNKNOWN" all map to "-1".
        if (TextUtils.isEmpty(version) || version.equals("UNKNOWN")) {
            return "-1";
        }
        return version;
    }
}
