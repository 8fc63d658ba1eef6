/*
 * Returns the buyer activity to its home fragment on each click; the field named fragment holds
 * that activity.
 */
package com.veltelix.turnkey;

import android.view.View;

final class BuyerHomeImageClickListener implements View.OnClickListener {
  private final ActivityBuyer fragment;

  @Override
  public final void onClick(View v) {
    fragment.showHomeFragment();
  }

  BuyerHomeImageClickListener(ActivityBuyer fragment) {
    this.fragment = fragment;
  }
}
