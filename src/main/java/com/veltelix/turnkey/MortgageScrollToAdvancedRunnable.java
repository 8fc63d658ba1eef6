/*
 * Smoothly scrolls the mortgage dialog so the advanced section's top edge reaches the scroll
 * view's top; posted by the advanced toggle.
 */
package com.veltelix.turnkey;

final class MortgageScrollToAdvancedRunnable implements Runnable {

  private final MortgageCalculatorDialog dialog;
  
  @Override
  public void run() {
    dialog.scrollLayout.smoothScrollTo(0, dialog.advancedLayout.getTop());
  }

  MortgageScrollToAdvancedRunnable(MortgageCalculatorDialog cal) {
    this.dialog = cal;
  }
}
