package firebase.auth.internal;

import java.util.Map;

/** The module versions the clients were made from. */
final class ModuleState {
    final int remoteVersion;

    ModuleState(int remoteVersion, int localVersion, Map<String, Integer> featureVersions) {
        this.remoteVersion = remoteVersion;
    }
}
