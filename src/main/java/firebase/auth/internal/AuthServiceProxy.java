/*
 * Client-side stub for the remote auth service. Each method packs its arguments into a parcel,
 * appends the callback binder last and sends the parcel under a fixed transaction code. Nothing is
 * read back, so results reach the caller only through the AuthCallbacks passed in. The deprecated
 * methods use low codes, and the request-object methods use codes from 101 up.
 */
package firebase.auth.internal;

import android.os.IBinder;
import android.os.Parcel;

import authmodel.EmailCredential;
import authmodel.PhoneCredential;

import internalapi.AccessTokenRequest;
import internalapi.BaseProxy;
import internalapi.CredentialRequest;
import internalapi.EmailCredentialRequest;
import internalapi.LinkCredentialRequest;
import internalapi.LinkPhoneRequest;
import internalapi.ParcelHelper;
import internalapi.PasswordRequest;
import internalapi.PhoneSignInRequest;
import internalapi.ProfileUpdateRequest;
import internalapi.ProviderSignInRequest;

public final class AuthServiceProxy extends BaseProxy implements AuthServiceInterface {
    AuthServiceProxy(IBinder iBinder) {
        // The descriptor names the remote service interface that these transactions are addressed
        // to.
        super(iBinder, "com.google.firebase.auth.api.internal.IFirebaseAuthService");
    }

    @Deprecated
    @Override
    public final void getAccessTokenDeprecated(String refreshToken, AuthCallbacks authCallbacks) {
        // The write order is the contract with the service: the refresh token goes first, then the
        // callback binder, and transaction 1 selects this call. Reordering the writes or changing
        // the code makes the service read the wrong data.
        Parcel parcel = obtainData();
        parcel.writeString(refreshToken);
        ParcelHelper.writeBinder(parcel, authCallbacks);
        sendTransaction(1, parcel);
    }

    @Deprecated
    @Override
    public final void linkFederatedCredentialDeprecated(String token, CredentialRequest request, AuthCallbacks authCallbacks) {
        Parcel parcel = obtainData();
        parcel.writeString(token);
        // The token goes before the typed request, matching the parameter order the service reads.
        ParcelHelper.writeTyped(parcel, request);
        ParcelHelper.writeBinder(parcel, authCallbacks);
        sendTransaction(12, parcel);
    }

    @Deprecated
    @Override
    public final void reauthenticateDeprecated(CredentialRequest request, AuthCallbacks authCallbacks) {
        Parcel parcel = obtainData();
        ParcelHelper.writeTyped(parcel, request);
        ParcelHelper.writeBinder(parcel, authCallbacks);
        sendTransaction(3, parcel);
    }

    @Deprecated
    @Override
    public final void signInWithOAuthDeprecated(String str, String str2, String str3, AuthCallbacks authCallbacks) {
        Parcel parcel = obtainData();
        // The three strings go in the same order as the parameters, since the service reads them
        // by position.
        parcel.writeString(str);
        parcel.writeString(str2);
        parcel.writeString(str3);
        ParcelHelper.writeBinder(parcel, authCallbacks);
        sendTransaction(11, parcel);
    }

    @Deprecated
    @Override
    public final void signInWithEmailPassword(String email, String password, AuthCallbacks authCallbacks) {
        // Email goes first, then password, with no tenant id, so a tenant set on a PasswordRequest
        // cannot travel this way.
        Parcel parcel = obtainData();
        parcel.writeString(email);
        parcel.writeString(password);
        ParcelHelper.writeBinder(parcel, authCallbacks);
        sendTransaction(8, parcel);
    }

    @Deprecated
    @Override
    public final void signInWithEmailCredential(EmailCredential credential, AuthCallbacks authCallbacks) {
        Parcel parcel = obtainData();
        ParcelHelper.writeTyped(parcel, credential);
        ParcelHelper.writeBinder(parcel, authCallbacks);
        sendTransaction(29, parcel);
    }

