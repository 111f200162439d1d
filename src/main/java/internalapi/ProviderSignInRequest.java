/*
 * Wraps one CredentialRequest for a federated sign-in and moves it through a parcel with
 * ParcelHelper, as a presence flag followed by the request's own fields.
 */
package internalapi;

import android.os.Parcel;
import android.os.Parcelable;

/** A sign-in with a federated credential. */
public final class ProviderSignInRequest implements Parcelable {
    public static final Creator<ProviderSignInRequest> CREATOR = new Creator<ProviderSignInRequest>() {
        @Override
        public ProviderSignInRequest createFromParcel(Parcel in) {
            // A 0 flag gives a null request, so getRequest can return null after a round trip even
            // though the constructor was given a value on the sending side only.
            return new ProviderSignInRequest(ParcelHelper.readTyped(in, CredentialRequest.CREATOR));
        }

        @Override
        public ProviderSignInRequest[] newArray(int size) {
            return new ProviderSignInRequest[size];
        }
    };

    private final CredentialRequest request;

    public ProviderSignInRequest(CredentialRequest request) {
        this.request = request;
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
        ParcelHelper.writeTyped(out, request);
    }
}
