// Stand-in for Google Play services' auth service (IFirebaseAuthService) and the bind broker
// that hands it to the client, which Robolectric lacks. It reads each request it is sent, under
// the current and the legacy transaction codes, and answers through the callbacks binder from a
// small in-memory set of accounts. The broker advertises the feature the request API requires.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.GetServiceRequest;
import com.google.android.gms.common.internal.IGmsCallbacks;
import com.google.android.gms.common.internal.IGmsServiceBroker;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.zzj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import authmodel.EmailCredential;
import authmodel.PhoneCredential;
import internalapi.AccessTokenRequest;
import internalapi.ApiFeatures;
import internalapi.CredentialRequest;
import internalapi.EmailCredentialRequest;
import internalapi.LinkCredentialRequest;
import internalapi.LinkPhoneRequest;
import internalapi.ParcelHelper;
import internalapi.PasswordRequest;
import internalapi.ProviderSignInRequest;
import internalapi.SignInResult;
import internalapi.TokenResponse;
import internalapi.UserData;

public final class AuthServiceStandIn extends Binder {
    static final String SERVICE = "com.google.firebase.auth.api.internal.IFirebaseAuthService";
    static final String CALLBACKS = "com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks";
    /** Play services outlives a test in Robolectric's sandbox, so there is one stand-in per sandbox. */
    private static final AuthServiceStandIn INSTANCE = new AuthServiceStandIn();

    static final class Account {
        final String uid;
        String email;
        String password;
        final Set<String> providers = new LinkedHashSet<>();

        Account(String uid) {
            this.uid = uid;
        }
    }

    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, String> refreshTokens = new HashMap<>();
    private final Map<String, String> accessTokens = new HashMap<>();
    private final Map<String, String> identities = new HashMap<>();
    /** The transaction codes received, in order. */
    public final List<Integer> received = new ArrayList<>();
    private int issued;

    private final IGmsServiceBroker.Stub broker = new IGmsServiceBroker.Stub() {
        @Override
        public void getService(IGmsCallbacks callbacks, GetServiceRequest request) throws RemoteException {
            Parcel info = Parcel.obtain();
            int header = SafeParcelWriter.beginObjectHeader(info);
            SafeParcelWriter.writeTypedArray(info, 2, new Feature[]{ApiFeatures.REQUIRED}, 0, false);
            SafeParcelWriter.finishObjectHeader(info, header);
            info.setDataPosition(0);
            callbacks.zzc(0, AuthServiceStandIn.this, zzj.CREATOR.createFromParcel(info));
            info.recycle();
        }
    };

    private AuthServiceStandIn() {
        attachInterface(null, SERVICE);
    }

