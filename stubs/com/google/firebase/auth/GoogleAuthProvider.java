// Plain stand-in for Firebase's Google credential maker.
package com.google.firebase.auth;

public class GoogleAuthProvider {
    public static AuthCredential getCredential(String idToken, String accessToken) {
        // The access token is dropped; the real credential keeps it.
        return new AuthCredential(idToken);
    }
}
