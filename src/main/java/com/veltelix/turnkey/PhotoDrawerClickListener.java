/*
 * Click listener for the floating action button. It asks the fragment to slide open the photo
 * drawer through showPhotoDrawer.
 */
package com.veltelix.turnkey;

import android.view.View;

final class PhotoDrawerClickListener implements View.OnClickListener {
    private final ContractDocumentFragment fragment;

    PhotoDrawerClickListener(final ContractDocumentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showPhotoDrawer();
    }
}
