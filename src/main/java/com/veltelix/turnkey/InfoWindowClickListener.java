/*
 * Map info-window tap handler that ignores which marker was tapped and asks the owning
 * AgentOnDemandFragment to show its details.
 */
package com.veltelix.turnkey;

final class InfoWindowClickListener implements com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener {
    private final AgentOnDemandFragment owner;

    InfoWindowClickListener(AgentOnDemandFragment agentSearchFragment) {
        this.owner = agentSearchFragment;
    }

    @Override
    public final void onInfoWindowClick(com.google.android.gms.maps.model.Marker marker) {
        this.owner.showDetails();
    }
}
