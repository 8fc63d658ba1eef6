/*
 * Sends a click on the email image button to the fragment's emailAgentViaChooser, which opens a
 * mail chooser addressed to the shown email.
 */
package com.veltelix.turnkey;

import android.view.View;

final class AgentEmailChooserClickListener implements View.OnClickListener {
    private final AgentDetailFragment fragment;

    AgentEmailChooserClickListener(AgentDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.emailAgentViaChooser();
    }
}
