/*
 * Holds an email, a password and an optional tenant id, and moves them through a parcel as three
 * plain strings. The fields are written in the order email, password, tenantId, and CREATOR passes
 * the three reads to the constructor in that same order.
 */
package internalapi;

import android.os.Parcel;
import android.os.Parcelable;

/** A sign-in with email and password, for a tenant when one is given. */
public final class PasswordRequest implements Parcelable {
    public static final Creator<PasswordRequest> CREATOR = new Creator<PasswordRequest>() {
        @Override
        public PasswordRequest createFromParcel(Parcel in) {
            // The three readString calls run left to right and fill email, password and tenantId
            // in write order; changing the order in only one place would shift every value into
            // the wrong field.
            return new PasswordRequest(in.readString(), in.readString(), in.readString());
        }

        @Override
        public PasswordRequest[] newArray(int size) {
            return new PasswordRequest[size];
        }
    };

    private final String email;
    private final String password;
    private final String tenantId;

    public PasswordRequest(String email, String password, String tenantId) {
        this.email = email;
        this.password = password;
        this.tenantId = tenantId;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(email);
        out.writeString(password);
        // tenantId goes last and may be null when no tenant is given; Parcel.writeString accepts
        // null.
        out.writeString(tenantId);
    }
}
