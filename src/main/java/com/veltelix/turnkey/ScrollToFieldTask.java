/*
 * Runnable posted by SimpleToggleClickListener that smooth-scrolls the host's scroll layout to the
 * advanced section's top.
 */
package com.veltelix.turnkey;

final class ScrollToFieldTask implements Runnable {
    private final RentVsSellFragment host;

    ScrollToFieldTask(RentVsSellFragment host) {
        this.host = host;
    }

    @Override
    public final void run() {
        host.scrollLayout.smoothScrollTo(0, host.advancedCalculationLayout.getTop());
    }
}
