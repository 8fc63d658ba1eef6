/*
 * Sends a click on the email text to the fragment's emailAgent, which opens a mail chooser using
 * the displayed address and name.
 */
package com.veltelix.turnkey;

import android.view.View;

final class AgentEmailClickListener implements View.OnClickListener {
    private final AgentDetailFragment fragment;

    AgentEmailClickListener(AgentDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.emailAgent();
    }
}
