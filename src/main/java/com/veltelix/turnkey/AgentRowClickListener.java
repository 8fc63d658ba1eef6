/*
 * Tells the adapter's listener which agent a row stands for when it is tapped. position is fixed
 * when the listener is made and is read against adapter.agents at click time.
 */
package com.veltelix.turnkey;

import android.view.View;

final class AgentRowClickListener implements View.OnClickListener {
    private final AgentAdapter adapter;
    private final int position;

    AgentRowClickListener(AgentAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        adapter.listener.onAgentSelected(adapter.agents.get(position));
    }
}
