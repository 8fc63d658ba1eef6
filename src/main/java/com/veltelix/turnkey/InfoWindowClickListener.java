package com.veltelix.turnkey;

/**
 * Every call opens details, whatever marker is passed in.
 */
final class InfoWindowClickListener implements com.google.android.gms.maps.c.c_2 {
    private final AgentSearchFragment2 owner;

    InfoWindowClickListener(AgentSearchFragment2 agentSearchFragment) {
        this.owner = agentSearchFragment;
    }

    @Override
    public final void c(com.google.android.gms.maps.model.g marker) {
        this.owner.showDetails();
    }
}
