/*
 * Scrolls the form to the advanced section. The advanced toggle posts this after showing that
 * section, so the section is laid out first.
 */
package com.veltelix.turnkey;

final class AffordabilityScrollToAdvancedRunnable implements Runnable {
    private final AffordabilityCalculatorFragment form;

    @Override
    public final void run() {
        // Reads getTop() when run and scrolls vertically only.
        this.form.scrollLayout.smoothScrollTo(0, this.form.advancedLayout.getTop());
    }

    AffordabilityScrollToAdvancedRunnable(AffordabilityCalculatorFragment form) {
        this.form = form;
    }
}
