package com.veltelix.turnkey;

import android.view.View;

/**
 * One shared instance serves every view, since the listener holds no state.
 */
final class NoOpClickListener implements View.OnClickListener {
  static final View.OnClickListener instance = new NoOpClickListener();

  private NoOpClickListener() {
  }

  @Override
  public final void onClick(View v) {
    UpdateListingFragment.doNothing();
  }
}
