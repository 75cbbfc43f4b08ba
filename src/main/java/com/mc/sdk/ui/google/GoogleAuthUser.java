/*
 * Plain field holder for a Google account's id, names, email, photo URI and ID token.
 */
package com.mc.sdk.ui.google;

import android.net.Uri;

public class GoogleAuthUser {
    public String id;
    public String name;
    public String familyName;
    public String email;
    public Uri photoUrl;
    public String idToken;

}
