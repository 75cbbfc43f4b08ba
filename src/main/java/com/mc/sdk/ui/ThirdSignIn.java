package com.mc.sdk.ui;

import android.content.Intent;

import com.google.firebase.auth.FirebaseUser;
import com.mc.sdk.param.McParams;
import com.mc.sdk.ui.base.McBaseActivity;
import com.mc.sdk.ui.facebook.FacebookHelper;
import com.mc.sdk.ui.facebook.FacebookResponse;
import com.mc.sdk.ui.facebook.FacebookUser;
import com.mc.sdk.ui.google.GoogleAuthResponse;
import com.mc.sdk.ui.google.GoogleSignInHelper;

/**
 * Google or Facebook sign-in for the login and bind panels. An account that signed in reaches
 * onSignedIn with its platform (McParams.PlatformGoogleLogin or PlatformFbLogin), id and token.
 * The panel must hand its activity results to onActivityResult.
 */
abstract class ThirdSignIn implements GoogleAuthResponse, FacebookResponse {
    private final McBaseActivity mActivity;
    private GoogleSignInHelper mGoogleHelper;
    private FacebookHelper mFacebookHelper;

    ThirdSignIn(McBaseActivity activity) {
        mActivity = activity;
    }

    abstract void onSignedIn(String platform, String thirdId, String token);

    abstract void onSignInFailed(String platform, String message);

    void google() {
        mGoogleHelper = new GoogleSignInHelper(mActivity, this);
        mGoogleHelper.signIn(mActivity);
    }

    void facebook() {
        mFacebookHelper = new FacebookHelper(this, McParams.fieldString, mActivity);
        mFacebookHelper.performSignIn(mActivity);
    }

    void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mGoogleHelper != null) {
            mGoogleHelper.onActivityResult(requestCode, resultCode, data);
        }
        if (mFacebookHelper != null) {
            mFacebookHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onGoogleAuthSignIn(FirebaseUser firebaseUser, String playerId, String googleToken) {
        onSignedIn(McParams.PlatformGoogleLogin, playerId, googleToken);
    }

    @Override
    public void onGoogleAuthSignInFailed(int errorCode, String errorMsg) {
        onSignInFailed(McParams.PlatformGoogleLogin, errorMsg);
    }

    @Override
    public void onGoogleAuthSignOut(boolean success) {
    }

    @Override
    public void onFacebookSignInSuccess() {
    }

    @Override
    public void onFacebookSignInFail(int code, String message) {
        onSignInFailed(McParams.PlatformFbLogin, message);
    }

    @Override
    public void onFacebookProfileReceived(FacebookUser user) {
        onSignedIn(McParams.PlatformFbLogin, user.facebookID, user.token_for_business);
    }

    @Override
    public void onFaceBookSignOut() {
    }
}
