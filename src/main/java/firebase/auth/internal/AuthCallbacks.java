/*
 * Receiving side of the auth service's replies. Each method is one kind of outcome, and
 * AuthCallbacksStub calls the matching method when a transaction for it arrives.
 */
package firebase.auth.internal;

import android.os.IInterface;

import authmodel.PhoneCredential;

import com.google.android.gms.common.api.Status;

import internalapi.ProfileResult;
import internalapi.ProviderData;
import internalapi.RevocationResult;
import internalapi.SignInResult;
import internalapi.TokenResponse;
import internalapi.UserData;

public interface AuthCallbacks extends IInterface {
    /**
     * Delivered with a status and a phone credential together, read in that order from the
     * incoming parcel.
     */
    void onAccountResult(Status status, PhoneCredential credential);

    void onCancelled();

    void onCodeSent(String str);

    void onCustomToken(String str);

    void onEmailSent();

    void onFailure(Status status);

    void onPhoneSent(String str);

    void onProfileUpdate(ProfileResult result);

    void onProviderData(ProviderData data);

    void onRevocation(RevocationResult result);

    void onSignIn(SignInResult result);

    void onSignInWithUser(SignInResult result, UserData userData);

    void onSuccess();

    void onTokenResponse(TokenResponse response);

    void onUserInfo(PhoneCredential credential);
}
