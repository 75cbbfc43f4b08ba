/*
 * Drives Google sign-in and exchanges the chosen account for a Firebase session, reporting
 * outcomes through a GoogleAuthResponse. The constructor builds a Google sign-in client that asks
 * for an ID token for McParams.GOOGLE_CLIENT_ID plus the email. signIn launches the account
 * picker. The hosting Activity must then forward its onActivityResult here, which turns the
 * account into a Firebase credential and signs in. The Context given to the constructor is cast to
 * Activity for the completion listeners, so it has to be an Activity or those calls throw.
 */
package com.mc.sdk.ui.google;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.mc.sdk.param.McParams;
import com.mc.sdk.utils.McLogUtil;

public class GoogleSignInHelper {

    private static final String TAG = "GoogleLoginHelper";

    /**
     * Request code that ties the sign-in intent to onActivityResult; results carrying any other
     * code are ignored there.
     */
    private static final int RC_SIGN_IN = 100;

    private final GoogleSignInClient mGoogleSignInClient;

    private final FirebaseAuth mAuth;

    private final GoogleAuthResponse mListener;

    private final Context mContext;

    public GoogleSignInHelper(Context context, GoogleAuthResponse listener) {
        mContext = context;
        mListener = listener;

        // Configure Google Sign In
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(McParams.GOOGLE_CLIENT_ID)
                .requestEmail()
                .build();

        mGoogleSignInClient = GoogleSignIn.getClient(context, gso);

        // Initialize Firebase Auth
        mAuth = FirebaseAuth.getInstance();


    }

    public void signIn(Activity activity) {
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        activity.startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * Clears the Firebase session first and then the Google client's cached account; the
     * completion listener is bound to the constructor's Activity and does nothing with the result.
     */
    public void signOut() {
        mAuth.signOut();
        mGoogleSignInClient.signOut()
                .addOnCompleteListener((Activity) mContext, task -> {

                });
    }


    /**
     * Must be called from the host Activity's onActivityResult. A Google-side failure reports the
     * ApiException status code, while failures in the Firebase step use the fixed codes 99, 100
     * and 101 from fireBaseAuthWithGoogle.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        McLogUtil.e(TAG, "onActivityResult");
        if (requestCode == RC_SIGN_IN) {
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // Google Sign In was successful, authenticate with Firebase
                GoogleSignInAccount account = task.getResult(ApiException.class);
                fireBaseAuthWithGoogle(account);
            } catch (ApiException e) {
                // Google Sign In failed, report it to the listener
                mListener.onGoogleAuthSignInFailed(e.getStatusCode(), e.getMessage());
            }


        }
    }

    /**
     * On success the listener gets the current Firebase user, the Google account id and the raw
     * Google ID token. Failures map as follows: 99 when the task carries an exception, 100 if
     * reading that exception throws (for example when it is null), and 101 if building the
     * credential or starting the call throws.
     */
    private void fireBaseAuthWithGoogle(final GoogleSignInAccount acct) {
        try {
            McLogUtil.d(TAG, "FireBaseAuthWithGoogle:" + acct.getId());

            // Only the Google ID token is used; the access-token argument is null.
            AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
            mAuth.signInWithCredential(credential)
                    .addOnCompleteListener((Activity) mContext, task -> {
                        if (task.isSuccessful()) {
                            McLogUtil.d(TAG, "signInWithCredential:success");
                            FirebaseUser user = mAuth.getCurrentUser();
                            mListener.onGoogleAuthSignIn(user, acct.getId(), acct.getIdToken());
                        } else {
                            try {
                                // The listener is told before the warning is logged, so a throw
                                // while reading the exception message skips the log and falls
                                // through to code 100.
                                mListener.onGoogleAuthSignInFailed(99, task.getException().getMessage());
                                McLogUtil.w(TAG, "signInWithCredential:failure:" + task.getException());
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                mListener.onGoogleAuthSignInFailed(100, "sign In failure");
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            mListener.onGoogleAuthSignInFailed(101, "sign In failure");
        }

    }
}
