/*
 * Carries an email sign-in credential across processes as a Parcelable. writeToParcel writes the
 * four strings in a fixed order and CREATOR reads them back in that same order, so the two must
 * change together. withUser returns a new credential carrying the user's token and leaves this one
 * unchanged.
 */
package authmodel;

import android.os.Parcel;
import android.os.Parcelable;
import app.main.AuthUser;

/** An email address with a password or a sign-in link, bound to a user by its access token when linking. */
public final class EmailCredential implements Parcelable {
    public static final Creator<EmailCredential> CREATOR = new Creator<EmailCredential>() {
        @Override
        public EmailCredential createFromParcel(Parcel in) {
            // The argument order matches writeToParcel: email, password, link, userToken.
            return new EmailCredential(in.readString(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public EmailCredential[] newArray(int size) {
            return new EmailCredential[size];
        }
    };

    private final String email;
    private final String password;
    private final String link;
    private final String userToken;

    public EmailCredential(String email, String password, String link, String userToken) {
        this.email = email;
        this.password = password;
        this.link = link;
        this.userToken = userToken;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    public String getLink() {
        return link;
    }

    public String getUserToken() {
        return userToken;
    }

    /** This credential bound to the given user, for linking to that user. */
    public EmailCredential withUser(AuthUser user) {
        // The token is read when this is called; a later setToken on the user does not reach the
        // returned copy.
        return new EmailCredential(email, password, link, user.getToken());
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(email);
        out.writeString(password);
        out.writeString(link);
        out.writeString(userToken);
    }
}
