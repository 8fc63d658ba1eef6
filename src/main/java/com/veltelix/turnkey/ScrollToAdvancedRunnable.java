/*
 * Smoothly scrolls the calculator's scroll view down to the advanced section's top offset. It runs
 * through post once that section is made visible.
 */
package com.veltelix.turnkey;

final class ScrollToAdvancedRunnable implements Runnable {
    private final PaymentCalculatorFragment owner;

    @Override
    public final void run() {
        owner.scrollLayout.smoothScrollTo(0, owner.advancedLayout.getTop());
    }

    ScrollToAdvancedRunnable(PaymentCalculatorFragment owner) {
        this.owner = owner;
    }
}
