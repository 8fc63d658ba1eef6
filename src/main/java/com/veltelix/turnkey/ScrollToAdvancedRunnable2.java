package com.veltelix.turnkey;

/**
 * Scrolls until the top of the advanced section is visible.
 */
final class ScrollToAdvancedRunnable2 implements Runnable {

  private final MortgageCalculatorDialog dialog;
  
  @Override
  public void run() {
    dialog.scrollLayout.smoothScrollTo(0, dialog.advancedLayout.getTop());
  }

  ScrollToAdvancedRunnable2(MortgageCalculatorDialog cal) {
    this.dialog = cal;
  }
}
