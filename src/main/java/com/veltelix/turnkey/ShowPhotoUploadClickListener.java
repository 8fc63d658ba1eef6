/*
 * Click handler that, whichever view fires it, asks the update-listing form to show its photo
 * upload panel.
 */
package com.veltelix.turnkey;

import android.view.View;

final class ShowPhotoUploadClickListener implements View.OnClickListener {
  private final UpdateListingFragment fragment;

  ShowPhotoUploadClickListener(UpdateListingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v) {
    fragment.showPhotoUpload();
  }
}
