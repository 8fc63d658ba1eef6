/*
 * Sends a click on the phone view to the fragment's callAgent, which checks permission and dials
 * the number that is currently shown.
 */
package com.veltelix.turnkey;

import android.view.View;

final class AgentCallClickListener implements View.OnClickListener {
    private final AgentDetailFragment fragment;

    AgentCallClickListener(AgentDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.callAgent();
    }
}
