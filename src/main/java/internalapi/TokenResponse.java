/*
 * Holds an access token and a refresh token and parcels both as plain strings, refresh token
 * first. Only the refresh token is mutable, through setRefreshToken; the access token is fixed at
 * construction.
 */
package internalapi;

import android.os.Parcel;
import android.os.Parcelable;

/** Tokens from the auth service; a response may leave the refresh token out. */
public final class TokenResponse implements Parcelable {
    public static final Creator<TokenResponse> CREATOR = new Creator<TokenResponse>() {
        @Override
        public TokenResponse createFromParcel(Parcel in) {
            // The constructor takes (refresh, access), the same order writeToParcel writes them,
            // so each string lands in its own field.
            return new TokenResponse(in.readString(), in.readString());
        }

        @Override
        public TokenResponse[] newArray(int size) {
            return new TokenResponse[size];
        }
    };

    /**
     * The only non-final field, so a response that came without a refresh token can have one set
     * later.
     */
    private String refreshToken;
    private final String accessToken;

    public TokenResponse(String refreshToken, String accessToken) {
        this.refreshToken = refreshToken;
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Null strings are accepted here, so a missing refresh token round-trips as null.
        out.writeString(refreshToken);
        out.writeString(accessToken);
    }
}
