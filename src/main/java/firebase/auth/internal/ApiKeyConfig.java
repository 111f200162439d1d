/*
 * Client options that carry a non-empty API key plus the inherited useLocal flag. Equality and
 * hashing cover both, and copies are rebuilt through ApiKeyBuilder.
 */
package firebase.auth.internal;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.Preconditions;

public final class ApiKeyConfig extends ClientOptions {
    private final String apiKey;

    ApiKeyConfig(String apiKey) {
        this.apiKey = Preconditions.checkNotEmpty(apiKey, "A valid API key must be provided");
    }

    @Override
    public final ClientOptions copy() {
        return (ApiKeyConfig) clone();
    }

    public final String getApiKey() {
        return this.apiKey;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ApiKeyConfig)) {
            return false;
        }
        ApiKeyConfig apiKeyConfig = (ApiKeyConfig) obj;
        return Objects.equal(this.apiKey, apiKeyConfig.apiKey) && this.useLocal == apiKeyConfig.useLocal;
    }

    @Override
    public final int hashCode() {
        // useLocal true adds 1^1 = 0 and false adds 1^0 = 1, so configs that equals treats as
        // equal hash alike.
        return Objects.hashCode(this.apiKey) + (1 ^ (this.useLocal ? 1 : 0));
    }

    @Override
    public final Object clone() {
        return new ApiKeyBuilder(this.apiKey).build();
    }
}
