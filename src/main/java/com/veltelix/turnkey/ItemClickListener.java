/*
 * Forwards a grid tap to the fragment's openPhoto. Only the tapped position is used to pick the
 * photo, and the row id and views are ignored.
 */
package com.veltelix.turnkey;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements AdapterView.OnItemClickListener {
    private final ImageGridFragment fragment;

    ItemClickListener(final ImageGridFragment fragment1) {
        super();
        fragment = fragment1;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view,
                                  final int position, final long id) {
        fragment.openPhoto(position);
    }
}
