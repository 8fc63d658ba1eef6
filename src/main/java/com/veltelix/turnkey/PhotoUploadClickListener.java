/*
 * On click, puts a photo pager for the current listing's id and the shared photo URL list into the
 * photo layout's container. It then switches the visible view from the listing form to that
 * layout.
 */
package com.veltelix.turnkey;

import android.os.Bundle;
import android.view.View;

final class PhotoUploadClickListener implements View.OnClickListener {
  private final UpdateListingFragment fragment;

  @Override
  public final void onClick(View v) {
    PhotoPagerDeleteFragment photoFragment = new PhotoPagerDeleteFragment();
    Bundle args = new Bundle();

    args.putLong("listingId", fragment.listingEntity.getId());
    // This is the static list on UpdateListingFragment, so all instances share it.
    args.putStringArrayList("photos", UpdateListingFragment.photoUrls);

    photoFragment.setArguments(args);
    fragment.getChildFragmentManager().beginTransaction()
        .replace(fragment.photoLayout.getId(), photoFragment, "PhotoUpload").commit();

    // Runs after commit is requested, which replaces any pager already tagged there.
    ViewUtils.switchViews(fragment.listingLayout, fragment.photoLayout,
        fragment.getActivity());
  }

  PhotoUploadClickListener(UpdateListingFragment fragment) {
    this.fragment = fragment;
  }
}
