// Part of the Facebook stand-in: the signed-in token and profile, set by the login stand-in.
package com.facebook;

import android.content.Intent;

import com.facebook.login.LoginManager;

public final class Session {
    public static AccessToken signIn(Intent data) {
        AccessToken token = new AccessToken(data.getStringExtra(LoginManager.EXTRA_ACCESS_TOKEN),
                data.getStringExtra(LoginManager.EXTRA_USER_ID), data.getExtras());
        AccessToken.setCurrentAccessToken(token);
        return token;
    }

    public static void profileChanged(Intent data) {
        Profile.setCurrentProfile(new Profile(data.getStringExtra(LoginManager.EXTRA_USER_ID), data.getStringExtra("name")));
    }

    public static void signOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }
}
