// Plain stand-in for Google sign-in: the account comes back in the Intent the sign-in screen
// returns, and an Intent without one is an ApiException.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {
    /** The status code of a sign-in that the user left. */
    public static final int SIGN_IN_CANCELLED = 12501;

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String id = data == null ? null : data.getStringExtra(GoogleSignInAccount.EXTRA_ID);
        // Any result without an id counts as cancelled here; the real API reads the status the
        // Intent carries.
        if (id == null) {
            return new Task<>(null, new ApiException(SIGN_IN_CANCELLED, "Sign-in cancelled"));
        }
        return new Task<>(new GoogleSignInAccount(id, data.getStringExtra(GoogleSignInAccount.EXTRA_ID_TOKEN)), null);
    }
}
