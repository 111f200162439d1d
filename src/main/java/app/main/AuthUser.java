package app.main;

import java.util.List;

/** A signed-in user: its account and the access token that the caller keeps up to date. */
public class AuthUser {
    private final String uid;
    private final String email;
    private final List<String> providers;
    private String token;

    public AuthUser(String uid, String email, List<String> providers, String token) {
        this.uid = uid;
        this.email = email;
        this.providers = providers;
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public List<String> getProviders() {
        return providers;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
