package com.veltelix.turnkey;

import com.veltelix.turnkeycore.Model.Entity;
import com.veltelix.turnkeycore.Model.ServiceProvider;

import java.util.ArrayList;

/**
 * Receives the lists produced by a data load.
 */
public interface DataLoadCallback {

    /**
     * Called when the agent list has been loaded.
     *
     * @param agentList the agent List that was loaded.
     */
    void onAgentsLoaded(ArrayList<AgentDetails> agentList);

    /**
     * Called with the loaded service providers, each wrapped in an Entity.
     */
    void onServiceProvidersLoaded(ArrayList<Entity<ServiceProvider>> serviceProviders);
}
