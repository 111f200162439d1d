/*
 * Stands for a profile change that carries no fields; writeToParcel writes nothing, so its parcel
 * body is empty.
 */
package internalapi;

import android.os.Parcel;
import android.os.Parcelable;

/** A change of the user profile. */
public final class ProfileUpdateRequest implements Parcelable {
    public ProfileUpdateRequest() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }
}
