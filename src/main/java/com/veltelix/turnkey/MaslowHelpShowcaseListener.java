/*
 * When the help menu's coaching layout inflates, sets the fragment's shared photoClickListener on
 * the importance photo, so tapping the photo hides the overlay and logs completion.
 */
package com.veltelix.turnkey;

import android.view.View;

import me.toptas.fancyshowcase.OnViewInflateListener;

final class MaslowHelpShowcaseListener implements OnViewInflateListener {

    private final BuyerMaslowFragment fragment;

    MaslowHelpShowcaseListener(final BuyerMaslowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewInflated(final View view) {
        final View photoView = view.findViewById(R.id.importancePhoto);
        photoView.setOnClickListener(this.fragment.photoClickListener);
    }

}
