/*
 * Both showcase listeners set this as the photo's click handler; a tap hides the coaching overlay
 * and logs completion through the fragment.
 */
package com.veltelix.turnkey;

import android.view.View;

final class MaslowPhotoClickListener implements View.OnClickListener {

    private final BuyerMaslowFragment fragment;

    MaslowPhotoClickListener(final BuyerMaslowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        this.fragment.hideShowcase();
    }

}
