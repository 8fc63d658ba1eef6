package com.veltelix.turnkey;

/**
 * getTop() is 0 until layout has run, so this must run after the view is laid out.
 */
final class ScrollToViewRunnable implements Runnable {

    private final InvestmentCalculatorDialog fragment;

    @Override
    public final void run() {
        final InvestmentCalculatorDialog cd = fragment;
        cd.scrollView.smoothScrollTo(0, cd.advancedCalcLayout.getTop());
    }

    ScrollToViewRunnable(InvestmentCalculatorDialog fragment) {
        this.fragment = fragment;
    }
}
