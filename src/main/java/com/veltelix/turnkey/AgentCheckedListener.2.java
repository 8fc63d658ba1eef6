package com.veltelix.turnkey;

import android.view.View;
import android.widget.CompoundButton;

final class AgentCheckedListener implements CompoundButton.OnCheckedChangeListener {

    private final WhichLoanFragment fragment;

    AgentCheckedListener(WhichLoanFragment fragment) {this.fragment = fragment;}

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        WhichLoanFragment f = this.fragment;
        f.homeTypeQuestion.setVisibility(View.VISIBLE);
        f.homeTypeLayout.setVisibility(View.VISIBLE);
        // Clears both agent buttons first, then selects only the changed one according to its
        // checked state.
        f.agentNoButton.setSelected(false);
        f.agentYesButton.setSelected(false);
        buttonView.setSelected(isChecked);
    }
}
