/*
 * Expands or collapses the budget calculator's advanced section on click, using the toggle's own
 * label text as the current state.
 */
package com.veltelix.turnkey;

import android.view.View;

final class BudgetAdvancedToggleListener implements View.OnClickListener
{
    private final BudgetCalculatorFragment fragment;

    @Override
    public final void onClick(final View v)
    {
        // The label names the action on offer: "ADVANCED" means the section is hidden, so the
        // click shows it, queues a runnable on the scroll view and relabels it "SIMPLE".
        if(fragment.advancedToggle.getText().toString().equals("ADVANCED"))
        {
            fragment.advancedLayout.setVisibility(View.VISIBLE);
            fragment.scrollLayout.post(new AgentScrollToAdvancedRunnable(fragment));
            fragment.advancedToggle.setText("SIMPLE");
        }
        else
        {
            fragment.advancedLayout.setVisibility(View.GONE);
            fragment.advancedToggle.setText("ADVANCED");
        }
    }

    BudgetAdvancedToggleListener(final BudgetCalculatorFragment fragment)
    {
        this.fragment = fragment;
    }
}
