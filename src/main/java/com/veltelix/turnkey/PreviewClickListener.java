package com.veltelix.turnkey;

import android.view.View;

/**
 * Forwards any click to the fragment's preview, whatever view fired.
 */
final class PreviewClickListener implements View.OnClickListener {
  private final UpdateListingFragment fragment;

  PreviewClickListener(UpdateListingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v) {
    fragment.showPreview();
  }
}
