/*
 * Plain holder for a Facebook profile. FacebookHelper fills only the id, name, email and business
 * token, plus the raw reply.
 */
package com.mc.sdk.ui.facebook;

import org.json.JSONObject;

public class FacebookUser {
    public JSONObject response;
    public String facebookID;
    public String email;
    public String name;
    public String gender;
    public String birthday;
    public String about;
    public String bio;
    public String coverPicUrl;
    public String token_for_business;

    public FacebookUser() {
    }
}
