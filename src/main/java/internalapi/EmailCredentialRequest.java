/*
 * Carries one EmailCredential across a Binder parcel. writeToParcel stores it through
 * ParcelHelper.writeTyped and CREATOR rebuilds it with readTyped, so both sides use the same
 * layout: a presence flag, then the credential's own fields.
 */
package internalapi;

import android.os.Parcel;
import android.os.Parcelable;
import authmodel.EmailCredential;

/** An email credential sent to be linked or signed in with. */
public final class EmailCredentialRequest implements Parcelable {
    public static final Creator<EmailCredentialRequest> CREATOR = new Creator<EmailCredentialRequest>() {
        @Override
        public EmailCredentialRequest createFromParcel(Parcel in) {
            // A zero presence flag yields a null credential here rather than an exception.
            return new EmailCredentialRequest(ParcelHelper.readTyped(in, EmailCredential.CREATOR));
        }

        @Override
        public EmailCredentialRequest[] newArray(int size) {
            return new EmailCredentialRequest[size];
        }
    };

    private final EmailCredential credential;

    public EmailCredentialRequest(EmailCredential credential) {
        this.credential = credential;
    }

    public EmailCredential getCredential() {
        return credential;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // A null credential is written as a lone 0 flag, so such a request still round-trips.
        ParcelHelper.writeTyped(out, credential);
    }
}
