/*
 * Callbacks from FacebookHelper for sign-in success, failure codes, profile and sign-out.
 */
package com.mc.sdk.ui.facebook;

public interface FacebookResponse {
    void onFacebookSignInSuccess();

    void onFacebookSignInFail(int code, String message);

    void onFacebookProfileReceived(FacebookUser user);

    void onFaceBookSignOut();
}
