package com.veltelix.turnkey;

final class ScrollToPromoRunnable implements Runnable {
  private final CalculatorFragment owner;

  ScrollToPromoRunnable(CalculatorFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    CalculatorFragment thisFrag = owner;
    // Runs posted, so advancedLayout's top reflects the layout after it becomes visible.
    thisFrag.scrollView.smoothScrollTo(0, thisFrag.advancedLayout.getTop());
  }
}
