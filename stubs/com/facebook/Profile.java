// Plain stand-in for the signed-in Facebook profile; a change is told to every ProfileTracker.
package com.facebook;

import java.util.ArrayList;

public class Profile {
    private static Profile current;
    private final String id;
    private final String name;

    Profile(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public static Profile getCurrentProfile() {
        return current;
    }

    static void setCurrentProfile(Profile profile) {
        Profile old = current;
        current = profile;
        for (ProfileTracker tracker : new ArrayList<>(ProfileTracker.TRACKERS)) {
            tracker.onCurrentProfileChanged(old, profile);
        }
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
