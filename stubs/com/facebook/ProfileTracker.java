// Plain stand-in for the Facebook profile tracker: it hears each profile change after it is made.
package com.facebook;

import java.util.ArrayList;
import java.util.List;

public abstract class ProfileTracker {
    static final List<ProfileTracker> TRACKERS = new ArrayList<>();

    protected ProfileTracker() {
        TRACKERS.add(this);
    }

    public void stopTracking() {
        TRACKERS.remove(this);
    }

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);
}
