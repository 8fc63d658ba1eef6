// Stand-in for the Facebook SDK's ProfileTracker (facebook-core): the stand-in fetches no profiles, so the
// current profile never changes and nothing is reported.
package com.facebook;

public abstract class ProfileTracker {
    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

    public void startTracking() {
    }

    public void stopTracking() {
    }
}
