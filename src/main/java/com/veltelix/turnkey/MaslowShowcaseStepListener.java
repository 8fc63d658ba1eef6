/*
 * Used for the first coaching overlay in onCreateView: once its layout inflates, the importance
 * photo gets the fragment's photoClickListener, which is the way to close an overlay that ignores
 * touches.
 */
package com.veltelix.turnkey;

import android.view.View;

import me.toptas.fancyshowcase.OnViewInflateListener;

final class MaslowShowcaseStepListener implements OnViewInflateListener {

    private final BuyerMaslowFragment fragment;

    MaslowShowcaseStepListener(final BuyerMaslowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewInflated(final View view) {
        final View photoView = view.findViewById(R.id.importancePhoto);
        photoView.setOnClickListener(this.fragment.photoClickListener);
    }

}
