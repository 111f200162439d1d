// Stand-in for an installed Google Play services, which Robolectric lacks: the availability
// check answers SUCCESS. Registered in src/test/resources/robolectric.properties (shadows=).
package host;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtilLight;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GooglePlayServicesUtilLight.class)
public class ShadowPlayServicesAvailability {

    @Implementation
    public static int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
        return ConnectionResult.SUCCESS;
    }
}
