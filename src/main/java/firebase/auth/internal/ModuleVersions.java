package firebase.auth.internal;

/** The auth module versions, looked up once per process (-1 until then). */
final class ModuleVersions {
    static int remoteVersion = -1;
    static int localVersion = -1;

    private ModuleVersions() {
    }
}
