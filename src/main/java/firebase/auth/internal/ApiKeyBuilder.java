package firebase.auth.internal;

public final class ApiKeyBuilder {
    private String apiKey;

    public ApiKeyBuilder(String str) {
        // An empty key is rejected here and again by ApiKeyConfig.
        this.apiKey = com.google.android.gms.common.internal.Preconditions.checkNotEmpty(str);
    }

    public final ApiKeyConfig build() {
        return new ApiKeyConfig(this.apiKey);
    }
}
