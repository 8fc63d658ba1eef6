package com.veltelix.turnkey;

/**
 * Scrolls until the top of the advanced section is visible.
 */
final class ScrollToAdvancedRunnable2 implements Runnable {

  private final MortgageCalculatorDialog dialog;
  
  @Override
  public void run() {
    MortgageCalculatorDialog cal = this.dialog;
    cal.scrollLayout.smoothScrollTo(0, cal.advancedLayout.getTop());
  }

  ScrollToAdvancedRunnable2(MortgageCalculatorDialog cal) {
    this.dialog = cal;
  }
}
