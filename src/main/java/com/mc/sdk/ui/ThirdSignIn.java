/*
 * Wraps GoogleSignInHelper and FacebookHelper behind two start methods and one place where results
 * arrive. google() or facebook() creates a fresh helper and starts its flow. The panel's
 * onActivityResult passes results back through here, and the helper answers through the
 * GoogleAuthResponse or FacebookResponse callbacks below. Each outcome logs one of the four event
 * keys given to the constructor, and only a success reaches the subclass's onSignedIn.
 */
package com.mc.sdk.ui;

import android.content.Intent;

import com.google.firebase.auth.FirebaseUser;
import com.mc.sdk.McSdk;
import com.mc.sdk.param.McParams;
import com.mc.sdk.ui.base.McBaseActivity;
import com.mc.sdk.ui.facebook.FacebookHelper;
import com.mc.sdk.ui.facebook.FacebookResponse;
import com.mc.sdk.ui.facebook.FacebookUser;
import com.mc.sdk.ui.google.GoogleAuthResponse;
import com.mc.sdk.ui.google.GoogleSignInHelper;

/**
 * Google or Facebook sign-in for the login and bind panels. An account that signed in reaches
 * onSignedIn with its platform (McParams.PlatformGoogleLogin or PlatformFbLogin), id and token; a
 * failed sign-in shows its message. Each outcome logs the panel's EventKey for it. The panel must
 * hand its activity results to onActivityResult.
 */
abstract class ThirdSignIn implements GoogleAuthResponse, FacebookResponse {
    private final McBaseActivity mActivity;
    private final String mGoogleSucEvent;
    private final String mFacebookSucEvent;
    private final String mGoogleFailEvent;
    private final String mFacebookFailEvent;
    private GoogleSignInHelper mGoogleHelper;
    /**
     * Both helpers stay null until the first matching start call; each later call replaces the
     * earlier helper.
     */
    private FacebookHelper mFacebookHelper;

    ThirdSignIn(McBaseActivity activity, String googleSucEvent, String facebookSucEvent, String googleFailEvent,
                String facebookFailEvent) {
        mActivity = activity;
        mGoogleSucEvent = googleSucEvent;
        mFacebookSucEvent = facebookSucEvent;
        mGoogleFailEvent = googleFailEvent;
        mFacebookFailEvent = facebookFailEvent;
    }

    abstract void onSignedIn(String platform, String thirdId, String token);

    /**
     * The event is logged before onSignedIn runs, so the sign-in is recorded even if the server
     * call that follows fails.
     */
    private void signedIn(String event, String platform, String thirdId, String token) {
        McSdk.getInstance().mcCustomEvent(event);
        onSignedIn(platform, thirdId, token);
    }

    private void signInFailed(String event, String message) {
        McSdk.getInstance().mcCustomEvent(event);
        mActivity.showToast(message);
    }

    void google() {
        // A new helper is made for each attempt, so a retry does not reuse an earlier helper's
        // state.
        mGoogleHelper = new GoogleSignInHelper(mActivity, this);
        mGoogleHelper.signIn(mActivity);
    }

    void facebook() {
        mFacebookHelper = new FacebookHelper(this, McParams.fieldString, mActivity);
        mFacebookHelper.performSignIn(mActivity);
    }

    void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to each helper that has been created; the request code is not checked
        // here.
        if (mGoogleHelper != null) {
            mGoogleHelper.onActivityResult(requestCode, resultCode, data);
        }
        if (mFacebookHelper != null) {
            mFacebookHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onGoogleAuthSignIn(FirebaseUser firebaseUser, String playerId, String googleToken) {
        // The Google player id is used as the third-party id; the FirebaseUser is not used.
        signedIn(mGoogleSucEvent, McParams.PlatformGoogleLogin, playerId, googleToken);
    }

    @Override
    public void onGoogleAuthSignInFailed(int errorCode, String errorMsg) {
        signInFailed(mGoogleFailEvent, errorMsg);
    }

    /**
     * The sign-out callbacks do nothing, since these panels never sign out.
     */
    @Override
    public void onGoogleAuthSignOut(boolean success) {
    }

    /**
     * Left empty because success is reported later through onFacebookProfileReceived, which
     * carries the id and token.
     */
    @Override
    public void onFacebookSignInSuccess() {
    }

    @Override
    public void onFacebookSignInFail(int code, String message) {
        signInFailed(mFacebookFailEvent, message);
    }

    @Override
    public void onFacebookProfileReceived(FacebookUser user) {
        // The business token is what gets passed on as the token.
        signedIn(mFacebookSucEvent, McParams.PlatformFbLogin, user.facebookID, user.token_for_business);
    }

    @Override
    public void onFaceBookSignOut() {
    }
}
