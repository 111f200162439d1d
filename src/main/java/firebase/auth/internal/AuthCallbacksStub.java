/*
 * Turns incoming transactions from the auth service into AuthCallbacks calls. A subclass supplies
 * the callback bodies, while this class picks the method by transaction code and reads its
 * arguments from the parcel.
 */
package firebase.auth.internal;

import android.os.Parcel;

import authmodel.PhoneCredential;

import com.google.android.gms.common.api.Status;

import internalapi.BaseStub;
import internalapi.ParcelHelper;
import internalapi.ProfileResult;
import internalapi.ProviderData;
import internalapi.RevocationResult;
import internalapi.SignInResult;
import internalapi.TokenResponse;
import internalapi.UserData;

public abstract class AuthCallbacksStub extends BaseStub implements AuthCallbacks {
    public AuthCallbacksStub() {
        // The descriptor string given to the base class names the callback interface this binder
        // implements.
        super("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel parcel, Parcel reply, int flags) {
        // Codes 1 to 15 each map to one callback, and arguments are read in the order the sender
        // wrote them. For example, case 2 reads the SignInResult before the UserData.
        switch (code) {
            case 1:
                onSignIn(ParcelHelper.readTyped(parcel, SignInResult.CREATOR));
                return true;
            case 2:
                onSignInWithUser(ParcelHelper.readTyped(parcel, SignInResult.CREATOR), ParcelHelper.readTyped(parcel, UserData.CREATOR));
                return true;
            case 3:
                onTokenResponse(ParcelHelper.readTyped(parcel, TokenResponse.CREATOR));
                return true;
            case 4:
                onRevocation(ParcelHelper.readTyped(parcel, RevocationResult.CREATOR));
                return true;
            case 5:
                onFailure(ParcelHelper.readTyped(parcel, Status.CREATOR));
                return true;
            // Codes 6, 7 and 13 carry no arguments, so nothing is read from the parcel before the
            // call.
            case 6:
                onEmailSent();
                return true;
            case 7:
                onSuccess();
                return true;
            case 8:
                onCodeSent(parcel.readString());
                return true;
            case 9:
                onCustomToken(parcel.readString());
                return true;
            case 10:
                onUserInfo(ParcelHelper.readTyped(parcel, PhoneCredential.CREATOR));
                return true;
            case 11:
                onPhoneSent(parcel.readString());
                return true;
            case 12:
                onAccountResult(ParcelHelper.readTyped(parcel, Status.CREATOR), ParcelHelper.readTyped(parcel, PhoneCredential.CREATOR));
                return true;
            case 13:
                onCancelled();
                return true;
            case 14:
                onProfileUpdate(ParcelHelper.readTyped(parcel, ProfileResult.CREATOR));
                return true;
            case 15:
                onProviderData(ParcelHelper.readTyped(parcel, ProviderData.CREATOR));
                return true;
            // Any other code returns false, so the transaction is reported as not handled.
            default:
                return false;
        }
    }
}
