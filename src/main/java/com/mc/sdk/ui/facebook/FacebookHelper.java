/*
 * Wraps the Facebook login SDK: it signs a user in with the email permission, fetches the profile
 * with a Graph me request, and turns the reply into a FacebookUser. The constructor registers a
 * callback on the shared LoginManager. The host calls performSignIn, then forwards its activity
 * results through onActivityResult, or that callback never runs. On success the listener first
 * hears onFacebookSignInSuccess, then either onFacebookProfileReceived or onFacebookSignInFail
 * with a numeric code.
 */
package com.mc.sdk.ui.facebook;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.mc.sdk.utils.McLogUtil;
import com.mc.sdk.utils.StringUtil;

import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookHelper {
    private final FacebookResponse mListener;
    private final String mFieldString;
    private final CallbackManager mCallBackManager;
    ProfileTracker profileTracker;

    public FacebookHelper(FacebookResponse listener, String fieldsRequest, Activity context) {

        // The SDK is initialized before the argument checks, so it is set up even when the
        // constructor then throws.
        FacebookSdk.sdkInitialize(context.getApplicationContext());
        FacebookSdk.fullyInitialize();

        if (listener == null) {
            throw new IllegalArgumentException("FacebookResponse listener cannot be null.");
        } else if (fieldsRequest == null) {
            throw new IllegalArgumentException("field string cannot be null.");
        } else {
            this.mListener = listener;
            this.mFieldString = fieldsRequest;
            // Login results reach the callback below only through this manager, which
            // onActivityResult feeds.
            this.mCallBackManager = CallbackManager.Factory.create();
            if (FacebookSdk.isInitialized()) {
                FacebookCallback<LoginResult> loginResultFacebookCallback = new FacebookCallback<LoginResult>() {
                    public void onSuccess(LoginResult loginResult) {
                        mListener.onFacebookSignInSuccess();
                        getUserProfile(loginResult);
                    }

                    public void onCancel() {
                        // Codes: 101 is cancel and 102 is SDK error. Codes 103 to 107 come from
                        // the profile fetch, and -1 means the SDK was not initialized.
                        mListener.onFacebookSignInFail(101, "Cancel");
                    }

                    public void onError(FacebookException error) {
                        McLogUtil.e("FacebookHelper", error.toString());
                        mListener.onFacebookSignInFail(102, error.getMessage());
                    }
                };
                LoginManager.getInstance().registerCallback(mCallBackManager, loginResultFacebookCallback);
            } else {
                listener.onFacebookSignInFail(-1, "FacebookSdk is Not init");
            }

        }
    }

    private void getUserProfile(LoginResult loginResult) {
        try {
            McLogUtil.e("TToTT", "getUserProfile_getUserProfile");
            // The Graph request is sent when there is a current profile, or when this tracker sees
            // it change. The field keeps a reference to the tracker.
            profileTracker = new ProfileTracker() {
                {
                    // Signing in again as the profile that is current changes nothing, so it is
                    // taken now.
                    if (Profile.getCurrentProfile() != null) {
                        onCurrentProfileChanged(null, Profile.getCurrentProfile());
                    }
                }

                @Override
                protected void onCurrentProfileChanged(Profile profile, Profile currentProfile) {
                    // A tracker serves the one sign-in that made it.
                    stopTracking();
                    if (currentProfile == null) {
                        McLogUtil.e("TToTT", "getUserProfile_currentProfile = null");
                        mListener.onFacebookSignInFail(106, "Profile is null");
                        return;
                    }
                    // An empty id is treated like a missing one and reported as 107.
                    if (currentProfile.getId() == null || StringUtil.isEmpty(currentProfile.getId())) {
                        mListener.onFacebookSignInFail(107, "Profile is null");
                        return;
                    }


                    McLogUtil.e("TToTT", currentProfile.getId());

                    // The request uses this login result's token and asks only for the fields
                    // string given to the constructor.
                    GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), (object, response) -> {

                        try {
                            McLogUtil.e("TToTT", "getUserProfile_onCompleted");
                            // A reply without an id counts as failure even if other fields came
                            // back.
                            if (object == null || !object.has("id")) {
                                mListener.onFacebookSignInFail(104, "User id null");
                            } else {
                                McLogUtil.e("TToTT", String.valueOf(object));
                                mListener.onFacebookProfileReceived(parseResponse(object));
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                            // JSON errors from parseResponse end up here as 103, with the
                            // exception text.
                            mListener.onFacebookSignInFail(103, exception.toString());
                        }

                    });
                    Bundle parameters = new Bundle();
                    parameters.putString("fields", mFieldString);
                    request.setParameters(parameters);
                    request.executeAsync();
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
            // Errors while creating the tracker reach this handler, including a synchronous first
            // fetch from its initializer. Errors inside the Graph callback are handled there.
            mListener.onFacebookSignInFail(105, "UserProfile is null");
        }


    }

    public CallbackManager getCallbackManager() {
        return this.mCallBackManager;
    }

    /**
     * Copies id, name, email and token_for_business, each only if present. Other FacebookUser
     * fields stay null, and the whole reply is kept in response. With fields "id,name", email
     * stays null.
     */
    private FacebookUser parseResponse(JSONObject response) throws JSONException {
        FacebookUser user = new FacebookUser();
        user.response = response;
        if (response.has("id")) {
            user.facebookID = response.getString("id");
        }

        if (response.has("name")) {
            user.name = response.getString("name");
        }

        if (response.has("email")) {
            user.email = response.getString("email");
        }

        if (response.has("token_for_business")) {
            user.token_for_business = response.getString("token_for_business");
        }

        return user;
    }

    public void performSignIn(Activity activity) {
        // Requests only the email read permission. The result returns through onActivityResult.
        LoginManager.getInstance().logInWithReadPermissions(activity, Collections.singletonList("email"));
    }

    public void performSignIn(Fragment fragment) {
        LoginManager.getInstance().logInWithReadPermissions(fragment, Collections.singletonList("email"));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The host's onActivityResult must pass its arguments here unchanged, or the login
        // callback never fires.
        this.mCallBackManager.onActivityResult(requestCode, resultCode, data);
    }

    public void performSignOut() {
        LoginManager.getInstance().logOut();
        // The listener is told right after logOut returns, on the calling thread.
        this.mListener.onFaceBookSignOut();
    }


}
