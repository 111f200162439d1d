/*
 * Parcelable holder of a refresh token. CREATOR reads the single string back as writeToParcel
 * wrote it.
 */
package internalapi;

import android.os.Parcel;
import android.os.Parcelable;

/** A refresh token to exchange for an access token. */
public final class AccessTokenRequest implements Parcelable {
    public static final Creator<AccessTokenRequest> CREATOR = new Creator<AccessTokenRequest>() {
        @Override
        public AccessTokenRequest createFromParcel(Parcel in) {
            // A null token written with writeString reads back as null.
            return new AccessTokenRequest(in.readString());
        }

        @Override
        public AccessTokenRequest[] newArray(int size) {
            return new AccessTokenRequest[size];
        }
    };

    private final String refreshToken;

    public AccessTokenRequest(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(refreshToken);
    }
}
