/*
 * A single service call. AuthApiClient fills in app, user, listener and the two flags, then runs
 * buildCall. The service answers through the callbacks object: each answer stores what came with
 * it, and answered compares the answer's kind with the operation's type. A match runs executeCall,
 * which subclasses use to build the result and call setResult. A mismatch fails the task with
 * INTERNAL_ERROR naming the operation. taskCallback must be set before any answer arrives, since
 * setResult and setFailure use it directly.
 */
package firebase.auth.internal;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskApiCall;

import app.main.AuthUser;
import authmodel.PhoneCredential;
import internalapi.ProfileResult;
import internalapi.ProviderData;
import internalapi.RevocationResult;
import internalapi.SignInResult;
import internalapi.TokenResponse;
import internalapi.UserData;

/**
 * One call to the auth service. The service answers through callbacks: a token response (type 1
 * operations) or a signed-in user (type 2) is kept and executeCall turns it into the result; a
 * failure or any other answer fails the caller's task.
 */
abstract class AuthOperation<ResultT, ListenerT> {
    /**
     * TOKEN and USER are the two kinds of answer; type holds the one this operation expects.
     */
    static final int TOKEN = 1;
    static final int USER = 2;

    final int type;
    /** Call the service's older methods, for a module that may not know the request API. */
    boolean useLegacyApi;
    /** Require no Play services feature, for the local module. */
    boolean skipFeatures;
    ApiKeyConfig app;
    AuthUser user;
    ListenerT listener;
    ResultCallback<ResultT> taskCallback;
    /**
     * Both the token answer and the user answer set tokenResponse; only the user answer sets
     * accountInfo, which stays null for a TOKEN operation.
     */
    TokenResponse tokenResponse;
    UserData accountInfo;
    /**
     * Each operation has its own callbacks object, so its answers write only this operation's
     * fields.
     */
    final AuthCallbacks callbacks = new Callbacks();

    AuthOperation(int type) {
        this.type = type;
    }

    abstract String getOperationName();

    abstract TaskApiCall<AuthServiceClient, ResultT> buildCall();

    abstract void executeCall();

    /**
     * Success and failure both go through taskCallback.onResult; success is marked by
     * RESULT_SUCCESS, and failure passes a null result.
     */
    void setResult(ResultT result) {
        taskCallback.onResult(result, Status.RESULT_SUCCESS);
    }

    void setFailure(Status status) {
        taskCallback.onResult(null, status);
    }

    /**
     * For example, a type 2 operation that gets onTokenResponse stores the tokens, but 1 differs
     * from 2, so the task fails with "Unexpected answer to" followed by the operation's name.
     */
    private void answered(int answerType) {
        if (answerType == type) {
            executeCall();
        } else {
            unexpected();
        }
    }

    private void unexpected() {
        setFailure(new Status(CommonStatusCodes.INTERNAL_ERROR, "Unexpected answer to " + getOperationName()));
    }

    private final class Callbacks extends AuthCallbacksStub {
        @Override
        public void onTokenResponse(TokenResponse response) {
            tokenResponse = response;
            answered(TOKEN);
        }

        @Override
        public void onSignInWithUser(SignInResult result, UserData userData) {
            // The user answer stores its sign-in tokens in the same field a token answer uses, so
            // executeCall reads the tokens the same way for both types.
            tokenResponse = result.getTokens();
            accountInfo = userData;
            answered(USER);
        }

        @Override
        public void onFailure(Status status) {
            // The service's own Status is passed on unchanged, so the caller sees its code.
            setFailure(status);
        }

        @Override
        public void onAccountResult(Status status, PhoneCredential credential) {
            // This and every later callback fails the task with the same internal error.
            unexpected();
        }

        @Override
        public void onCancelled() {
            unexpected();
        }

        @Override
        public void onCodeSent(String str) {
            unexpected();
        }

        @Override
        public void onCustomToken(String str) {
            unexpected();
        }

        @Override
        public void onEmailSent() {
            unexpected();
        }

        @Override
        public void onPhoneSent(String str) {
            unexpected();
        }

        @Override
        public void onProfileUpdate(ProfileResult result) {
            unexpected();
        }

        @Override
        public void onProviderData(ProviderData data) {
            unexpected();
        }

        @Override
        public void onRevocation(RevocationResult result) {
            unexpected();
        }

        @Override
        public void onSignIn(SignInResult result) {
            unexpected();
        }

        @Override
        public void onSuccess() {
            unexpected();
        }

        @Override
        public void onUserInfo(PhoneCredential credential) {
            unexpected();
        }
    }
}
