package com.veltelix.turnkey;

/**
 * Every call opens details, whatever marker is passed in.
 */
final class InfoWindowClickListener implements com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener {
    private final AgentSearchFragment2 owner;

    InfoWindowClickListener(AgentSearchFragment2 agentSearchFragment) {
        this.owner = agentSearchFragment;
    }

    @Override
    public final void onInfoWindowClick(com.google.android.gms.maps.model.Marker marker) {
        this.owner.showDetails();
    }
}
