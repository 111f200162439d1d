/*
 * Parcelable phone credential. CREATOR reads the two strings back in the order writeToParcel
 * writes them: the phone number, then the code.
 */
package authmodel;

import android.os.Parcel;
import android.os.Parcelable;

/** A phone number with the code sent to it. */
public final class PhoneCredential implements Parcelable {
    public static final Creator<PhoneCredential> CREATOR = new Creator<PhoneCredential>() {
        @Override
        public PhoneCredential createFromParcel(Parcel in) {
            // This order must stay in step with writeToParcel, or the number and the code swap
            // places.
            return new PhoneCredential(in.readString(), in.readString());
        }

        @Override
        public PhoneCredential[] newArray(int size) {
            return new PhoneCredential[size];
        }
    };

    private final String phoneNumber;
    private final String smsCode;

    /**
     * Either value may be null, because Parcel.writeString and readString carry null through.
     */
    public PhoneCredential(String phoneNumber, String smsCode) {
        this.phoneNumber = phoneNumber;
        this.smsCode = smsCode;
    }

    public String getSmsCode() {
        return smsCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(phoneNumber);
        out.writeString(smsCode);
    }
}
