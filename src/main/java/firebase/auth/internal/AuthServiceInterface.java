/*
 * Calls the client can make on the remote auth service. Every method takes an AuthCallbacks, and
 * results arrive later through it rather than as return values. AuthServiceProxy implements this
 * interface by marshalling each call into a transaction.
 */
package firebase.auth.internal;

import android.os.IInterface;

import authmodel.EmailCredential;
import authmodel.PhoneCredential;

import internalapi.AccessTokenRequest;
import internalapi.CredentialRequest;
import internalapi.EmailCredentialRequest;
import internalapi.LinkCredentialRequest;
import internalapi.LinkPhoneRequest;
import internalapi.PasswordRequest;
import internalapi.PhoneSignInRequest;
import internalapi.ProfileUpdateRequest;
import internalapi.ProviderSignInRequest;

public interface AuthServiceInterface extends IInterface {
    /**
     * Takes the refresh token wrapped in a request; the deprecated form below takes it as a bare
     * string.
     */
    void getAccessToken(AccessTokenRequest request, AuthCallbacks authCallbacks);

    /**
     * Links the credential to the user whose token it carries (see EmailCredential.withUser);
     * without a token it signs in with the credential, as email-link reauthentication does.
     */
    void linkEmailCredential(EmailCredentialRequest request, AuthCallbacks authCallbacks);

    void linkFederatedCredential(LinkCredentialRequest request, AuthCallbacks authCallbacks);

    void linkPhoneCredential(LinkPhoneRequest request, AuthCallbacks authCallbacks);

    /**
     * The deprecated forms pass values as separate arguments instead of one request object. The
     * operations fall back to them when their useLegacyApi flag is set.
     */
    @Deprecated
    void linkPhoneCredentialDeprecated(String token, PhoneCredential credential, AuthCallbacks authCallbacks);

    @Deprecated
    void reauthenticateDeprecated(CredentialRequest request, AuthCallbacks authCallbacks);

    @Deprecated
    void linkFederatedCredentialDeprecated(String token, CredentialRequest request, AuthCallbacks authCallbacks);

    @Deprecated
    void getAccessTokenDeprecated(String refreshToken, AuthCallbacks authCallbacks);

    @Deprecated
    void signInWithCredentialDeprecated(PhoneCredential credential, AuthCallbacks authCallbacks);

    /**
     * ReauthenticateWithCredentialOperation uses this for reauthentication, wrapping its
     * credential request.
     */
    void signInWithCustomProvider(ProviderSignInRequest request, AuthCallbacks authCallbacks);

    @Deprecated
    void signInWithEmailCredential(EmailCredential credential, AuthCallbacks authCallbacks);

    @Deprecated
    void signInWithEmailPassword(String email, String password, AuthCallbacks authCallbacks);

    /**
     * Carries email, password and tenant id in one request, unlike signInWithEmailPassword, which
     * has no tenant id.
     */
    void signInWithPassword(PasswordRequest request, AuthCallbacks authCallbacks);

    void signInWithPhoneNumber(PhoneSignInRequest request, AuthCallbacks authCallbacks);

    @Deprecated
    void signInWithOAuthDeprecated(String str, String str2, String str3, AuthCallbacks authCallbacks);

    void updateProfile(ProfileUpdateRequest request, AuthCallbacks authCallbacks);
}
