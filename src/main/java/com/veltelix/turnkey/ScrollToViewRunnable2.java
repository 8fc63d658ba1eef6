package com.veltelix.turnkey;

final class ScrollToViewRunnable2 implements Runnable {
    private final AffordabilityFragment form;

    @Override
    public final void run() {
        // Reads getTop() when run and scrolls vertically only.
        this.form.scrollView.smoothScrollTo(0, this.form.scrollTarget.getTop());
    }

    ScrollToViewRunnable2(AffordabilityFragment form) {
        this.form = form;
    }
}
