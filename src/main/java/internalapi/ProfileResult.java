/*
 * Marks a finished profile update that carries no data. writeToParcel writes nothing and CREATOR
 * reads nothing, so each instance takes no parcel bytes and every decoded one is a fresh empty
 * object.
 */
package internalapi;

import android.os.Parcel;
import android.os.Parcelable;

/** The outcome of a profile update. */
public final class ProfileResult implements Parcelable {
    public static final Creator<ProfileResult> CREATOR = new Creator<ProfileResult>() {
        @Override
        public ProfileResult createFromParcel(Parcel in) {
            return new ProfileResult();
        }

        @Override
        public ProfileResult[] newArray(int size) {
            return new ProfileResult[size];
        }
    };

    public ProfileResult() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }
}
