package com.veltelix.turnkey;

/**
 * This callback is bound to one fragment, and each perform() acts on that fragment's slidingMenu.
 */
final class RefreshCallbackListener implements Action {
  private final UpdateListingFragment fragment;

  @Override
  public final void perform() {
    fragment.slidingMenu.b();
  }

  RefreshCallbackListener(UpdateListingFragment fragment) {
    this.fragment = fragment;
  }
}
