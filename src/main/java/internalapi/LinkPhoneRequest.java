/*
 * Pairs an access token with a PhoneCredential to link. The token goes into the parcel first as a
 * string, then the credential as a ParcelHelper presence flag plus fields, and CREATOR reads them
 * back in that order.
 */
package internalapi;

import android.os.Parcel;
import android.os.Parcelable;
import authmodel.PhoneCredential;

/** A phone credential to link to the user whose access token is given. */
public final class LinkPhoneRequest implements Parcelable {
    public static final Creator<LinkPhoneRequest> CREATOR = new Creator<LinkPhoneRequest>() {
        @Override
        public LinkPhoneRequest createFromParcel(Parcel in) {
            // Arguments are evaluated left to right, so the token is read before the flagged
            // credential, as writeToParcel wrote them.
            return new LinkPhoneRequest(in.readString(), ParcelHelper.readTyped(in, PhoneCredential.CREATOR));
        }

        @Override
        public LinkPhoneRequest[] newArray(int size) {
            return new LinkPhoneRequest[size];
        }
    };

    private final String token;
    private final PhoneCredential credential;

    public LinkPhoneRequest(String token, PhoneCredential credential) {
        this.token = token;
        this.credential = credential;
    }

    public String getToken() {
        return token;
    }

    public PhoneCredential getCredential() {
        return credential;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(token);
        // A null credential becomes a lone 0 flag and is read back as null.
        ParcelHelper.writeTyped(out, credential);
    }
}
