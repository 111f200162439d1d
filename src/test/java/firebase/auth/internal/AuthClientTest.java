/*
 * Tests AuthApiClient against a service registered in setUp that holds two password accounts, each
 * also tied to a federated identity. The service's received list holds the codes of the
 * transactions it got, in order. Each call returns a Task that await drives to completion, turning
 * a failure into a thrown exception, and every token update the listener gets is appended to told.
 * Static module versions choose between the current and legacy transaction codes and between the
 * remote and local clients the loader builds, and setUp sets them again before each test.
 */
package firebase.auth.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.main.AuthUser;
import app.main.TokenUpdateListener;
import app.main.UserResult;
import authmodel.Credential;
import authmodel.EmailCredential;
import authmodel.PhoneCredential;
import authmodel.TokenResult;
import host.AuthServiceStandIn;
import host.Host;
import internalapi.ParcelHelper;
import internalapi.TokenResponse;

@RunWith(RobolectricTestRunner.class)
public class AuthClientTest {
    AuthServiceStandIn service;
    AuthApiClient client;
    AuthUser ann;
    /**
     * Tokens passed to the listener, in call order; tests check it to see whether a call reported
     * new tokens.
     */
    final List<TokenResponse> told = new ArrayList<>();
    final TokenUpdateListener listener = (tokens, user) -> told.add(tokens);

    @Before
    public void setUp() {
        service = AuthServiceStandIn.register(Host.app());
        service.addAccount("uid-ann", "ann@example.com", "pw-ann", "refresh-ann");
        service.addAccount("uid-bob", "bob@example.com", "pw-bob", "refresh-bob");
        service.addIdentity("google.com", "google-ann", "uid-ann");
        service.addIdentity("google.com", "google-bob", "uid-bob");
        // The signed-in user for the first account, carrying the access token the service issues
        // for that uid.
        ann = new AuthUser("uid-ann", "ann@example.com", null, service.accessToken("uid-ann"));
        // The current module versions; any test that changes them starts from these values again.
        modules(5, 0);
        client = FirebaseAuthApi.newInternalAuth(Host.app(), new ApiKeyBuilder("key-1").build());
    }

    static void modules(int remote, int local) {
        // These are static fields, so a value set here stays until the next call and is also what
        // the loader reads.
        ModuleVersions.remoteVersion = remote;
        ModuleVersions.localVersion = local;
    }

    static <T> T await(Task<T> task) throws Exception {
        // Waits until the task completes; a failed task rethrows its own exception so statusOf can
        // catch it.
        Host.idleUntil(task::isComplete);
        if (!task.isSuccessful()) {
            throw task.getException();
        }
        return task.getResult();
    }

    static int statusOf(Task<?> task) throws Exception {
        // Fails unless the task ends with an ApiException, and returns that exception's status
        // code.
        ApiException failure = assertThrows(ApiException.class, () -> await(task));
        return failure.getStatusCode();
    }

    static AuthUser user(Task<Object> task) throws Exception {
        // Link and reauthenticate calls return an Object task whose result is a UserResult.
        return ((UserResult) await(task)).getUser();
    }

    @Test
    public void getsAnAccessTokenKeepingTheRefreshToken() throws Exception {
        TokenResult token = await(client.getAccessToken(ann, "refresh-ann", listener));
        assertTrue(token.getToken().startsWith("access-uid-ann-"));
        // The listener receives the refresh token that was passed in, unchanged, together with the
        // new access token.
        assertEquals("refresh-ann", told.get(0).getRefreshToken());
        assertEquals(token.getToken(), told.get(0).getAccessToken());
        assertEquals(List.of(101), service.received);
    }

    @Test
    public void linksAnEmailCredential() throws Exception {
        AuthUser linked = user(client.linkEmailAuthCredential(ann, new EmailCredential("ann@work.example", "pw-work", null, null), listener));
        assertEquals("uid-ann", linked.getUid());
        assertEquals("ann@work.example", linked.getEmail());
        // Each successful link produces one token update.
        assertEquals(1, told.size());
    }

    @Test
    public void linksAFederatedCredential() throws Exception {
        AuthUser linked = user(client.linkFederatedCredential(ann, new Credential("github.com", "github-ann"), listener));
        assertTrue(linked.getProviders().contains("github.com"));
        assertEquals(List.of(112), service.received);
    }

    @Test
    public void linksAPhoneCredential() throws Exception {
        AuthUser linked = user(client.linkPhoneAuthCredential(ann, new PhoneCredential("+15550100", "123456"), listener));
        assertTrue(linked.getProviders().contains("phone"));
    }

    @Test
    public void reauthenticatesTheSameAccountThreeWays() throws Exception {
        // All three reauthentication paths succeed for the same uid and each notifies the listener
        // once, giving three entries in told.
        assertEquals("uid-ann", user(client.reauthenticateWithCredential(ann, new Credential("google.com", "google-ann"), null, listener)).getUid());
        assertEquals("uid-ann", user(client.reauthenticateWithEmailLink(ann, new EmailCredential("ann@example.com", null, "https://sign.in/?oobCode=1", null), listener)).getUid());
        assertEquals("uid-ann", user(client.reauthenticateWithEmailPassword(ann, "ann@example.com", "pw-ann", null, listener)).getUid());
        assertEquals(3, told.size());
        assertEquals(List.of(103, 129, 108), service.received);
    }

