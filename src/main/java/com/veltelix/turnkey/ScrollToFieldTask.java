package com.veltelix.turnkey;

final class ScrollToFieldTask implements Runnable {
    private final RentVsSellFragment host;

    ScrollToFieldTask(RentVsSellFragment host) {
        this.host = host;
    }

    @Override
    public final void run() {
        RentVsSellFragment frag = this.host;
        // Scrolls to the advanced section's top edge, once layout has placed it.
        frag.scrollLayout.smoothScrollTo(0, frag.advancedCalculationLayout.getTop());
    }
}
