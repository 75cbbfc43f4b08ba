// Plain stand-in for the signed-in Facebook profile; the login stand-in sets it, and a change is
// told to every ProfileTracker.
package com.facebook;

import java.util.ArrayList;

public class Profile {
    private static Profile current;
    private final String id;

    public Profile(String id) {
        this.id = id;
    }

    public static void setCurrentProfile(Profile profile) {
        Profile old = current;
        current = profile;
        for (ProfileTracker tracker : new ArrayList<>(ProfileTracker.TRACKERS)) {
            tracker.onCurrentProfileChanged(old, profile);
        }
    }

    public String getId() {
        return id;
    }
}
