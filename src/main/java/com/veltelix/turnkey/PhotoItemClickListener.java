/*
 * Adapter item click handler for the photo grid. It passes the tapped position, which is the index
 * into the fragment's photo list, to PhotoGridFragment.notifyPhotoSelected.
 */
package com.veltelix.turnkey;

import android.view.View;
import android.widget.AdapterView;

final class PhotoItemClickListener implements AdapterView.OnItemClickListener {
    PhotoItemClickListener(PhotoGridFragment photoGridFragment) {
        this.fragment = photoGridFragment;
    }
    public final void onItemClick(
            AdapterView<?> parent, View itemView, int position, long id) {
        fragment.notifyPhotoSelected(position);
    }
    private final PhotoGridFragment fragment;
}
