/*
 * Runnable posted by AdvancedToggleClickListener that smooth-scrolls the fragment's scroll view
 * down to its bottom coordinate.
 */
package com.veltelix.turnkey;

final class ScrollToBottomTask implements Runnable {
    private final RefinanceCalculatorFragment fragment;

    ScrollToBottomTask(RefinanceCalculatorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.scrollView.smoothScrollTo(0, fragment.scrollView.getBottom());
    }
}