    @Test
    public void reauthenticationRefusesAnotherAccount() throws Exception {
        // The second account's credentials must fail with status 17024 on all three paths, and the
        // listener is never told.
        assertEquals(17024, statusOf(client.reauthenticateWithCredential(ann, new Credential("google.com", "google-bob"), null, listener)));
        assertEquals(17024, statusOf(client.reauthenticateWithEmailLink(ann, new EmailCredential("bob@example.com", null, "https://sign.in/?oobCode=2", null), listener)));
        assertEquals(17024, statusOf(client.reauthenticateWithEmailPassword(ann, "bob@example.com", "pw-bob", null, listener)));
        assertTrue(told.isEmpty());
    }

    @Test
    public void aServiceFailureReachesTheTaskAsItsStatus() throws Exception {
        // A refresh token the service does not know makes the task fail with the service's status
        // 17021.
        assertEquals(17021, statusOf(client.getAccessToken(ann, "refresh-unknown", listener)));
        assertTrue(told.isEmpty());
    }

    @Test
    public void legacyPathSendsTheLegacyTransactions() throws Exception {
        // Remote version 1 selects the legacy codes. Where this file shows both codes for a call
        // they differ by 100, such as 101 and 1 for the token request, and both email calls send
        // 29 here.
        modules(1, 0);
        await(client.getAccessToken(ann, "refresh-ann", listener));
        user(client.linkEmailAuthCredential(ann, new EmailCredential("ann@work.example", "pw-work", null, null), listener));
        user(client.linkFederatedCredential(ann, new Credential("github.com", "github-ann"), listener));
        user(client.linkPhoneAuthCredential(ann, new PhoneCredential("+15550100", "123456"), listener));
        user(client.reauthenticateWithCredential(ann, new Credential("google.com", "google-ann"), null, listener));
        user(client.reauthenticateWithEmailLink(ann, new EmailCredential("ann@work.example", null, "https://sign.in/?oobCode=3", null), listener));
        user(client.reauthenticateWithEmailPassword(ann, "ann@work.example", "pw-work", null, listener));
        assertEquals(List.of(1, 29, 12, 24, 3, 29, 8), service.received);
        // The legacy path refuses the other account with the same status as the current path.
        assertEquals(17024, statusOf(client.reauthenticateWithEmailPassword(ann, "bob@example.com", "pw-bob", null, listener)));
    }

    @Test
    public void loaderPicksTheClientsFromTheModuleVersions() throws Exception {
        ApiKeyConfig config = new ApiKeyBuilder("key-1").build();
        // Versions of -1 end with a remote client at version 1 and no local one.
        modules(-1, -1);
        AuthClients found = (AuthClients) new AuthClientLoader(config, Host.app()).call();
        assertEquals(1, found.state.remoteVersion);
        assertNull(found.local);
        assertTrue(found.remote != null);

        // Remote 0 with local 3 gives only a local client.
        modules(0, 3);
        found = (AuthClients) new AuthClientLoader(config, Host.app()).call();
        assertNull(found.remote);
        assertTrue(found.local != null);
        // The client built in setUp still sends 101 after the versions change.
        await(client.getAccessToken(ann, "refresh-ann", listener));
        assertEquals(List.of(101), service.received);

        modules(5, 3);
        // With versions 5 and 3, both clients are built.
        found = (AuthClients) new AuthClientLoader(config, Host.app()).call();
        assertTrue(found.remote != null && found.local != null);
    }

    @Test
    public void callbacksDispatchEachReplyCodeToItsMethod() throws Exception {
        GetAccessTokenOperation operation = new GetAccessTokenOperation("refresh-ann");
        List<Object> results = new ArrayList<>();
        List<Status> statuses = new ArrayList<>();
        // Set directly, so replies can be delivered without running the operation through the
        // client.
        operation.listener = listener;
        // Each callback adds one entry to both lists, which is why the statuses read below sit at
        // indexes 1 and 2.
        operation.taskCallback = (result, status) -> {
            results.add(result);
            statuses.add(status);
        };

        // Code 3 with a token response succeeds. The response has no refresh token, so the
        // listener is told the operation's own one.
        assertTrue(send(operation, 3, new TokenResponse(null, "access-1")));
        assertEquals("access-1", ((TokenResult) results.get(0)).getToken());
        assertEquals("refresh-ann", told.get(0).getRefreshToken());
        // Code 5 carrying a Status hands that status to the callback.
        assertTrue(send(operation, 5, new Status(17021)));
        assertEquals(17021, statuses.get(1).getStatusCode());
        // Code 7 with no payload reports INTERNAL_ERROR.
        assertTrue(send(operation, 7, null));
        assertEquals(CommonStatusCodes.INTERNAL_ERROR, statuses.get(2).getStatusCode());
        // Code 16 is not handled, so transact returns false.
        assertFalse(send(operation, 16, null));
    }

    static boolean send(AuthOperation<?, ?> operation, int code, android.os.Parcelable value) throws Exception {
        Parcel data = Parcel.obtain();
        // Written first because the receiving stub reads the interface token before any payload.
        data.writeInterfaceToken("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
        if (value != null) {
            ParcelHelper.writeTyped(data, value);
        }
        // Rewinds the parcel so the receiver reads from the token onward.
        data.setDataPosition(0);
        // No reply parcel is passed, and the flags are 0.
        return operation.callbacks.asBinder().transact(code, data, null, 0);
    }

    @Test
    public void anEmptyKeyIsRefusedAndAnUnknownVersionIsMinusOne() {
        // An empty API key is refused as soon as the builder is made.
        assertThrows(IllegalArgumentException.class, () -> new ApiKeyBuilder(""));
        // With no version known, getVersion returns "-1".
        assertEquals("-1", AuthVersionUtils.getVersion());
    }
}
