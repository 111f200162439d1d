/*
 * Stands for an email's providers but holds no data yet. writeToParcel writes nothing and CREATOR
 * reads nothing, so each instance takes no parcel bytes and every decoded one is a new empty
 * object.
 */
package internalapi;

import android.os.Parcel;
import android.os.Parcelable;

/** The sign-in providers of an email address. */
public final class ProviderData implements Parcelable {
    public static final Creator<ProviderData> CREATOR = new Creator<ProviderData>() {
        @Override
        public ProviderData createFromParcel(Parcel in) {
            return new ProviderData();
        }

        @Override
        public ProviderData[] newArray(int size) {
            return new ProviderData[size];
        }
    };

    public ProviderData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }
}
