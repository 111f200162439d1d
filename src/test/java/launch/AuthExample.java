package launch;

import com.google.android.gms.tasks.Task;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.main.AuthUser;
import app.main.TokenUpdateListener;
import app.main.UserResult;
import authmodel.Credential;
import authmodel.EmailCredential;
import authmodel.PhoneCredential;
import authmodel.TokenResult;
import firebase.auth.internal.ApiKeyBuilder;
import firebase.auth.internal.AuthApiClient;
import firebase.auth.internal.FirebaseAuthApi;
import host.AuthServiceStandIn;
import host.Host;

/**
 * The auth client's example (README): with the stand-ins of Play services' auth service
 * registered, it makes a client for -Dkey and runs each operation for the account -Demail /
 * -Dpassword, printing what comes back; the last reauthentication names another account.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthExample {

    @Test
    public void run() throws Exception {
        // Without the system properties, the seeded account and the sign-ins use these defaults,
        // so the run works with no arguments.
        String email = System.getProperty("email", "ann@example.com");
        String password = System.getProperty("password", "secret");
        AuthServiceStandIn service = AuthServiceStandIn.register(Host.app());
        // The refresh token seeded here is the one getAccessToken sends, so that call resolves to
        // uid-1.
        service.addAccount("uid-1", email, password, "refresh-1");
        service.addAccount("uid-2", "other@example.com", "other", "refresh-2");
        // Binding google.com:google-1 to uid-1 is what lets the reauthentication with that Google
        // credential find an account.
        service.addIdentity("google.com", "google-1", "uid-1");

        AuthApiClient client = FirebaseAuthApi.newInternalAuth(Host.app(), new ApiKeyBuilder(System.getProperty("key", "example-key")).build());
        AuthUser user = new AuthUser("uid-1", email, null, null);
        TokenUpdateListener listener = (tokens, who) -> user.setToken(tokens.getAccessToken());

        print("getAccessToken", client.getAccessToken(user, "refresh-1", listener));
        print("linkEmailAuthCredential", client.linkEmailAuthCredential(user, new EmailCredential(email, password, null, null), listener));
        print("linkFederatedCredential", client.linkFederatedCredential(user, new Credential("github.com", "github-1"), listener));
        print("linkPhoneAuthCredential", client.linkPhoneAuthCredential(user, new PhoneCredential("+15550100", "123456"), listener));
        print("reauthenticateWithCredential", client.reauthenticateWithCredential(user, new Credential("google.com", "google-1"), null, listener));
        print("reauthenticateWithEmailLink", client.reauthenticateWithEmailLink(user, new EmailCredential(email, null, "https://sign.in/?oobCode=1", null), listener));
        print("reauthenticateWithEmailPassword", client.reauthenticateWithEmailPassword(user, email, password, null, listener));
        print("reauthenticateWithEmailPassword (another account)", client.reauthenticateWithEmailPassword(user, "other@example.com", "other", null, listener));
        System.out.println("AUTH transactions sent: " + service.received);
    }

    static void print(String operation, Task<?> task) throws InterruptedException {
        // Waits for the task without a hard stop, since idleUntil gives up after 200 rounds of 50
        // ms looper time.
        Host.idleUntil(task::isComplete);
        String outcome;
        if (!task.isSuccessful()) {
            // Only a failed task has an exception to report.
            outcome = "refused: " + task.getException().getMessage();
        } else if (task.getResult() instanceof TokenResult) {
            outcome = "access token " + ((TokenResult) task.getResult()).getToken();
        } else {
            // Any successful result that is not a TokenResult is taken to be a UserResult.
            AuthUser user = ((UserResult) task.getResult()).getUser();
            outcome = "user " + user.getUid() + " " + user.getEmail() + " " + user.getProviders();
        }
        System.out.println("AUTH " + operation + ": " + outcome);
    }
}
