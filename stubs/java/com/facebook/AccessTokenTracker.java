// Stand-in for the Facebook SDK's AccessTokenTracker (facebook-core): hears AccessToken.setCurrentAccessToken.
package com.facebook;

/**
 * Unlike the SDK's, construction does not start tracking.
 */
public abstract class AccessTokenTracker {
    protected abstract void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken);

    public void startTracking() {
        if (!AccessToken.trackers.contains(this)) {
            AccessToken.trackers.add(this);
        }
    }

    public void stopTracking() {
        AccessToken.trackers.remove(this);
    }
}
