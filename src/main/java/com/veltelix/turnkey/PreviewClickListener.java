package com.veltelix.turnkey;

import android.view.View;

/**
 * Forwards any click to the listing form's preview, whatever view fired. Built by the
 * update-listing and by the new-listing form, each through its own constructor.
 */
final class PreviewClickListener implements View.OnClickListener {
  private final UpdateListingFragment fragment;
  private final NewListingFragment newListingFragment;

  PreviewClickListener(UpdateListingFragment fragment) {
    this.fragment = fragment;
    this.newListingFragment = null;
  }

  PreviewClickListener(NewListingFragment fragment) {
    this.newListingFragment = fragment;
    this.fragment = null;
  }

  @Override
  public final void onClick(View v) {
    if (newListingFragment != null) {
      newListingFragment.showListingPreview();
    } else {
      fragment.showPreview();
    }
  }
}
