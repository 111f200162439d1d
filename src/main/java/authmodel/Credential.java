package authmodel;

/** A federated credential: the identity provider and the ID token it issued. */
public class Credential {
    private final String providerId;
    private final String idToken;

    public Credential(String providerId, String idToken) {
        this.providerId = providerId;
        this.idToken = idToken;
    }

    public String getProviderId() {
        return providerId;
    }

    public String getIdToken() {
        return idToken;
    }
}
