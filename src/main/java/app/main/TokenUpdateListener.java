package app.main;

import internalapi.TokenResponse;

/** Told of the tokens an operation got for a user, before the operation's task completes. */
public interface TokenUpdateListener {
    void onTokenUpdated(TokenResponse tokens, AuthUser user);
}
