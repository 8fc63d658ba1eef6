/*
 * Forwards each click to the buyer search fragment, which shows its phase screen; the listener
 * holds no state of its own.
 */
package com.veltelix.turnkey;

import android.view.View;

final class PersonalizeClickListener implements View.OnClickListener {

    private final FragmentBuyerSearch fragment;

    PersonalizeClickListener(final FragmentBuyerSearch fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        this.fragment.showPhaseFragment();
    }

}
