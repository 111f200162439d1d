package firebase.auth.internal;

import java.util.Map;

/** The module versions the clients were made from. */
final class ModuleState {
    final int remoteVersion;
    final int localVersion;
    final Map<String, Integer> featureVersions;

    ModuleState(int remoteVersion, int localVersion, Map<String, Integer> featureVersions) {
        this.remoteVersion = remoteVersion;
        this.localVersion = localVersion;
        this.featureVersions = featureVersions;
    }
}