    /** Empties the stand-in and answers the client's bind to Play services with it. */
    public static AuthServiceStandIn register(Application application) {
        INSTANCE.accounts.clear();
        INSTANCE.refreshTokens.clear();
        INSTANCE.accessTokens.clear();
        INSTANCE.identities.clear();
        INSTANCE.received.clear();
        shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.google.firebase.auth.api.gms.service.START").setPackage("com.google.android.gms"),
                new ComponentName("com.google.android.gms", "AuthService"), INSTANCE.broker);
        return INSTANCE;
    }

    /** Adds an account that signs in with email and password and holds the given refresh token. */
    public void addAccount(String uid, String email, String password, String refreshToken) {
        Account account = new Account(uid);
        account.email = email;
        account.password = password;
        account.providers.add("password");
        accounts.put(uid, account);
        refreshTokens.put(refreshToken, uid);
    }

    /** Lets an identity provider's ID token sign in to the account. */
    public void addIdentity(String providerId, String idToken, String uid) {
        identities.put(providerId + ":" + idToken, uid);
        accounts.get(uid).providers.add(providerId);
    }

    /** A new access token for the account, as a sign-in would give. */
    public String accessToken(String uid) {
        String token = "access-" + uid + "-" + (++issued);
        accessTokens.put(token, uid);
        return token;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code > LAST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(SERVICE);
        received.add(code);
        switch (code) {
            case 101:
                token(read(data, AccessTokenRequest.CREATOR).getRefreshToken(), data);
                break;
            case 1:
                token(data.readString(), data);
                break;
            case 129:
                email(read(data, EmailCredentialRequest.CREATOR).getCredential(), data);
                break;
            case 29:
                email(read(data, EmailCredential.CREATOR), data);
                break;
            case 112: {
                LinkCredentialRequest request = read(data, LinkCredentialRequest.CREATOR);
                linkIdentity(request.getToken(), request.getRequest(), data);
                break;
            }
            case 12:
                linkIdentity(data.readString(), read(data, CredentialRequest.CREATOR), data);
                break;
            case 124: {
                LinkPhoneRequest request = read(data, LinkPhoneRequest.CREATOR);
                linkPhone(request.getToken(), request.getCredential(), data);
                break;
            }
            case 24:
                linkPhone(data.readString(), read(data, PhoneCredential.CREATOR), data);
                break;
            case 103:
                signInWithIdentity(read(data, ProviderSignInRequest.CREATOR).getRequest(), data);
                break;
            case 3:
                signInWithIdentity(read(data, CredentialRequest.CREATOR), data);
                break;
            case 108: {
                PasswordRequest request = read(data, PasswordRequest.CREATOR);
                signInWithPassword(request.getEmail(), request.getPassword(), data);
                break;
            }
            case 8:
                signInWithPassword(data.readString(), data.readString(), data);
                break;
            default:
                return false;
        }
        if (reply != null) {
            reply.writeNoException();
        }
        return true;
    }

    private static <T> T read(Parcel data, Parcelable.Creator<T> creator) {
        return ParcelHelper.readTyped(data, creator);
    }

    private void token(String refreshToken, Parcel data) throws RemoteException {
        IBinder callbacks = data.readStrongBinder();
        String uid = refreshTokens.get(refreshToken);
        if (uid == null) {
            fail(callbacks, 17021, "INVALID_REFRESH_TOKEN");
            return;
        }
        // Refresh tokens are not rotated: the response leaves the refresh token out.
        answer(callbacks, 3, new TokenResponse(null, accessToken(uid)), null);
    }

    private void email(EmailCredential credential, Parcel data) throws RemoteException {
        IBinder callbacks = data.readStrongBinder();
        if (credential.getUserToken() != null) {
            Account account = byAccessToken(credential.getUserToken(), callbacks);
            if (account != null) {
                account.email = credential.getEmail();
                account.password = credential.getPassword();
                account.providers.add("password");
                signedIn(callbacks, account);
            }
            return;
        }
        Account account = byEmail(credential.getEmail());
        // Any non-empty link signs in to the account with that email, and the link's code is not
        // checked. The real service rejects a link whose code is not valid.
        if (account == null || credential.getLink() == null || credential.getLink().isEmpty()) {
            fail(callbacks, 17011, "INVALID_EMAIL_LINK");
            return;
        }
        signedIn(callbacks, account);
    }

    private void linkIdentity(String accessToken, CredentialRequest request, Parcel data) throws RemoteException {
        IBinder callbacks = data.readStrongBinder();
        Account account = byAccessToken(accessToken, callbacks);
        if (account != null) {
            // The ID token is recorded as given. The real service checks it with the identity
            // provider.
            identities.put(request.getProviderId() + ":" + request.getIdToken(), account.uid);
            account.providers.add(request.getProviderId());
            signedIn(callbacks, account);
        }
    }

    private void linkPhone(String accessToken, PhoneCredential credential, Parcel data) throws RemoteException {
        IBinder callbacks = data.readStrongBinder();
        Account account = byAccessToken(accessToken, callbacks);
        if (account == null) {
            return;
        }
        // Any non-empty SMS code is accepted here. The real service checks it against the
        // verification it sent.
        if (credential.getSmsCode() == null || credential.getSmsCode().isEmpty()) {
            fail(callbacks, 17044, "INVALID_VERIFICATION_CODE");
            return;
        }
        account.providers.add("phone");
        signedIn(callbacks, account);
    }

    private void signInWithIdentity(CredentialRequest request, Parcel data) throws RemoteException {
        IBinder callbacks = data.readStrongBinder();
        String uid = identities.get(request.getProviderId() + ":" + request.getIdToken());
        if (uid == null) {
            fail(callbacks, 17004, "INVALID_IDP_RESPONSE");
            return;
        }
        signedIn(callbacks, accounts.get(uid));
    }

    private void signInWithPassword(String email, String password, Parcel data) throws RemoteException {
        IBinder callbacks = data.readStrongBinder();
        Account account = byEmail(email);
        if (account == null || !password.equals(account.password)) {
            fail(callbacks, 17009, "INVALID_PASSWORD");
            return;
        }
        signedIn(callbacks, account);
    }

    private Account byEmail(String email) {
        for (Account account : accounts.values()) {
            if (email != null && email.equals(account.email)) {
                return account;
            }
        }
        return null;
    }

    private Account byAccessToken(String accessToken, IBinder callbacks) throws RemoteException {
        String uid = accessTokens.get(accessToken);
        if (uid == null) {
            fail(callbacks, 17017, "INVALID_ID_TOKEN");
            return null;
        }
        return accounts.get(uid);
    }

    private void signedIn(IBinder callbacks, Account account) throws RemoteException {
        TokenResponse tokens = new TokenResponse("refresh-" + account.uid, accessToken(account.uid));
        refreshTokens.put(tokens.getRefreshToken(), account.uid);
        answer(callbacks, 2, new SignInResult(tokens),
                new UserData(account.uid, account.email, new ArrayList<>(account.providers)));
    }

    private void fail(IBinder callbacks, int code, String message) throws RemoteException {
        answer(callbacks, 5, new Status(code, message), null);
    }

    private void answer(IBinder callbacks, int code, Parcelable first, Parcelable second) throws RemoteException {
        Parcel reply = Parcel.obtain();
        reply.writeInterfaceToken(CALLBACKS);
        ParcelHelper.writeTyped(reply, first);
        if (second != null) {
            ParcelHelper.writeTyped(reply, second);
        }
        callbacks.transact(code, reply, null, 0);
        reply.recycle();
    }
}
