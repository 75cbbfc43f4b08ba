// Plain stand-in for a Google account that signed in. The sign-in screen returns it in its result
// Intent under the extras EXTRA_ID and EXTRA_ID_TOKEN.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    public static final String EXTRA_ID = "googleSignInAccount.id";
    public static final String EXTRA_ID_TOKEN = "googleSignInAccount.idToken";
    private final String id;
    private final String idToken;

    GoogleSignInAccount(String id, String idToken) {
        this.id = id;
        this.idToken = idToken;
    }

    public String getId() {
        return id;
    }

    /**
     * Given even when no token was requested, unlike the real one.
     */
    public String getIdToken() {
        return idToken;
    }
}
