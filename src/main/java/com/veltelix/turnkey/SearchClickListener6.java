package com.veltelix.turnkey;

import android.view.View;

/**
 * Delegates to performSearch, which acts according to the button's current text.
 */
final class SearchClickListener6 implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        owner.performSearch();
    }

    private final AgentSearchFragment2 owner;

    SearchClickListener6(AgentSearchFragment2 agentSearchFragment) {
        this.owner = agentSearchFragment;
    }
}
