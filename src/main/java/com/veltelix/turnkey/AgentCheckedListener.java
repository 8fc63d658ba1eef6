package com.veltelix.turnkey;

import android.view.View;
import android.widget.CompoundButton;

final class AgentCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final RequestQuoteFragment fragment;
    private final AgentDetails agent;
    private final WhichLoanFragment loanFragment;

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (loanFragment != null) {
            WhichLoanFragment f = this.loanFragment;
            f.homeTypeQuestion.setVisibility(View.VISIBLE);
            f.homeTypeLayout.setVisibility(View.VISIBLE);
            // Clears both agent buttons first, then selects only the changed one according to its
            // checked state.
            f.agentNoButton.setSelected(false);
            f.agentYesButton.setSelected(false);
            buttonView.setSelected(isChecked);
            return;
        }
        RequestQuoteFragment frag = fragment;
        AgentDetails currentAgent = agent;
        // Boxing makes this remove(Object), so the id is removed by value, not used as an index.
        if (isChecked) {
            frag.selectedAgentIds.add(Long.valueOf(currentAgent.a));
        } else {
            frag.selectedAgentIds.remove(Long.valueOf(currentAgent.a));
        }
    }

    AgentCheckedListener(RequestQuoteFragment fragment, AgentDetails agent) {
        this.fragment = fragment;
        this.agent = agent;
        this.loanFragment = null;
    }

    AgentCheckedListener(WhichLoanFragment fragment) {
        this.loanFragment = fragment;
        this.fragment = null;
        this.agent = null;
    }
}
