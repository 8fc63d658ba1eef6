package com.veltelix.turnkey;

import android.view.View;

/**
 * Forwards any click to the new-listing fragment's photo upload, whatever view fired.
 */
final class AddPhotosClickListener implements View.OnClickListener {
  private final NewListingFragment fragment;

  AddPhotosClickListener(NewListingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v) {
    fragment.showPhotoUpload();
  }
}
