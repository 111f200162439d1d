/*
 * Holds the TokenResponse of a sign-in and parcels it through ParcelHelper as a presence flag
 * followed by the token strings.
 */
package internalapi;

import android.os.Parcel;
import android.os.Parcelable;

/** The tokens of a signed-in account. */
public final class SignInResult implements Parcelable {
    public static final Creator<SignInResult> CREATOR = new Creator<SignInResult>() {
        @Override
        public SignInResult createFromParcel(Parcel in) {
            // A 0 flag leaves tokens null, so callers of getTokens must allow for a result that
            // carries no tokens.
            return new SignInResult(ParcelHelper.readTyped(in, TokenResponse.CREATOR));
        }

        @Override
        public SignInResult[] newArray(int size) {
            return new SignInResult[size];
        }
    };

    private final TokenResponse tokens;

    public SignInResult(TokenResponse tokens) {
        this.tokens = tokens;
    }

    public TokenResponse getTokens() {
        return tokens;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        ParcelHelper.writeTyped(out, tokens);
    }
}
