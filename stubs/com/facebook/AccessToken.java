// Plain stand-in for a Facebook access token. It keeps what the login screen returned about the
// user, which GraphRequest answers from.
package com.facebook;

import android.os.Bundle;

public class AccessToken {
    private final String userId;
    final Bundle user;

    public AccessToken(String userId, Bundle user) {
        this.userId = userId;
        this.user = user;
    }

    public String getUserId() {
        return userId;
    }
}
