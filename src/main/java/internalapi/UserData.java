/*
 * Describes an account by uid, email and a list of provider names, and parcels them in that order:
 * two strings, then a string list, which CREATOR reads back the same way.
 */
package internalapi;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/** An account as the auth service describes it. */
public final class UserData implements Parcelable {
    public static final Creator<UserData> CREATOR = new Creator<UserData>() {
        @Override
        public UserData createFromParcel(Parcel in) {
            // createStringArrayList reads what writeStringList wrote, giving a new ArrayList, or
            // null when the list written was null.
            return new UserData(in.readString(), in.readString(), in.createStringArrayList());
        }

        @Override
        public UserData[] newArray(int size) {
            return new UserData[size];
        }
    };

    private final String uid;
    private final String email;
    private final List<String> providers;

    public UserData(String uid, String email, List<String> providers) {
        this.uid = uid;
        this.email = email;
        // The list is kept as given, not copied, so later changes the caller makes to it show
        // through getProviders.
        this.providers = providers;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public List<String> getProviders() {
        return providers;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(uid);
        out.writeString(email);
        out.writeStringList(providers);
    }
}
