/*
 * Scrolls the calculator's scroll view smoothly down to the advanced layout's top position,
 * keeping the horizontal offset at zero.
 */
package com.veltelix.turnkey;

final class ScrollToViewRunnable implements Runnable {

    private final InvestmentCalculatorDialog fragment;

    @Override
    public final void run() {
        fragment.scrollView.smoothScrollTo(0, fragment.advancedCalcLayout.getTop());
    }

    ScrollToViewRunnable(InvestmentCalculatorDialog fragment) {
        this.fragment = fragment;
    }
}
