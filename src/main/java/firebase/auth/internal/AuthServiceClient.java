package firebase.auth.internal;

import api.ApiDefinition;

/**
 * Connection that exposes the bound auth service to every operation.
 */
public interface AuthServiceClient extends ApiDefinition.Connection {
    AuthServiceInterface getService();
}
