/*
 * Marks a finished token revocation that carries no data. writeToParcel writes nothing and CREATOR
 * reads nothing, so each instance takes no parcel bytes and every decoded one is a new empty
 * object.
 */
package internalapi;

import android.os.Parcel;
import android.os.Parcelable;

/** The outcome of a token revocation. */
public final class RevocationResult implements Parcelable {
    public static final Creator<RevocationResult> CREATOR = new Creator<RevocationResult>() {
        @Override
        public RevocationResult createFromParcel(Parcel in) {
            return new RevocationResult();
        }

        @Override
        public RevocationResult[] newArray(int size) {
            return new RevocationResult[size];
        }
    };

    public RevocationResult() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }
}
