/*
 * Serves two screens, chosen by the constructor used. With a WhichLoanFragment it reveals the
 * home-type question and leaves only the changed agent button selected. Otherwise it adds or
 * removes this agent's a value in the quote fragment's selectedAgentIds.
 */
package com.veltelix.turnkey;

import android.view.View;
import android.widget.CompoundButton;

final class AgentCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final RequestQuoteFragment fragment;
    private final AgentDetails agent;
    private final WhichLoanFragment loanFragment;

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each constructor sets only one of loanFragment and fragment, so a null loanFragment
        // means quote-card mode.
        if (loanFragment != null) {
            loanFragment.homeTypeQuestion.setVisibility(View.VISIBLE);
            loanFragment.homeTypeLayout.setVisibility(View.VISIBLE);
            loanFragment.agentNoButton.setSelected(false);
            loanFragment.agentYesButton.setSelected(false);
            // Both buttons are cleared first, so at most the button that fired stays selected.
            buttonView.setSelected(isChecked);
            return;
        }
        if (isChecked) {
            fragment.selectedAgentIds.add(Long.valueOf(agent.a));
        } else {
            // A boxed Long makes this remove(Object), which matches the first equal id rather than
            // an index.
            fragment.selectedAgentIds.remove(Long.valueOf(agent.a));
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
