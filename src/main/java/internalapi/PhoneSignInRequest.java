/*
 * Marks a phone-number sign-in with no fields of its own; writeToParcel writes nothing, so its
 * parcel body is empty.
 */
package internalapi;

import android.os.Parcel;
import android.os.Parcelable;

/** A sign-in with a phone number. */
public final class PhoneSignInRequest implements Parcelable {
    public PhoneSignInRequest() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }
}
