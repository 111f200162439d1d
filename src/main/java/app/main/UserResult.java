package app.main;

/** The user an operation signed in, linked or reauthenticated. */
public final class UserResult {
    private final AuthUser user;

    public UserResult(AuthUser user) {
        this.user = user;
    }

    public AuthUser getUser() {
        return user;
    }
}
