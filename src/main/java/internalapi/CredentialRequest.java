/*
 * Parcelable form of a federated credential for the auth service. writeToParcel writes three
 * strings and then the flag as an int, and CREATOR reads them back in the same order. withFlag is
 * the only way to change a request after it is built.
 */
package internalapi;

import android.os.Parcel;
import android.os.Parcelable;

/** A federated credential as the auth service takes it; flag tells whether an unknown credential may make a new account. */
public final class CredentialRequest implements Parcelable {
    public static final Creator<CredentialRequest> CREATOR = new Creator<CredentialRequest>() {
        @Override
        public CredentialRequest createFromParcel(Parcel in) {
            // Any nonzero int reads back as true, reversing the 1 or 0 that writeToParcel writes.
            return new CredentialRequest(in.readString(), in.readString(), in.readString(), in.readInt() != 0);
        }

        @Override
        public CredentialRequest[] newArray(int size) {
            return new CredentialRequest[size];
        }
    };

    private final String providerId;
    private final String idToken;
    private final String tenantId;
    /**
     * flag is the only mutable field. withFlag changes it in place and returns this same object,
     * so any holder of the request sees the change.
     */
    private boolean flag;

    public CredentialRequest(String providerId, String idToken, String tenantId, boolean flag) {
        this.providerId = providerId;
        this.idToken = idToken;
        this.tenantId = tenantId;
        this.flag = flag;
    }

    public String getProviderId() {
        return providerId;
    }

    public String getIdToken() {
        return idToken;
    }

    public CredentialRequest withFlag(boolean flag) {
        this.flag = flag;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(providerId);
        out.writeString(idToken);
        out.writeString(tenantId);
        // true is written as 1 and false as 0.
        out.writeInt(flag ? 1 : 0);
    }
}
