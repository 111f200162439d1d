/*
 * Holds an API key, rejecting an empty one when constructed, and turns it into an ApiKeyConfig on
 * build.
 */
package firebase.auth.internal;

import com.google.android.gms.common.internal.Preconditions;

public final class ApiKeyBuilder {
    private String apiKey;

    public ApiKeyBuilder(String apiKey) {
        this.apiKey = Preconditions.checkNotEmpty(apiKey);
    }

    public final ApiKeyConfig build() {
        return new ApiKeyConfig(this.apiKey);
    }
}
