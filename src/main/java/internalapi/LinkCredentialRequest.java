/*
 * Pairs an access token with a CredentialRequest for linking. The token is written first as a
 * plain string, then the request as a presence flag plus its fields, and CREATOR reads them back
 * in that same order.
 */
package internalapi;

import android.os.Parcel;
import android.os.Parcelable;

/** A federated credential to link to the user whose access token is given. */
public final class LinkCredentialRequest implements Parcelable {
    public static final Creator<LinkCredentialRequest> CREATOR = new Creator<LinkCredentialRequest>() {
        @Override
        public LinkCredentialRequest createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so readString runs before readTyped and
            // matches the write order in writeToParcel; swapping the two calls would misread the
            // parcel.
            return new LinkCredentialRequest(in.readString(), ParcelHelper.readTyped(in, CredentialRequest.CREATOR));
        }

        @Override
        public LinkCredentialRequest[] newArray(int size) {
            return new LinkCredentialRequest[size];
        }
    };

    private final String token;
    private final CredentialRequest request;

    public LinkCredentialRequest(String token, CredentialRequest request) {
        this.token = token;
        this.request = request;
    }

    public String getToken() {
        return token;
    }

    public CredentialRequest getRequest() {
        return request;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(token);
        // A null request is written as a single 0 and comes back as null.
        ParcelHelper.writeTyped(out, request);
    }
}
