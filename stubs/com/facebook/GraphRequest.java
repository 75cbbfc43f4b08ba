// Plain stand-in for the Facebook Graph API's "me" request: it answers, on the main thread, the
// signed-in user's fields that were asked for, from what the login screen returned.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken token;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken token, GraphJSONObjectCallback callback) {
        this.token = token;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken token, GraphJSONObjectCallback callback) {
        return new GraphRequest(token, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Answered locally, with no network call, unlike the Graph API, which fetches the fields from
     * Facebook's servers; fields the token lacks are left out.
     */
    public void executeAsync() {
        JSONObject me = new JSONObject();
        try {
            me.put("id", token.getUserId());
            for (String field : parameters.getString("fields", "").split(",")) {
                if (token.user.getString(field) != null) {
                    me.put(field, token.user.getString(field));
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(me, new GraphResponse()));
    }
}
