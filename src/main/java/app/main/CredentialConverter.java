package app.main;

import authmodel.Credential;
import internalapi.CredentialRequest;

/** Turns a federated credential into the auth service's request form. */
public final class CredentialConverter {
    private CredentialConverter() {
    }

    /** The request may make a new account for an unknown credential unless withFlag(false). */
    public static CredentialRequest toRequest(Credential credential, String tenantId) {
        return new CredentialRequest(credential.getProviderId(), credential.getIdToken(), tenantId, true);
    }
}