    @Override
    public final void signInWithPassword(PasswordRequest request, AuthCallbacks authCallbacks) {
        Parcel parcel = obtainData();
        ParcelHelper.writeTyped(parcel, request);
        ParcelHelper.writeBinder(parcel, authCallbacks);
        // Code 108 takes the whole PasswordRequest, so the tenant id reaches the service here.
        sendTransaction(108, parcel);
    }

    @Override
    public final void updateProfile(ProfileUpdateRequest request, AuthCallbacks authCallbacks) {
        Parcel parcel = obtainData();
        ParcelHelper.writeTyped(parcel, request);
        ParcelHelper.writeBinder(parcel, authCallbacks);
        sendTransaction(111, parcel);
    }

    @Deprecated
    @Override
    public final void linkPhoneCredentialDeprecated(String token, PhoneCredential credential, AuthCallbacks authCallbacks) {
        Parcel parcel = obtainData();
        // Unlike linkPhoneCredential, the user token goes as a separate string ahead of the
        // credential rather than inside a LinkPhoneRequest.
        parcel.writeString(token);
        ParcelHelper.writeTyped(parcel, credential);
        ParcelHelper.writeBinder(parcel, authCallbacks);
        sendTransaction(24, parcel);
    }

    @Override
    public final void linkEmailCredential(EmailCredentialRequest request, AuthCallbacks authCallbacks) {
        Parcel parcel = obtainData();
        // Both LinkEmailAuthCredentialOperation and ReauthenticateWithEmailLinkOperation send
        // through this code.
        ParcelHelper.writeTyped(parcel, request);
        ParcelHelper.writeBinder(parcel, authCallbacks);
        sendTransaction(129, parcel);
    }

    @Override
    public final void linkFederatedCredential(LinkCredentialRequest request, AuthCallbacks authCallbacks) {
        Parcel parcel = obtainData();
        ParcelHelper.writeTyped(parcel, request);
        ParcelHelper.writeBinder(parcel, authCallbacks);
        sendTransaction(112, parcel);
    }

    @Override
    public final void linkPhoneCredential(LinkPhoneRequest request, AuthCallbacks authCallbacks) {
        Parcel parcel = obtainData();
        ParcelHelper.writeTyped(parcel, request);
        ParcelHelper.writeBinder(parcel, authCallbacks);
        sendTransaction(124, parcel);
    }

    @Deprecated
    @Override
    public final void signInWithCredentialDeprecated(PhoneCredential credential, AuthCallbacks authCallbacks) {
        Parcel parcel = obtainData();
        ParcelHelper.writeTyped(parcel, credential);
        ParcelHelper.writeBinder(parcel, authCallbacks);
        sendTransaction(23, parcel);
    }

    @Override
    public final void signInWithCustomProvider(ProviderSignInRequest request, AuthCallbacks authCallbacks) {
        Parcel parcel = obtainData();
        // Code 103 is the one ReauthenticateWithCredentialOperation uses for a non-legacy
        // reauthentication.
        ParcelHelper.writeTyped(parcel, request);
        ParcelHelper.writeBinder(parcel, authCallbacks);
        sendTransaction(103, parcel);
    }

    @Override
    public final void getAccessToken(AccessTokenRequest request, AuthCallbacks authCallbacks) {
        Parcel parcel = obtainData();
        // Code 101 replaces code 1: the refresh token travels inside the request object instead of
        // as a bare string.
        ParcelHelper.writeTyped(parcel, request);
        ParcelHelper.writeBinder(parcel, authCallbacks);
        sendTransaction(101, parcel);
    }

    @Override
    public final void signInWithPhoneNumber(PhoneSignInRequest request, AuthCallbacks authCallbacks) {
        Parcel parcel = obtainData();
        ParcelHelper.writeTyped(parcel, request);
        ParcelHelper.writeBinder(parcel, authCallbacks);
        sendTransaction(123, parcel);
    }
}
