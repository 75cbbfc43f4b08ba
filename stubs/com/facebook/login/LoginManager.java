// Plain stand-in for Facebook login: logInWithReadPermissions opens the login screen, the host's
// part, for a result. A result with EXTRA_ACCESS_TOKEN and EXTRA_USER_ID signs the user in (the
// other extras are the user's fields), then the profile changes; a cancelled one is a cancel.
package com.facebook.login;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {
    public static final int REQUEST_CODE = 64206;
    public static final String ACTION_LOGIN = "com.facebook.LOGIN";
    public static final String EXTRA_ACCESS_TOKEN = "access_token";
    public static final String EXTRA_USER_ID = "id";
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager manager, FacebookCallback<LoginResult> callback) {
        manager.registerCallback(REQUEST_CODE, (resultCode, data) -> {
            if (resultCode != Activity.RESULT_OK) {
                callback.onCancel();
            } else if (data == null || data.getStringExtra(EXTRA_ACCESS_TOKEN) == null
                    || data.getStringExtra(EXTRA_USER_ID) == null) {
                callback.onError(new FacebookException("The login returned no access token"));
            } else {
                String userId = data.getStringExtra(EXTRA_USER_ID);
                callback.onSuccess(new LoginResult(new AccessToken(userId, data.getExtras())));
                // Made at once from the returned id; the real SDK sets the current access token
                // and fetches the profile from the Graph API.
                Profile.setCurrentProfile(new Profile(userId));
            }
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(loginIntent(permissions), REQUEST_CODE);
    }

    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        fragment.startActivityForResult(loginIntent(permissions), REQUEST_CODE);
    }

    private static Intent loginIntent(Collection<String> permissions) {
        return new Intent(ACTION_LOGIN).putStringArrayListExtra("permissions", new ArrayList<>(permissions));
    }

    public void logOut() {
        // Only the profile is cleared here; the real logOut also clears the current access token.
        Profile.setCurrentProfile(null);
    }
}
