/*
 * Smoothly scrolls the calculator's scroll view down to the top of the advanced layout, with the
 * horizontal position kept at 0.
 */
package com.veltelix.turnkey;

final class ScrollToPromoRunnable implements Runnable {
  private final CalculatorFragment owner;

  ScrollToPromoRunnable(CalculatorFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    owner.scrollView.smoothScrollTo(0, owner.advancedLayout.getTop());
  }
}
