/*
 * Callback contract for Google sign-in: a Firebase user on success, an error code and message on
 * failure, or a sign-out result.
 */
package com.mc.sdk.ui.google;

import com.google.firebase.auth.FirebaseUser;

public interface GoogleAuthResponse {
    void onGoogleAuthSignIn(FirebaseUser firebaseUser,String playerId,String googleToken);

    void onGoogleAuthSignInFailed(int errorCode, String errorMsg);

    void onGoogleAuthSignOut(boolean success);
}
