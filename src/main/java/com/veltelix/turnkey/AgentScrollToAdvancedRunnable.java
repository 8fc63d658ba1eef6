/*
 * Smoothly scrolls the budget calculator's scroll view to the advanced panel's top. That top is
 * read when the runnable runs, not when it was created.
 */
package com.veltelix.turnkey;

final class AgentScrollToAdvancedRunnable implements Runnable {

    @Override
    public void run() {
        host.scrollLayout.smoothScrollTo(0, host.advancedLayout.getTop());
    }

    private final BudgetCalculatorFragment host;

    AgentScrollToAdvancedRunnable(BudgetCalculatorFragment host) {
        this.host = host;
    }
}
