// Plain stand-in for the signed-in Facebook profile; the login stand-in sets it, and a change to
// another user is told to every ProfileTracker.
package com.facebook;

import java.util.ArrayList;
import java.util.Objects;

public class Profile {
    private static Profile current;
    private final String id;

    public Profile(String id) {
        this.id = id;
    }

    public static Profile getCurrentProfile() {
        return current;
    }

    public static void setCurrentProfile(Profile profile) {
        Profile old = current;
        current = profile;
        if (Objects.equals(old == null ? null : old.id, profile == null ? null : profile.id)) {
            return;
        }
        // Trackers hear the change at once here; the real SDK sends a local broadcast.
        for (ProfileTracker tracker : new ArrayList<>(ProfileTracker.TRACKERS)) {
            tracker.onCurrentProfileChanged(old, profile);
        }
    }

    public String getId() {
        return id;
    }
}
