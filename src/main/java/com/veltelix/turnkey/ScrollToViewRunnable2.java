package com.veltelix.turnkey;

final class ScrollToViewRunnable2 implements Runnable {
    private final AffordabilityCalculatorFragment form;

    @Override
    public final void run() {
        // Reads getTop() when run and scrolls vertically only.
        this.form.scrollLayout.smoothScrollTo(0, this.form.advancedLayout.getTop());
    }

    ScrollToViewRunnable2(AffordabilityCalculatorFragment form) {
        this.form = form;
    }
}
