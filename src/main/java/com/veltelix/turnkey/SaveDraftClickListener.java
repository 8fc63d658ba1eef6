/*
 * Forwards a click on the next button to the fragment's saveDraft, which sends the offer and moves
 * on after success.
 */
package com.veltelix.turnkey;

import android.view.View;

final class SaveDraftClickListener implements View.OnClickListener {
    private final MakeOfferInclusionsFragment fragment;

    SaveDraftClickListener(MakeOfferInclusionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.saveDraft();
    }
}
