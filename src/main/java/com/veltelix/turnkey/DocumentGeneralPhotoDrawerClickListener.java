/*
 * Forwards every click to the document fragment's showPhotoDrawer; the view that was clicked plays
 * no part.
 */
package com.veltelix.turnkey;

import android.view.View;

final class DocumentGeneralPhotoDrawerClickListener implements View.OnClickListener {

    private final DocumentGeneralFragment fragment;

    DocumentGeneralPhotoDrawerClickListener(DocumentGeneralFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showPhotoDrawer();
    }
}
